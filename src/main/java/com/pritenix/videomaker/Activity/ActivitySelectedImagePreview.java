/*
 * Shows the images picked in ActivityImagepicker in a two-column grid whose items can be dragged,
 * then renders each one as a 720x1280 JPEG and opens ActivityMakeVideo. Tapping next starts
 * CropImagesTask: on a worker thread each picked path is decoded with its EXIF rotation applied,
 * drawn over a blurred center-cropped copy of itself, scaled to the output size and saved as
 * "index.jpg" in AppStorage.imageDirectory. When the task ends, the static previewList is refilled
 * with those file paths in selection order and the next screen is started. selectedImages is the
 * picker's own static list object, so rendering uses whatever order that list holds at that
 * moment.
 */
package com.pritenix.videomaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.Adapter.ImageAdapter;
import com.pritenix.videomaker.CommonClass.BaseActivity;
import com.pritenix.videomaker.DragListener;
import com.pritenix.videomaker.GetsetClass.ImageSelect;
import com.pritenix.videomaker.Helper.BlurUtils;
import com.pritenix.videomaker.Helper.DragCallback;
import com.pritenix.videomaker.Media.ImageSaver;
import com.pritenix.videomaker.Media.MediaItem;
import com.pritenix.videomaker.Utils.ActivityTransitionHelper;
import app.audio.dialog.AppStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ActivitySelectedImagePreview extends BaseActivity implements DragListener {

    public ArrayList<ImageSelect> selectedImages;
    public ImageAdapter imageAdapter;
    public TextView loadingText;
    public RecyclerView imageList;
    public ArrayList<Bitmap> bitmapCache = new ArrayList<>();
    public TextView titleText;
    public ImageView backButton;
    public ProgressDialog progressDialog;

    /**
     * Static, so the reference outlives this activity and is replaced each time onCreate runs.
     */
    public static LinearLayout nextLayout;
    /**
     * Output frame size shared by both helpers and the final scale: portrait 720 wide by 1280
     * high.
     */
    public int outputHeight = 1280;
    public int outputWidth = 720;
    public ArrayList<String> savedPaths = new ArrayList<>();
    public ItemTouchHelper dragHelper;
    /**
     * Filled by CropImagesTask with one MediaItem per saved image; static so the next screen can
     * read it.
     */
    public static ArrayList<MediaItem> previewList = new ArrayList<>();

    /**
     * Scales uniformly by the larger of the two ratios so the image covers the whole target,
     * centers it and lets the overflow fall outside the new bitmap; e.g. 1000x1000 into 720x1280
     * gives ratios 0.72 and 1.28, scale 1.28, a 1280x1280 image at left -280, so 280 px are cut
     * from each side. Returns the input object itself when the sizes already match.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == targetWidth && height == targetHeight) {
            return bitmap;
        }
        float targetW = targetWidth;
        float sourceW = width;
        float targetH = targetHeight;
        float sourceH = height;
        float max = Math.max(targetW / sourceW, targetH / sourceH);
        float scaledWidth = max * sourceW;
        float scaledHeight = max * sourceH;
        float left = (targetW - scaledWidth) / 2.0f;
        float top = (targetH - scaledHeight) / 2.0f;
        Bitmap cropped = Bitmap.createBitmap(targetWidth, targetHeight, bitmap.getConfig());
        new Canvas(cropped).drawBitmap(bitmap, null, new RectF(left, top, left + scaledWidth, scaledHeight + top), null);
        return cropped;
    }

    /**
     * Blurs bgBitmap through BlurUtils, then draws mainImgBitmap on that blurred bitmap fitted
     * inside the background size and centered, and returns the blurred bitmap with the image on
     * top.
     */
    public static Bitmap drawWithBlurredBackground(Bitmap mainImgBitmap, Bitmap bgBitmap, int backgroundWidth, int backgroundHeight, Activity activity) {

        Bitmap blurImage = BlurUtils.blur(bgBitmap, 25, true, activity);
        Canvas mCanvas = new Canvas(blurImage);
        float scale, left = 0, top;
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float mainImgHeight = mainImgBitmap.getHeight();
        float mainImgWidth = mainImgBitmap.getWidth();
        float backgroundImgWidth = backgroundWidth;

        float hscale = backgroundHeight / mainImgHeight;
        float wscale = backgroundImgWidth / mainImgWidth;

        // The sign decides whether the image is fitted by height or by width.
        top = (backgroundHeight - (mainImgHeight * wscale)) / 1.0737418E09f;
        // Fit by width would overflow the height, so the image is fitted by height and centered
        // horizontally; e.g. 500x1000 into 720x1280 gives scale 1.28, width 640, left 40.
        // Otherwise, e.g. 1000x500, scale 0.72, height 360, top (1280 - 360) / 2 = 460.
        if (top < 0) {
            scale = hscale;
            left = (backgroundImgWidth - (mainImgWidth * scale)) / 2;
        } else {
            scale = wscale;
            top = (backgroundHeight - (mainImgHeight * scale)) / 2;
        }

        // preScale after postTranslate makes the matrix scale first and translate second, so left
        // and top are in output pixels.
        matrix.postTranslate(left, top);
        matrix.preScale(scale, scale);
        mCanvas.drawBitmap(mainImgBitmap, matrix, paint);
        return blurImage;
    }

    /**
     * The first decode only fills options.outWidth and outHeight; the second loads the pixels,
     * which are then rotated about their center by the angle read from the EXIF orientation tag.
     */
    public static Bitmap decodeRotatedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Bitmap decoded = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String attribute = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            if (attribute != null) {
                orientation = Integer.parseInt(attribute);
            }
            // Only the three rotate values are mapped; a missing tag and every other value, such
            // as the flip orientations, give 0.
            rotation = orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : 0;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, decoded.getWidth() / 2.0f, decoded.getHeight() / 2.0f);
        // The region size comes from the bounds pass, which for the same file matches the decoded
        // width and height, so the full image is taken.
        return Bitmap.createBitmap(decoded, 0, 0, options.outWidth, options.outHeight, matrix, true);
    }

    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_crop);
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        // Clears output from an earlier visit so the list holds only what this screen produces.
        previewList.clear();

        imageList = (RecyclerView) findViewById(R.id.RV_Pic);
        backButton = (ImageView) findViewById(R.id.iv_back);
        nextLayout = (LinearLayout) findViewById(R.id.rl_next);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_crop);
        titleText = (TextView) findViewById(R.id.titleappbar);
        TextView headerLoadingText = (TextView) findViewById(R.id.txtHeaderLoading);
        loadingText = (TextView) findViewById(R.id.txtLoading);


        this.selectedImages = ActivityImagepicker.selectedImages;
        this.loadingText.setVisibility(View.GONE);
        this.imageList.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        imageList.setLayoutManager(new GridLayoutManager(this, 2));


        try {

            // With no picked images no adapter or drag helper is set up.
            if (this.selectedImages.size() > 0) {
                imageAdapter = new ImageAdapter(this, this.selectedImages, this);
                imageList.setItemAnimator(new DefaultItemAnimator());

                // DragCallback drives reordering through the adapter; onStartDrag hands drags to
                // this helper.
                this.dragHelper = new ItemTouchHelper(new DragCallback(imageAdapter));
                this.dragHelper.attachToRecyclerView(this.imageList);

                this.imageList.setAdapter(this.imageAdapter);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        this.titleText.setText("Selected Images");
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // A new task on every tap, since one AsyncTask instance can be executed only once.
                new CropImagesTask().execute();
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.dragHelper.startDrag(viewHolder);
    }

    @SuppressLint({"StaticFieldLeak"})
    public class CropImagesTask extends AsyncTask<String, String, String> {

        public void onPreExecute() {
            super.onPreExecute();
            try {

                progressDialog.setMessage("loading data...");
                progressDialog.show();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        public String doInBackground(String... params) {
            bitmapCache.clear();
            // savedPaths is replaced as well, so only this run's paths are kept.
            bitmapCache = new ArrayList<>();
            savedPaths = new ArrayList<>();

            for (int i = 0; i < selectedImages.size(); i++) {
                try {
                    // A null result makes centerCropBitmap throw; the outer catch skips just that
                    // image and the loop continues.
                    Bitmap rotated = decodeRotatedBitmap(selectedImages.get(i).getPath());

                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(drawWithBlurredBackground(rotated, centerCropBitmap(rotated, outputWidth, outputHeight), outputWidth, outputHeight, ActivitySelectedImagePreview.this), outputWidth, outputHeight, false);
                    // Named by selection index, so the i-th image always lands in i.jpg and
                    // replaces a file left by an earlier run.
                    File file = new File(new File(AppStorage.imageDirectory), String.format("%d.jpg", i));
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        // The path is recorded before anything is written, so it stays in
                        // savedPaths even if the write then fails.
                        savedPaths.add(file.getAbsolutePath());
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

                            ImageSaver.save(file.getAbsolutePath(), scaledBitmap);
                        } finally {
                            // Closing in finally releases the stream even when compress or
                            // ImageSaver.save throws.
                            fileOutputStream.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }

        public void onPostExecute(String result) {

            try {
                super.onPostExecute(result);

                // Nothing happens unless at least one image was picked; savedPaths is always
                // non-null after doInBackground.
                if (selectedImages.size() != 0 && savedPaths != null) {
                    previewList.clear();
                    for (int i = 0; i < selectedImages.size(); i++) {
                        String folder = AppStorage.imageDirectory;
                        MediaItem mediaItem = new MediaItem();
                        // Rebuilds each path with the same index.jpg pattern used when saving, so
                        // previewList has one entry per picked image in selection order.
                        mediaItem.setPath(folder + "/" + (i + ".jpg"));
                        previewList.add(mediaItem);
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        startActivity(new Intent(ActivitySelectedImagePreview.this, ActivityMakeVideo.class));
                        // Runs after startActivity so the transition applies to the screen just
                        // launched.
                        ActivityTransitionHelper.applyForwardTransition(ActivitySelectedImagePreview.this);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
