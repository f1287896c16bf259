/*
 * Shows the pictures picked on earlier screens as a row of thumbnails and up to eight large views
 * that can be dragged and pinch-zoomed, and runs one FFmpeg colorkey job whose output is copied to
 * a saved location. onCreate reads the static lists of ActivitySelectedImagePreview and
 * ActivityImagepicker. It gives each thumbnail an id from 1 upward so that a click on ids 1 to 8
 * chooses which large view is visible. It then calls loadLibrary and runFfmpeg, and a successful
 * run goes through onProcessComplete, showSavedMessage and saveVideo. After that, isSaved lets the
 * Save button report the path again. onTouch and its helpers keep a single matrix and touch mode
 * shared by all eight large views.
 */
package com.pritenix.videomaker.Activity;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.CommonClass.BaseActivity;

import app.videotools.common.adapter.SelectedPreviewAdapter;
import com.pritenix.videomaker.Utils.AppUtils;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Pattern;

public class ScreenEditImage extends BaseActivity implements View.OnTouchListener, SelectedPreviewAdapter.OnPreviewClickListener {
    public static HashMap<Integer, View> viewCache = new HashMap<>();
    public static ArrayList<String> pendingImages = new ArrayList<>();
    /**
     * Obtained in onCreate from FFmpeg.getInstance with the application context. It is used both
     * to load the binary and to run the colorkey command.
     */
    public FFmpeg ffmpeg;
    /**
     * Temp file that the FFmpeg command writes to. saveVideo copies it elsewhere and then deletes
     * it.
     */
    public String outputPath = "";
    /**
     * Becomes true as soon as saveVideo starts. From then on, showSavedMessage only reports
     * savedPath, and the Save button does something.
     */
    public boolean isSaved = false;
    public String savedPath;

    /**
     * The eight large views are hidden at the start for each selected image they hold. A thumbnail
     * click makes one of them visible and hides the other seven.
     */
    public ImageView originalImage1;
    public ImageView originalImage2;
    public ImageView originalImage3;
    public ImageView originalImage4;
    public ImageView originalImage5;
    public ImageView originalImage6;
    public ImageView originalImage7;
    public ImageView originalImage8;
    /**
     * Container for the thumbnails that onCreate adds, one for each entry in
     * ActivitySelectedImagePreview.previewList.
     */
    public LinearLayout imagesLayout;

    public RecyclerView previewRecyclerView;

    public Button saveButton;


    /**
     * One matrix shared by all eight large views. A pan or zoom done on one view carries over to
     * whichever view is touched next.
     */
    public Matrix imageMatrix = new Matrix();
    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * DRAG is set by the first finger down, ZOOM by a second finger placed more than 5 px away,
     * and NONE by any finger lifting.
     */
    public int touchMode = NONE;

    // Remember some things for zooming
    public PointF startPoint = new PointF();
    /**
     * Halfway point between the two fingers when ZOOM starts. It stays fixed as the pivot of the
     * scale for the whole gesture.
     */
    public PointF midPoint = new PointF();
    /**
     * Finger spacing when ZOOM started. It is the denominator of the scale factor, and the 5 px
     * check keeps it away from zero.
     */
    public float oldDist = 1f;
    /**
     * Copy of imageMatrix taken at the start of each gesture. Every MOVE rebuilds from it, so
     * changes do not pile up from event to event.
     */
    public Matrix savedMatrix = new Matrix();

    /**
     * Asks the FFmpeg wrapper to load its binary. Success and failure are only logged, so nothing
     * that follows waits for or checks the result.
     */
    public void loadLibrary()
    {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    Log.e("Sucess to Load Libarary","sdsf");
                }

                @Override
                public void onFailure() {
                    Log.e("Fail to Load Libarary","sdsf");
                }
            });
        }
        catch (FFmpegNotSupportedException e)
        {
            // Thrown when the wrapper reports the device as not supported. The error is only
            // logged, and the activity carries on.
            Log.e("Fail to Load Libarary",""+e);
        }
    }
    /**
     * Reached only from the onSuccess callback in runFfmpeg. It stops any process still running,
     * then passes the temp output to showSavedMessage for its first save.
     */
    public void onProcessComplete()
    {
        // Called before saving, so any still-running FFmpeg process is stopped before its output
        // file is copied and deleted.
        ffmpeg.killRunningProcesses();
        showSavedMessage(outputPath);
    }
    @Override
    public void onItemClick(int position) {

    }

    /**
     * The first call copies the temp output to its final place through saveVideo. Later calls (the
     * Save button) only report the saved file, because isSaved is already true.
     */
    public void showSavedMessage(String outputPath) {
        String message;
        // The first call arrives with isSaved false and takes the save branch. The later calls
        // made by the Save button take this reporting branch.
        if (this.isSaved) {
            message = getString(R.string.video_is_saved) + " " + this.savedPath;
        } else {
            // Must run before the message is built, because saveVideo is what sets savedPath.
            // Otherwise the text would show the old or null path.
            saveVideo(outputPath);
            message = "Video Saved to " + this.savedPath;
        }
        Toast.makeText(ScreenEditImage.this, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Sets the flag, asks AppUtils for a new destination, copies the temp file there, passes the
     * copy to AppUtils.scanFile, and then deletes the temp file. Only the result of the delete is
     * logged.
     */
    public void saveVideo(String tempPath) {
        // Set first, so isSaved is already true while the copy runs.
        this.isSaved = true;
        this.savedPath = AppUtils.generateOutputPath(this);
        AppUtils.copyFile(tempPath, this.savedPath);
        AppUtils.scanFile(this, new File(this.savedPath));
        // Runs after copyFile because the temp file is the copy's source. Deleting it first would
        // leave nothing to copy.
        boolean delete = new File(tempPath).delete();
        Log.d("Deleted",""+delete);
        Log.d("Pathhhh", this.savedPath);
    }
    /**
     * Logs a single line for each touch event, for example "event ACTION_POINTER_DOWN(pid
     * 1)[#0(pid 0)=120,340;#1(pid 1)=200,400]". It is called from onTouch for every event.
     */
    public final void logEvent(MotionEvent event) {
        // The index in this array is the masked action code, so the order must stay 0 DOWN, 1 UP,
        // 2 MOVE, and so on. Codes 7 to 9 are shown as "7?", "8?" and "9?".
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
                "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        // ACTION_MASK keeps the low byte. For example, action 0x0105 gives code 5, which is
        // POINTER_DOWN.
        int actionCode = action & MotionEvent. ACTION_MASK ;
        sb.append("event ACTION_" ).append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent. ACTION_POINTER_UP ) {
            // The pointer index sits above ACTION_POINTER_ID_SHIFT. For 0x0105, shifting right by
            // it gives 1, which is the second pointer.
            sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT );
            sb.append(")" );
        }
        sb.append("[" );
        // Lists every pointer as its index, its id and its integer x,y position. Entries are
        // separated by ";" and there is no trailing separator.
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#" ).append(i);
            sb.append("(pid " ).append(event.getPointerId(i));
            sb.append(")=" ).append(( int) event.getX(i));
            sb.append("," ).append(( int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";" );
        }
        sb.append("]" );
        Log.d("Touch Events ---------" , sb.toString());
    }



    /**
     * Only onSuccess leads on to saving. The other callbacks just log.
     */
    public void runFfmpeg( String [] cmd) {
        Log.e("CheccCC",""+cmd);
        try {
            // The command is passed straight to ffmpeg.execute. The anonymous handler gets
            // onStart, onProgress, onFailure, onSuccess and onFinish from the wrapper.
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    Log.d("Finish" , "Video finished");
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    Log.e(" FFMPEG Failed :" ,message);

                }

                @Override
                public void onProgress(String message) {
                    super.onProgress(message);
                    Log.e(" FFMPEG onProgress :" ,message);
                    // The lookbehind matches the digits, colons and dots that follow "time=" in a
                    // progress line, without including "time=" itself. For example, "frame= 12
                    // time=00:00:01.20 bitrate=" gives "00:00:01.20".
                    String pattern = "(?<=time=)[\\d:.]*";
                    // A horizon of 0 makes the Scanner search the whole message. It returns null
                    // when no "time=" appears.
                    String videoDuration = new Scanner(message).findWithinHorizon(Pattern.compile(pattern), 0);

                    Log.e("CheckMax" , "" + videoDuration);


                    // The null check keeps split from running on progress lines that have no time
                    // field. The split result is only logged, as an array reference.
                    if(videoDuration!=null)
                    {
                        Log.e("CheckMax12" ,""+ videoDuration.split(":"));

                    }
                }
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    Log.d("Success" , "Video completed");
                    // The only path that leads to saving. A failure or an already-running command
                    // never reaches onProcessComplete, so isSaved stays false.
                    onProcessComplete();

                }

                @Override
                public void onStart() {
                    super.onStart();

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Raised when another FFmpeg command is still running. The stack trace is printed and
            // this run is dropped, so nothing gets saved.
            e.printStackTrace();
        }
    }
    // Determine the distance between the first two fingers
    public final float spacing(MotionEvent event) {
         // Straight-line distance between pointer 0 and pointer 1. For example, (0,0) and (30,40)
         // give 50. It needs at least two pointers, which holds on POINTER_DOWN and on MOVE while
         // in ZOOM mode.
         float x = event.getX(0) - event.getX(1);
         float y = event.getY(0) - event.getY(1);
        return ( float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of pointers 0 and 1 into the given point instead of returning a new one.
     * For example, (100,200) and (300,400) give (200,300).
     */
    public final void setMidPoint(PointF point, MotionEvent event) {
         float x = event.getX(0) + event.getX(1);
         float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // The static layout on ActivityImagepicker is enabled again after the normal back handling
        // has run.
        ActivityImagepicker.nextLayout.setEnabled(true);

    }





    @Override
    @SuppressLint("WrongConstant")
    public void onCreate( Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit_image);
        ImageView imageEdit;
        ImageView imageBackImage;

        RelativeLayout screenText;
        RelativeLayout mainLayout;

        imageEdit = (ImageView) findViewById(R.id.imageEdit);
        originalImage1 = (ImageView) findViewById(R.id.imageOriginal1);
        originalImage2 = (ImageView) findViewById(R.id.imageOriginal2);
        originalImage3 = (ImageView) findViewById(R.id.imageOriginal3);
        originalImage4 = (ImageView) findViewById(R.id.imageOriginal4);
        originalImage5 = (ImageView) findViewById(R.id.imageOriginal5);
        originalImage6 = (ImageView) findViewById(R.id.imageOriginal6);
        originalImage7 = (ImageView) findViewById(R.id.imageOriginal7);
        originalImage8 = (ImageView) findViewById(R.id.imageOriginal8);
        screenText = (RelativeLayout) findViewById(R.id.rl_content);
        saveButton = (Button) findViewById(R.id.BtnSave);
        mainLayout = (RelativeLayout) findViewById(R.id.Main);
        imagesLayout = (LinearLayout) findViewById(R.id._images);

        // A single params object, WRAP_CONTENT wide and 300 px high, is shared by every thumbnail
        // made in the loop below.
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 300);


        // For a list of n images with n from 1 to 8, the first n large views are set to GONE and
        // image k is loaded into view k. Views above n are left untouched. A size of 0 or more
        // than 8 loads nothing into them.
        if (ActivitySelectedImagePreview.previewList.size() == 1) {
            originalImage1.setVisibility(View.GONE);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(0).getPath())).into(originalImage1);
        } else if (ActivitySelectedImagePreview.previewList.size() == 2) {
            originalImage1.setVisibility(View.GONE);
            originalImage2.setVisibility(View.GONE);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(0).getPath())).into(originalImage1);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(1).getPath())).into(originalImage2);
        } else if (ActivitySelectedImagePreview.previewList.size() == 3) {
            originalImage1.setVisibility(View.GONE);
            originalImage2.setVisibility(View.GONE);
            originalImage3.setVisibility(View.GONE);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(0).getPath())).into(originalImage1);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(1).getPath())).into(originalImage2);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(2).getPath())).into(originalImage3);
        } else if (ActivitySelectedImagePreview.previewList.size() == 4) {
            originalImage1.setVisibility(View.GONE);
            originalImage2.setVisibility(View.GONE);
            originalImage3.setVisibility(View.GONE);
            originalImage4.setVisibility(View.GONE);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(0).getPath())).into(originalImage1);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(1).getPath())).into(originalImage2);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(2).getPath())).into(originalImage3);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(3).getPath())).into(originalImage4);
        } else if (ActivitySelectedImagePreview.previewList.size() == 5) {
            originalImage1.setVisibility(View.GONE);
            originalImage2.setVisibility(View.GONE);
            originalImage3.setVisibility(View.GONE);
            originalImage4.setVisibility(View.GONE);
            originalImage5.setVisibility(View.GONE);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(0).getPath())).into(originalImage1);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(1).getPath())).into(originalImage2);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(2).getPath())).into(originalImage3);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(3).getPath())).into(originalImage4);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(4).getPath())).into(originalImage5);
        } else if (ActivitySelectedImagePreview.previewList.size() == 6) {
            originalImage1.setVisibility(View.GONE);
            originalImage2.setVisibility(View.GONE);
            originalImage3.setVisibility(View.GONE);
            originalImage4.setVisibility(View.GONE);
            originalImage5.setVisibility(View.GONE);
            originalImage6.setVisibility(View.GONE);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(0).getPath())).into(originalImage1);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(1).getPath())).into(originalImage2);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(2).getPath())).into(originalImage3);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(3).getPath())).into(originalImage4);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(4).getPath())).into(originalImage5);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(5).getPath())).into(originalImage6);
        } else if (ActivitySelectedImagePreview.previewList.size() == 7) {
            originalImage1.setVisibility(View.GONE);
            originalImage2.setVisibility(View.GONE);
            originalImage3.setVisibility(View.GONE);
            originalImage4.setVisibility(View.GONE);
            originalImage5.setVisibility(View.GONE);
            originalImage6.setVisibility(View.GONE);
            originalImage7.setVisibility(View.GONE);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(0).getPath())).into(originalImage1);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(1).getPath())).into(originalImage2);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(2).getPath())).into(originalImage3);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(3).getPath())).into(originalImage4);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(4).getPath())).into(originalImage5);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(5).getPath())).into(originalImage6);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(6).getPath())).into(originalImage7);
        } else if (ActivitySelectedImagePreview.previewList.size() == 8) {
            originalImage1.setVisibility(View.GONE);
            originalImage2.setVisibility(View.GONE);
            originalImage3.setVisibility(View.GONE);
            originalImage4.setVisibility(View.GONE);
            originalImage5.setVisibility(View.GONE);
            originalImage6.setVisibility(View.GONE);
            originalImage7.setVisibility(View.GONE);
            originalImage8.setVisibility(View.GONE);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(0).getPath())).into(originalImage1);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(1).getPath())).into(originalImage2);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(2).getPath())).into(originalImage3);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(3).getPath())).into(originalImage4);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(4).getPath())).into(originalImage5);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(5).getPath())).into(originalImage6);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(6).getPath())).into(originalImage7);
            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(7).getPath())).into(originalImage8);
        }
        // One listener serves every thumbnail. The id set in the loop below tells it which large
        // view to show.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Thumbnail ids are the list index plus 1. For example, the third thumbnail (i =
                // 2) has id 3 and reaches case 3, which shows originalImage3 and hides the rest.
                switch (view.getId()) {
                    // Each case leaves exactly one large view VISIBLE and shows a toast with its
                    // number.
                    case 1:
                        originalImage1.setVisibility(View.VISIBLE);
                        originalImage2.setVisibility(View.GONE);
                        originalImage3.setVisibility(View.GONE);
                        originalImage4.setVisibility(View.GONE);
                        originalImage5.setVisibility(View.GONE);
                        originalImage6.setVisibility(View.GONE);
                        originalImage7.setVisibility(View.GONE);
                        originalImage8.setVisibility(View.GONE);

                        Toast.makeText(ScreenEditImage.this, "1", Toast.LENGTH_SHORT).show();
                        return;
                    case 2:
                        originalImage1.setVisibility(View.GONE);
                        originalImage2.setVisibility(View.VISIBLE);
                        originalImage3.setVisibility(View.GONE);
                        originalImage4.setVisibility(View.GONE);
                        originalImage5.setVisibility(View.GONE);
                        originalImage6.setVisibility(View.GONE);
                        originalImage7.setVisibility(View.GONE);
                        originalImage8.setVisibility(View.GONE);

                        Toast.makeText(ScreenEditImage.this, "2", Toast.LENGTH_SHORT).show();
                        return;
                    case 3:
                        originalImage1.setVisibility(View.GONE);
                        originalImage2.setVisibility(View.GONE);
                        originalImage3.setVisibility(View.VISIBLE);
                        originalImage4.setVisibility(View.GONE);
                        originalImage5.setVisibility(View.GONE);
                        originalImage6.setVisibility(View.GONE);
                        originalImage7.setVisibility(View.GONE);
                        originalImage8.setVisibility(View.GONE);

                        Toast.makeText(ScreenEditImage.this, "3", Toast.LENGTH_SHORT).show();
                        return;
                    case 4:
                        originalImage1.setVisibility(View.GONE);
                        originalImage2.setVisibility(View.GONE);
                        originalImage3.setVisibility(View.GONE);
                        originalImage4.setVisibility(View.VISIBLE);
                        originalImage5.setVisibility(View.GONE);
                        originalImage6.setVisibility(View.GONE);
                        originalImage7.setVisibility(View.GONE);
                        originalImage8.setVisibility(View.GONE);

                        Toast.makeText(ScreenEditImage.this, "4", Toast.LENGTH_SHORT).show();
                        return;
                    case 5:
                        originalImage1.setVisibility(View.GONE);
                        originalImage2.setVisibility(View.GONE);
                        originalImage3.setVisibility(View.GONE);
                        originalImage4.setVisibility(View.GONE);
                        originalImage5.setVisibility(View.VISIBLE);
                        originalImage6.setVisibility(View.GONE);
                        originalImage7.setVisibility(View.GONE);
                        originalImage8.setVisibility(View.GONE);

                        Toast.makeText(ScreenEditImage.this, "5", Toast.LENGTH_SHORT).show();
                        return;
                    case 6:
                        originalImage1.setVisibility(View.GONE);
                        originalImage2.setVisibility(View.GONE);
                        originalImage3.setVisibility(View.GONE);
                        originalImage4.setVisibility(View.GONE);
                        originalImage5.setVisibility(View.GONE);
                        originalImage6.setVisibility(View.VISIBLE);
                        originalImage7.setVisibility(View.GONE);
                        originalImage8.setVisibility(View.GONE);

                        Toast.makeText(ScreenEditImage.this, "6", Toast.LENGTH_SHORT).show();
                        return;
                    case 7:
                        originalImage1.setVisibility(View.GONE);
                        originalImage2.setVisibility(View.GONE);
                        originalImage3.setVisibility(View.GONE);
                        originalImage4.setVisibility(View.GONE);
                        originalImage5.setVisibility(View.GONE);
                        originalImage6.setVisibility(View.GONE);
                        originalImage7.setVisibility(View.VISIBLE);
                        originalImage8.setVisibility(View.GONE);

                        Toast.makeText(ScreenEditImage.this, "7", Toast.LENGTH_SHORT).show();
                        return;
                    case 8:
                        originalImage1.setVisibility(View.GONE);
                        originalImage2.setVisibility(View.GONE);
                        originalImage3.setVisibility(View.GONE);
                        originalImage4.setVisibility(View.GONE);
                        originalImage5.setVisibility(View.GONE);
                        originalImage6.setVisibility(View.GONE);
                        originalImage7.setVisibility(View.GONE);
                        originalImage8.setVisibility(View.VISIBLE);

                        Toast.makeText(ScreenEditImage.this, "8", Toast.LENGTH_SHORT).show();
                        return;

                    // Ids above 8, which come from thumbnails 9 and later, change nothing.
                    default:
                        return;
                }
            }
        };

        // Adds a thumbnail for every entry in previewList, including any past the eighth, even
        // though only ids 1 to 8 have a large view.
        for (int i = 0; i < ActivitySelectedImagePreview.previewList.size(); i++) {
            ImageView imageView = new ImageView(this);
            // The id starts at 1 instead of 0 so that it lines up with the case labels in onClick.
            imageView.setId(i + 1);

            Picasso.with(this).load(new File(ActivitySelectedImagePreview.previewList.get(i).getPath())).into(imageView);
            imageView.setOnClickListener(onClick);
            imageView.setAdjustViewBounds(true);

            // Sets the 10 px left and right margins on the shared params object. Setting them
            // again on each pass stores the same values.
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);

            imagesLayout.addView(imageView);
        }



        imageBackImage = (ImageView) findViewById(R.id.imageBackImage);
        previewRecyclerView = (RecyclerView) findViewById(R.id.rcView);
        previewRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter shows ActivityImagepicker.selectedImages and uses this activity as its click
        // listener. Its onItemClick has an empty body.
        previewRecyclerView.setAdapter(new SelectedPreviewAdapter(ActivityImagepicker.selectedImages, this, this));

        // All eight large views use the same onTouch, which means they also share imageMatrix and
        // touchMode.
        originalImage1.setOnTouchListener(this);
        originalImage2.setOnTouchListener(this);
        originalImage3.setOnTouchListener(this);
        originalImage4.setOnTouchListener(this);
        originalImage5.setOnTouchListener(this);
        originalImage6.setOnTouchListener(this);
        originalImage7.setOnTouchListener(this);
        originalImage8.setOnTouchListener(this);


        // The FFmpeg instance must be assigned before loadLibrary and runFfmpeg, because both
        // methods use the field.
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        loadLibrary();


        // The temp path is set here, before the command is built, because the command and the
        // later save both read this field.
        outputPath = AppUtils.getTempPath(this);

        // Runs ffmpeg's colorkey filter on ActivityImagepicker.thumbPath, with key color 0x2DB21A,
        // similarity 0.3 and blend 0.5. The labelled output [im_ovrly] is mapped to outputPath,
        // with global headers turned on.
        String[] cmd = {
                "-i",ActivityImagepicker.thumbPath, "-filter_complex", "[0]colorkey=0x2DB21A:0.3:0.5[im_ovrly]", "-map", "[im_ovrly]", "-flags",
                "+global_header",outputPath
        };
        // Called right after loadLibrary. Whether the binary is ready is left to the wrapper.
        runFfmpeg(cmd);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first successful save do nothing. After it, showSavedMessage
                // only shows the existing path and does not copy again.
                if (isSaved) {
                    showSavedMessage(outputPath);
                }
            }
        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The cast assumes the listener is attached only to ImageViews, and in onCreate it is set
        // only on the eight large views.
        ImageView view = (ImageView)v;
        // setImageMatrix has no effect unless the scale type is MATRIX, so the scale type is set
        // on every event.
        view.setScaleType( ImageView.ScaleType.MATRIX);


        logEvent(event);
        // Masking removes the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The starting matrix and touch point are saved, and every DRAG move is measured
                // against them.
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                Log.d( "Touch" , "mode=DRAG" );
                touchMode = DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                Log.d( "Touch" , "oldDist=" + oldDist);
                // A second finger closer than 5 px does not start ZOOM, so the mode stays DRAG and
                // oldDist cannot be near zero.
                if (oldDist > 5f) {
                    savedMatrix.set(imageMatrix);
                    setMidPoint(midPoint, event);
                    touchMode = ZOOM;
                    Log.d( "Touch" , "mode=ZOOM" );
                }
                break;

            // UP has no break and falls through, so lifting the last finger and lifting any one of
            // several fingers both set NONE. A finger left on the screen does not resume dragging.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                Log.d( "Touch" , "mode=NONE" );
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Starts again from the snapshot and applies the total offset from startPoint.
                    // For example, a start of (100,100) and a current point of (130,90) give a
                    // shift of (30,-10).
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x , event.getY()
                            - startPoint.y);
                } else if (touchMode == ZOOM) {
                    float newDist = spacing(event);
                    Log.d( "Touch" , "newDist=" + newDist);
                    // Moves where the fingers come within 5 px leave the matrix as it was.
                    if (newDist > 5f) {
                        imageMatrix.set(savedMatrix);
                        // The scale is the ratio to the starting spacing and is applied to the
                        // snapshot. For example, 150 / 100 gives 1.5, and it is pivoted on
                        // midPoint so the point between the fingers stays in place.
                        float scale = newDist / oldDist;
                        imageMatrix.postScale(scale, scale, midPoint.x,
                                midPoint.y);
                    }
                }
                break;
        }

        // The shared matrix is applied on every event, including DOWN and UP when it has not
        // changed.
        view.setImageMatrix(imageMatrix);

        // Returning true consumes the DOWN event. Without that, the view would not receive the
        // MOVE and UP events that follow in the gesture.
        return true ;
    }
}
