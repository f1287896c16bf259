/*
 * Turns a project's template folder and the user's chosen images into a video with the FFmpeg
 * binary. After a 2 s delay it sets up the progress views, loads the FFmpeg binary and starts
 * LoadProjectTask, which reads the project folder for output.mp4, image slot files and the
 * system_log JSON config. When the task ends, the slot paths are swapped for the preview images.
 * buildFfmpegCommand then assembles arguments from the config, and runFfmpeg executes them into a
 * temp path, moving the wave progress from FFmpeg's log lines. When FFmpeg finishes, or the
 * command cannot be built, onEncodingFinished hands that temp path to handleCreatedVideo.
 */
package com.pritenix.videomaker.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.moreapps.AdManager;

import com.facebook.ads.NativeAdLayout;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.CommonClass.BaseActivity;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import app.editor.core.util.JsonFileReader;
import com.pritenix.videomaker.Utils.AppUtils;
import app.model2.ProjectSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMakeVideo extends BaseActivity {
    public File projectFolder;
    /**
     * Parsed system_log JSON; it stays null when no such file exists or parsing fails, and
     * buildFfmpegCommand then fails at its first lookup and closes the screen.
     */
    public JSONObject config;
    public ProjectSettings settings;
    public TextView statusText;
    /**
     * Output file FFmpeg writes to; it is set before the try in buildFfmpegCommand, so
     * onEncodingFinished has it on the failure path too.
     */
    public String tempPath = "";
    public WaveLoadingView waveView;
    public String folderName = "";
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Default used only until LoadProjectTask reads settings.getDuration(); the progress math
     * divides by it and skips updates when it is 0.
     */
    public int totalDuration = 23;
    public FFmpeg ffmpeg;
    /**
     * Set true only in onSuccess; onEncodingFinished runs after success or failure alike.
     */
    public boolean finished;
    /**
     * Watermark file path, fed to every initial input after the first.
     */
    public String logoPath = "";
    public String outputPath;

    public class LoadProjectTask extends AsyncTask<Void, Void, Void> {
        public LoadProjectTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                ActivityMakeVideo.this.folderName = AppUtils.getFolderName(ActivityMakeVideo.this.settings.getAssetUrl());
                ActivityMakeVideo.this.totalDuration = ActivityMakeVideo.this.settings.getDuration();
                ActivityMakeVideo.this.projectFolder = new File(AppUtils.getProjectsDir(ActivityMakeVideo.this) + ActivityMakeVideo.this.folderName);
                if (ActivityMakeVideo.this.projectFolder.exists()) {
                    File[] files = ActivityMakeVideo.this.projectFolder.listFiles();
                    for (File file : files) {
                        // Names are tested in this order, so a file such as "image_system_log" is
                        // taken as an image slot, not as the config.
                        if (file.getName().equals("output.mp4")) {
                            ActivityMakeVideo.this.outputPath = file.getAbsolutePath();
                        } else if (file.getName().contains("image")) {
                            ActivityMakeVideo.this.imagePaths.add(file.getAbsolutePath());
                        } else if (file.getName().contains("system_log")){
                            try {
                                ActivityMakeVideo.this.config = new JSONObject(JsonFileReader.read(file.getAbsolutePath()));
                                Log.e("JSONObject", ""+ActivityMakeVideo.this.config);
                            } catch (Throwable error) {
                                Log.e("JSONParser>>>", Log.getStackTraceString(error));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread once the scan is done, so the command build and the FFmpeg start
         * happen on the UI thread.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            int i = 0;
            // The slot paths read from disk are replaced one by one with the user's prepared
            // images, keeping their positions. remove(i) then add(i) keeps the order, and it needs
            // at least as many slot files as preview images: an image without a slot is skipped,
            // and the command build below then fails.
            while (i < ActivitySelectedImagePreview.previewList.size()) {
                try {
                    AppUtils.scanFile(ActivityMakeVideo.this, new File(ActivitySelectedImagePreview.previewList.get(i).getPath()));
                    ActivityMakeVideo.this.imagePaths.remove(i);
                    ActivityMakeVideo.this.imagePaths.add(i, ActivitySelectedImagePreview.previewList.get(i).getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }
            // pendingImages is emptied once the preview paths have been copied in.
            ScreenEditImage.pendingImages.clear();
            buildFfmpegCommand();
        }
    }

    /**
     * Copies the bundled wtr.png into the root of external storage. An IOException is ignored, and
     * logoPath is set afterwards either way, so commands point at that location whether or not the
     * copy was written.
     */
    public final void copyWatermarkFromAssets() {
        try {
            InputStream input = getAssets().open("wtr.png");
            FileOutputStream fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "wtr.png");
            copyStream(input, fileOutputStream);
            input.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
        }
        this.logoPath = Environment.getExternalStorageDirectory() + File.separator + "wtr.png";
    }

    /**
     * Moves data in 1024-byte chunks until read returns -1; it closes neither stream, so the
     * caller must.
     */
    public final void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return;
            }
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Arguments are built in a fixed order: each config image's prefix, path and postfix; then
     * each initial input; then arrays a, b, c and d after token replacement; then the output
     * options. An image entry with prefix ["-i"] and an empty postfix adds "-i" followed by the
     * i-th path.
     */
    public void buildFfmpegCommand() {
        ArrayList<String> cmd = new ArrayList<>();
        this.tempPath = AppUtils.getTempPath(this);
        try {
            JSONArray imagesArr = this.config.getJSONArray("images");
            // Entry i is paired with imagePaths.get(i). With 5 entries and 4 paths, i = 4 throws,
            // and the catch below closes the screen.
            for (int i = 0; i < imagesArr.length(); i++) {
                JSONObject imageJson = imagesArr.getJSONObject(i);
                JSONArray prefixArr = imageJson.getJSONArray("prefix");
                if (prefixArr.length() > 0) {
                    for (int j = 0; j < prefixArr.length(); j++) {
                        cmd.add(prefixArr.getString(j));
                    }
                }
                Log.d("CheckAppppp", ""+  imagePaths.get(i));
                cmd.add(this.imagePaths.get(i));
                JSONArray postfixArr = imageJson.getJSONArray("postfix");
                if (postfixArr.length() > 0) {
                    for (int j = 0; j < postfixArr.length(); j++) {
                        cmd.add(postfixArr.getString(j));
                    }
                }
            }
            JSONArray inputsArr = this.config.getJSONArray("initial_inputs");
            for (int i = 0; i < inputsArr.length(); i++) {
                JSONObject inputJson = inputsArr.getJSONObject(i);
                JSONArray prefixArr = inputJson.getJSONArray("prefix");
                if (prefixArr.length() > 0) {
                    for (int j = 0; j < prefixArr.length(); j++) {
                        cmd.add(prefixArr.getString(j));
                    }
                }
                // Path is projects dir + folderName + separator + the input's "name".
                StringBuilder pathBuffer = new StringBuilder();
                pathBuffer.append(AppUtils.getProjectsDir(this) + this.folderName);
                pathBuffer.append(File.separator);
                pathBuffer.append(inputJson.getString("name"));
                // Only the first initial input uses its named file, and only if that file exists;
                // if it is missing, its prefix and postfix are still added with no path between
                // them. Every later input gets logoPath whatever its name.
                if (i == 0) {
                    if (new File(pathBuffer.toString()).exists()) {
                        cmd.add(pathBuffer.toString());
                    }
                    Log.d("mypath", pathBuffer.toString());
                } else {
                    cmd.add(this.logoPath);
                }
                JSONArray postfixArr = inputJson.getJSONArray("postfix");
                if (postfixArr.length() > 0) {
                    for (int j = 0; j < postfixArr.length(); j++) {
                        cmd.add(postfixArr.getString(j));
                    }
                }
            }
            // Only the a, b, c and d strings pass through replaceTokens; the image and input
            // prefixes and postfixes are added as written.
            JSONArray aArr = this.config.getJSONArray("a");
            if (aArr.length() > 0) {
                for (int index = 0; index < aArr.length(); index++) {
                    cmd.add(replaceTokens(aArr.getString(index)));
                }
            }
            JSONArray bArr = this.config.getJSONArray("b");
            if (bArr.length() > 0) {
                for (int index = 0; index < bArr.length(); index++) {
                    cmd.add(replaceTokens(bArr.getString(index)));
                }
            }
            JSONArray cArr = this.config.getJSONArray("c");
            if (cArr.length() > 0) {
                for (int index = 0; index < cArr.length(); index++) {
                    cmd.add(replaceTokens(cArr.getString(index)));
                }
            }
            JSONArray dArr = this.config.getJSONArray("d");
            if (dArr.length() > 0) {
                for (int index = 0; index < dArr.length(); index++) {
                    cmd.add(replaceTokens(dArr.getString(index)));
                }
            }
            cmd.add("-flags");
            cmd.add("+global_header");
            // The temp path goes last, where FFmpeg takes the output file.
            cmd.add(this.tempPath);
            runFfmpeg(cmd.toArray(new String[cmd.size()]));
        } catch (Throwable error) {
            Log.e("JSONParser>>>", Log.getStackTraceString(error));
            onEncodingFinished();
            Toast.makeText(this, "Video could not be made", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // Expands the placeholder tokens of the template config into FFmpeg filter names and options.
    public String replaceTokens(String params) {
        // Each token ends in its closing brace and no replacement contains a brace, so the chain's
        // order does not change the result; for example "{dashcode} 0:v" becomes "-map 0:v", and
        // "{system}" gives "-filter_complex" with a dash, while "{pythoncomplex}" gives
        // "filter_complex" without one.
        return params.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    public TextView percentText;
    public String statusMessage;

    /**
     * Must run before runFfmpeg and onEncodingFinished, which both use waveView; the delayed
     * runnable in onCreate calls it first.
     */
    public void initProgressViews() {
        this.statusText = (TextView) findViewById(R.id.txtDownloadText);
        percentText = (TextView) findViewById(R.id.per);
        this.statusText.setText("Creating video..");

        this.waveView = (WaveLoadingView) findViewById(R.id.waveLoadingView);
        this.waveView.setAnimDuration(3000);
        this.waveView.setProgressValue(0);
    }

    /**
     * Success and failure are only logged; the flow goes on to LoadProjectTask whether or not the
     * binary loaded, since its outcome arrives through the handler.
     */
    public void loadFfmpegLibrary() {
        try {
            this.ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    Log.e("Sucess to Load Libarary", "sdsf");
                }

                @Override
                public void onFailure() {
                    Log.e("Fail to Load Libarary", "sdsf");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.e("Fail to Load Libarary", "" + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Read from the static BaseActivity field; LoadProjectTask needs it to find the folder and
        // the duration.
        this.settings = BaseActivity.projectSettings;
        copyWatermarkFromAssets();

        AdManager.getInstance().loadNativeAds(this, (FrameLayout) findViewById(R.id.fl_adplaceholder3), (NativeAdLayout) findViewById(R.id.native_ad_container3));
        AdManager.getInstance().loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));

        // The no-argument Handler uses the main thread's looper, so all setup runs 2000 ms later
        // on the UI thread, after the ads are requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityMakeVideo.this.initProgressViews();
                ActivityMakeVideo.this.ffmpeg = FFmpeg.getInstance(getApplicationContext());
                ActivityMakeVideo.this.loadFfmpegLibrary();
                new LoadProjectTask().execute();
            }
        }, 2000);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called when the FFmpeg run ends, whether it succeeded or failed, and when the command could
     * not be built. The progress bar is reset before the temp output is handed on.
     */
    public void onEncodingFinished() {
        // Also called on the build-failure path, when nothing is running yet.
        this.ffmpeg.killRunningProcesses();
        this.waveView.setProgressValue(0);
        handleCreatedVideo(this.settings, this.tempPath );
    }

    public void runFfmpeg(String[] cmd) {
        Log.e("CheccCC", ""+cmd);

        try {
            this.ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {

                @Override
                public void onProgress(String message) {
                    super.onProgress(message);
                    Log.e(" FFMPEG onProgress :", message);
                    Scanner scanner = new Scanner(message);
                    // Pulls the "time=HH:MM:SS.ss" value from an FFmpeg log line. Lines without it,
                    // or with no value yet ("time=N/A"), leave progress unchanged.
                    String time = scanner.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
                    Log.e("CheckMax", ""+time);
                    if (time != null) {
                        String[] timeParts = time.split(":");
                        if (totalDuration != 0) {
                            // Hours, minutes and seconds become seconds: "00:01:05.50" gives 0 +
                            // 60 + 5.5 = 65.5.
                            float seconds = Integer.parseInt(timeParts[0]) * 3600 + Integer.parseInt(timeParts[1]) * 60 + Float.parseFloat(timeParts[2]);
                            float per = (seconds / totalDuration) * 100;
                            // A time past the full duration shows 0 instead of a value over 100.
                            if (per <= 100) {
                                // The first 30% of the duration counts as preparation, the remaining 70% as adding effects.
                                float currentPer = 0;
                                // The shown percentage is rescaled within each phase, using the
                                // time in seconds. The 30%/70% thresholds use integer division.
                                // With totalDuration 23, 30*23/100 is 6: at 5 s, 500/6 shows 83%
                                // "Preparing". At 10 s, 100*(10-6)/16 shows 25% "Add effect".
                                if (30 > per) {
                                    currentPer = seconds * 100;
                                    currentPer /= ((30 * totalDuration) / 100);
                                    statusMessage = "Preparing Video..";
                                } else {
                                    currentPer = seconds;
                                    currentPer = (100 * (currentPer - ((30 * totalDuration) / 100))) / ((70 * totalDuration) / 100);
                                    statusMessage = "Add effect on video..";
                                }
                                per = currentPer;
                            } else {
                                per = 0;
                            }
                            waveView.setProgressValue((int) per);
                            String value = String.valueOf(per);
                            // Cuts the float at its decimal point, so "83.33333" shows as "83 %".
                            value = value.substring(0, value.indexOf("."));
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(value);
                            stringBuilder.append(" %");
                            waveView.setCenterTitle(stringBuilder.toString());
                            // A "0 %" reading is not copied to percentText, which keeps its last
                            // non-zero value while the wave title shows "0 %".
                            if (!stringBuilder.toString().equals("0 %")) {
                                percentText.setText(stringBuilder.toString());
                            }

                            statusText.setText(statusMessage);
                            Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + per);
                        }
                    }
                }


                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    Log.d("Success", "Video completed");
                    ActivityMakeVideo.this.finished = true;
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    Log.e(" FFMPEG Failed :", message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    Log.d("Finish", "Video finished");
                    ActivityMakeVideo.this.onEncodingFinished();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }
}
