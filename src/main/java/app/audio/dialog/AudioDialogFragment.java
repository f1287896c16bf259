/*
 * Shows a dialog that previews one audio track. If a copy named after the URL's last path segment
 * already exists in musicDir/mp3, it plays that copy at once. Otherwise the inner DownloadTask
 * fetches the file while showing a percentage, and playback starts when the download finishes. The
 * ready flag is set only once a local file is usable, and it gates the create button. That button
 * records the local path in AppStorage.currentAudioPath and passes it to the AudioChosenListener.
 * Cancel and dismissal stop a running download, whose cancel callbacks delete the partial file,
 * and release the player. AppStorage.createDirectories must have run first.
 */
package app.audio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;

import app.moreapps.AdManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import nl.changer.audiowife.AudioWife;

@SuppressLint("ValidFragment")
public class AudioDialogFragment extends androidx.fragment.app.DialogFragment {
    public Dialog dialog;
    public AudioWife player;
    public ImageView cancelButton;
    public ImageView createButton;
    public ImageView playButton;
    public ImageView pauseButton;
    public ProgressBar progressBar;
    public TextView percentageText;
    public SeekBar seekBar;
    /**
     * Becomes true only when a cached file is found or a download succeeds; while it is false, the
     * create button does nothing.
     */
    public Boolean ready=false;
    public DownloadTask downloadTask;
    public String audioTitle;
    public int position;
    public AudioChosenListener listener;

    public String audioUrl;
    @SuppressLint("ValidFragment")
    public AudioDialogFragment(String audioTitle, int position, String audioUrl, AudioChosenListener listener) {
        this.audioTitle=audioTitle;
        this.position=position;
        this.listener=listener;
        this.audioUrl=audioUrl;
    }

    @Override
    @SuppressLint({"NewApi","WrongConstant"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // the normal style with the app's dialog theme
        setStyle(STYLE_NORMAL,R.style.Dialog);
        // A window feature must be requested before setContentView, otherwise Android throws.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_audio);
        dialog.getWindow() .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AdManager.getInstance().loadNativeAds(getActivity(), (FrameLayout)dialog.findViewById(R.id.fl_adplaceholderd), (NativeAdLayout)dialog.findViewById(R.id.native_ad_containersd));
        progressBar = (ProgressBar)dialog.findViewById(R.id.progressbar);
        percentageText = (TextView)dialog.findViewById(R.id.tv_percentage);
        seekBar = (SeekBar)dialog.findViewById(R.id.seekBar2);
        cancelButton = (ImageView) dialog.findViewById(R.id.btn_cancel);
        createButton = (ImageView) dialog.findViewById(R.id.btn_create);
        playButton = (ImageView)dialog.findViewById(R.id.iv_play);
        pauseButton = (ImageView)dialog.findViewById(R.id.iv_pause);
        TextView songName = (TextView)dialog.findViewById(R.id.tv_audioname);

        // A plain title such as "Song" is resolved as a relative path, so the listener receives
        // that title joined to the current working directory.
        final File titleFile=new File(audioTitle);
        File mp3Dir = new File(AppStorage.musicDir + "/mp3/");
        if (!mp3Dir.exists()) {
            mp3Dir.mkdirs();
        }

        // This File is used only to take the last path segment. A URL ending in /tracks/song.mp3
        // maps to musicDir/mp3/song.mp3, so two URLs with the same last segment share one cached
        // file.
        final File urlFile=new File(this.audioUrl);
        final File localFile = new File(AppStorage.musicDir + "/mp3/" + urlFile.getName());
        Log.e("musicpath",urlFile.getName());
        // The existence check alone decides between immediate playback and a download, so any file
        // already at this path is treated as complete.
        boolean exist = localFile.exists();
        try{
            if(exist) {
                // Releases a player kept from an earlier onCreateDialog call on this same fragment
                // before a new one is set up.
                if(player!=null) {
                    try {
                        player.release();
                    }catch (Exception ex){ex.printStackTrace();}
                }
                progressBar.setVisibility(View.GONE);
                percentageText.setVisibility(View.GONE);
                try {
                    if (seekBar != null && playButton!=null && pauseButton!=null) {
                        try {
                            // The seek bar and the play and pause views are attached before
                            // play(), and the field is assigned only after setup succeeds.
                            AudioWife newPlayer = AudioWife.getInstance();
                            newPlayer.init(getActivity(), Uri.fromFile(localFile));
                            newPlayer.setSeekBar(seekBar);
                            newPlayer.setPlayView(playButton);
                            newPlayer.setPauseView(pauseButton);
                            player = newPlayer;
                            player.play();
                        }catch (Exception ex){ex.printStackTrace();}
                    }
                }catch (Exception ex){ex.printStackTrace();}
                progressBar.setVisibility(View.GONE);
                ready=true;
            }else{
                // The output path is built the same way as localFile, so a completed download is
                // found as a cache hit the next time the dialog opens.
                downloadTask=new DownloadTask(audioUrl,position,AppStorage.musicDir+"/mp3/"+urlFile.getName());
                downloadTask.execute();
            }
        }catch (Exception e){e.printStackTrace();}


        final File absoluteLocalFile = new File(localFile.getAbsolutePath());
        songName.setText(audioTitle);

        // mutate() gives this SeekBar its own drawable, so the tint does not change other views
        // that share the same resource.
        Drawable progressDrawable = seekBar.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(getResources().getColor(R.color.textcolots), PorterDuff.Mode.SRC_IN);
        seekBar.setProgressDrawable(progressDrawable);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(downloadTask!=null) {
                        try {
                            // The file is deleted here only while the task is running.
                            // cancel(true) then also triggers the task's onCancelled callbacks,
                            // which delete it again if it still exists.
                            if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                                try {
                                    File musicFile = new File(AppStorage.musicDir + "/mp3/" + urlFile.getName());
                                    if (musicFile.exists()) {
                                        try {
                                            musicFile.delete();
                                        }catch (Exception ex){ex.printStackTrace();}
                                    }
                                }catch (Exception ex){ex.printStackTrace();}
                            }
                            downloadTask.cancel(true);
                        }catch (Exception ex){ex.printStackTrace();}
                    }
                    if(player!=null) {
                        try {
                            player.release();

                        }catch (Exception ex){ex.printStackTrace();}
                    }
                    // dismiss() also reaches onDismiss, which repeats the cancel and the release
                    // on the same objects.
                    dialog.dismiss();

                }catch (Exception ex){ex.printStackTrace();}
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(player!=null) {
                        try {
                            player.release();

                        }catch (Exception ex){ex.printStackTrace();}
                    }
                }catch (Exception ex){ex.printStackTrace();}
                try {
                    // Clicks during a download, or after a failed one, have no effect because
                    // ready is still false.
                    if(ready)
                    {
                        try {
                            AppStorage.currentAudioPath = (absoluteLocalFile.getAbsolutePath());
                            // The dialog is passed along so the listener can dismiss it; this
                            // handler does not dismiss it itself.
                            listener.onAudioChosen(dialog, titleFile.getAbsolutePath(), absoluteLocalFile.getAbsolutePath());
                        }catch (Exception ex){ex.printStackTrace();}
                    }
                }catch (Exception ex){ex.printStackTrace();}
            }
        });



        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // Closing the dialog stops a running download, so no player starts after it is gone.
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
            if (player != null) {
                try {
                    player.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<String, String, String> {
        /**
         * outputPath is the final cache location itself, not a temporary name, which is why
         * failure and cancel paths delete it.
         */
        public String url,outputPath;
        public int position;
        /**
         * Starts true and is set false only in the catch block; onPostExecute reads it to choose
         * between a toast and playback.
         */
        public Boolean success = true;

        public DownloadTask(String url, int position, String outputPath) {
            this.url=url;
            this.position=position;
            this.outputPath=outputPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(this.url);
                // Three separate requests reach the URL: one connection that is not read, one used
                // only for the length, and url.openStream() for the data.
                URLConnection connection = url.openConnection();
                connection.connect();

                URLConnection lengthConnection = url.openConnection();
                lengthConnection.connect();


                // getContentLength returns -1 when the server sends no length, which disables the
                // percentage below.
                int lengthOfFile = lengthConnection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(outputPath);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    // No percentage when the server sends no length or a zero one.
                    if (lengthOfFile > 0) {
                        // total is a long, so total*100 does not overflow for large files. For
                        // example, 512000 of 1024000 bytes gives 51200000/1024000 = 50.
                        publishProgress(""+(int)((total*100)/lengthOfFile));
                        Log.d("Facebook logggg","Progress: "+(int)((total*100)/lengthOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // The result string is not used; onPostExecute relies on success and outputPath
                // instead.
                return null;

            } catch (Exception e) {
                try {
                    success=false;
                    // The streams are closed and the partial file is deleted, as on cancel, so a
                    // later open does not take it as complete.
                    if (output != null) output.close();
                    new File(outputPath).delete();
                    if (input != null) input.close();
                    Log.e("errormsg", e.getMessage());
                }catch (Exception ex){ex.printStackTrace();}
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // setting progress percentage
            percentageText.setText(Integer.parseInt(progress[0])+"%");
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // On failure, ready stays false, so the progress views stay and the create button
                // does nothing.
                if (!success) {
                    Toast.makeText(getContext(), "Can't Play  Audio" + url, Toast.LENGTH_LONG).show();
                    return;
                }

                File audioFile = new File(outputPath);
                try {
                    ready=true;
                    progressBar.setVisibility(View.GONE);
                    percentageText.setVisibility(View.GONE);
                    // The pause view is shown because playback starts right below.
                    pauseButton.setVisibility(View.VISIBLE);

                    AppStorage.currentAudioPath = (audioFile.getAbsolutePath());
                }catch (Exception ex){ex.printStackTrace();}
                try {
                    // This guards against the file having been removed before playback, for
                    // example by the cancel button's delete.
                    if (audioFile.exists()) {
                        try {
                            AudioWife newPlayer = AudioWife.getInstance();
                            newPlayer.init(getActivity(), Uri.fromFile(audioFile));
                            newPlayer.setSeekBar(seekBar);
                            newPlayer.setPlayView(playButton);
                            newPlayer.setPauseView(pauseButton);
                            player = newPlayer;
                            player.play();

                        }catch (Exception ex){ex.printStackTrace();}
                    }
                } catch (Exception ex) {ex.printStackTrace();}

            }catch (Exception ex){ex.printStackTrace();}
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
            File partialFile = new File(outputPath);
            if(partialFile.exists()) {
                partialFile.delete();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            File partialFile = new File(outputPath);
            if(partialFile.exists()) {
                partialFile.delete();
            }
        }
    }

    public interface AudioChosenListener {
        /**
         * audioTitle receives the absolute path of the title treated as a file, and audioPath
         * receives the absolute path of the local MP3.
         */
        void onAudioChosen(Dialog dialog, String audioTitle, String audioPath);
    }
}
