/*
 * Lets the user pick photos for a template video project. A background task scans the project's
 * folder under AppUtils.getProjectsDir for image slot files, an output.mp4 and a thumbnail. At the
 * same time the main thread loads device albums through AlbumLoader and shows AlbumListFragment in
 * frame_image_picker. Choosing an album swaps in ImageListFragment, and tapping images appends
 * them to the static selectedImages list, shown in a horizontal, draggable strip and capped at the
 * number of slot files found. Back and title taps step from images back to albums before leaving.
 * Next opens ActivitySelectedImagePreview only once every slot has an image.
 */
package com.pritenix.videomaker.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.CommonClass.BaseActivity;
import com.pritenix.videomaker.GetsetClass.ImageSelect;

import app.main.core.adapter.AlbumAdapter.AlbumPickListener;
import app.main.core.adapter.ImageGridAdapter;
import app.editor.core.adapter.SelectedImageAdapter;
import com.pritenix.videomaker.Utils.ActivityTransitionHelper;
import app.editor.core.util.AlbumLoader;
import com.pritenix.videomaker.Utils.AppUtils;
import app.gallery.fragment.AlbumListFragment;
import app.gallery.fragment.ImageListFragment;
import app.model2.ProjectSettings;

import java.io.File;
import java.util.ArrayList;

public class ActivityImagepicker extends BaseActivity implements AlbumPickListener, View.OnClickListener, ImageGridAdapter.ImageClickListener, SelectedImageAdapter.SelectedImageListener {
    /**
     * Every device image from AlbumLoader; deselect and clear find an image's entry here with
     * indexOf, so they rely on equals matching the entry in selectedImages.
     */
    public ArrayList<ImageSelect> allImages;
    public AlbumListFragment albumListFragment;
    public AlbumLoader albumLoader;
    public ImageView backButton;
    /**
     * Images of the album now shown in ImageListFragment; the position passed to onImageSelected
     * indexes this list.
     */
    public ArrayList<ImageSelect> currentAlbumImages;
    public String folderName = "";
    /**
     * Absolute paths of project files whose names contain "image"; its size is the number of
     * pictures the user must pick, and it stays empty until LoadImagesTask fills it.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ImageListFragment imageListFragment;
    public TextView clearButton;
    public File outputDir;
    public String outputVideoPath;
    public int pickLimit;
    public ProjectSettings projectSettings;
    public static LinearLayout nextLayout;
    public TextView selectedCountText;
    public RecyclerView selectedRecyclerView;
    /**
     * Static, so the list outlives this activity instance; initViews replaces it with a new empty
     * list on each creation.
     */
    public static ArrayList<ImageSelect> selectedImages;
    public SelectedImageAdapter selectedAdapter;
    public TextView titleText;

    /**
     * Runs on a background thread and writes straight into the enclosing activity's fields;
     * onPostExecute posts nothing back, so the UI reads imagePaths whenever the user next acts.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        public LoadImagesTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                ActivityImagepicker.this.folderName = AppUtils.getFolderName(ActivityImagepicker.this.projectSettings.getAssetUrl());
                ActivityImagepicker.this.pickLimit = ActivityImagepicker.this.projectSettings.getDuration();
                String outputDirPath = AppUtils.getProjectsDir(ActivityImagepicker.this) + ActivityImagepicker.this.folderName;
                ActivityImagepicker.this.outputDir = new File(outputDirPath);
                // A missing folder leaves imagePaths empty, outputVideoPath null and thumbPath as
                // it was; if listFiles returns null, the NullPointerException is caught and the
                // lists keep whatever was added.
                if (ActivityImagepicker.this.outputDir.exists()) {
                    for (File file : ActivityImagepicker.this.outputDir.listFiles()) {
                        // Names are tested in this order, so "image_thumb.png" counts as an image
                        // slot, not a thumbnail, because the "image" test wins first.
                        if (file.getName().equals("output.mp4")) {
                            ActivityImagepicker.this.outputVideoPath = file.getAbsolutePath();
                        } else if (file.getName().contains("image")) {
                            ActivityImagepicker.this.imagePaths.add(file.getAbsolutePath());
                        } else if (!file.getName().contains("system_log") && file.getName().contains("thumb")) {
                            ActivityImagepicker.thumbPath = file.getAbsolutePath();
                            Log.e("CheckUrl", "" + ActivityImagepicker.thumbPath);
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        // The screen stays on while the user picks images.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Copied from the static BaseActivity field; if it is null, the task's first call throws
        // inside its try, and imagePaths stays empty.
        this.projectSettings = BaseActivity.projectSettings;
        try {
            // The task is started before initViews, so the two run at the same time; a tap made
            // before the scan ends sees zero slots.
            new LoadImagesTask().execute();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initViews();
    }

    /**
     * Static, so the last thumbnail path found outlives this screen; it holds the last listed file
     * whose name contains "thumb" but not "system_log".
     */
    public static String thumbPath;


    @SuppressLint({"WrongConstant"})
    public final void initViews() {

        this.selectedCountText = (TextView) findViewById(R.id.tv_count_selected_img);
        TextView tvNext = (TextView) findViewById(R.id.tv_next);
        this.titleText = (TextView) findViewById(R.id.titleappbar);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        nextLayout = (LinearLayout) findViewById(R.id.rl_next);

        RelativeLayout layoutAds = (RelativeLayout) findViewById(R.id.layout_ads);

        this.backButton.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        nextLayout.setOnClickListener(this);

        this.clearButton = (TextView) findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(this);

        this.selectedRecyclerView = (RecyclerView) findViewById(R.id.rv_picked_image);
        this.selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A fresh list drops any selection left from an earlier instance; the adapter keeps this
        // same list object, so later add, remove and clear calls show up after refresh.
        selectedImages = new ArrayList<>();
        this.selectedAdapter = new SelectedImageAdapter(selectedImages, this, this);
        // Dragging lets the user reorder the strip, which changes the order of selectedImages.
        this.selectedAdapter.setDragEnabled(true);
        this.selectedRecyclerView.setAdapter(this.selectedAdapter);

        this.albumLoader = new AlbumLoader(this);
        // The full image list is fetched before loadAlbums and given to AlbumListFragment as well.
        this.allImages = this.albumLoader.getAllImages();
        this.albumLoader.loadAlbums();

        this.albumListFragment = new AlbumListFragment();
        this.albumListFragment.setListener(this);
        this.albumListFragment.setImageList(this.allImages);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_image_picker, this.albumListFragment);
        transaction.commit();

    }

    @Override
    public void onAlbumSelected(int index) {
        ((TextView) findViewById(R.id.titleappbar)).setText(getString(R.string.pick_image));
        // The index points into the fragment's album list, and a new ImageListFragment is built
        // for each pick, so the selection marks it shows come from the ImageSelect objects
        // themselves.
        this.currentAlbumImages = this.albumListFragment.getAlbums().get(index).getImages();
        this.imageListFragment = new ImageListFragment();
        this.imageListFragment.setImages(this.currentAlbumImages);
        this.imageListFragment.setListener(this);
        Log.e("\u00e1das", "onClick" + index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_image_picker, this.imageListFragment);
        transaction.commit();
    }

    @Override
    public void onImageSelected(int currentPosition) {
        // The cap is the number of slot files, not pickLimit. With 5 slots, the fifth tap passes
        // (5 > 4) and a sixth shows the alert; before the scan ends the message reads "Required
        // only 0 images".
        if (this.imagePaths.size() > selectedImages.size()) {
            selectedImages.add(currentAlbumImages.get(currentPosition));
            currentAlbumImages.get(currentPosition).setSelected(true);
            this.imageListFragment.updateImages(this.currentAlbumImages);
            this.selectedAdapter.refresh();
            this.selectedCountText.setText(getString(R.string.selected) + " " + selectedImages.size() + " All Image" + "(" + this.imagePaths.size() + ")");
            // Scrolls the strip to the picture just added at its end.
            this.selectedRecyclerView.smoothScrollToPosition(selectedImages.size() - 1);
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Alert !");
        builder.setMessage("Required only " + this.imagePaths.size() + " images for create video");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onImageDeselected(int currentPosition) {
        try {
            // currentPosition indexes the selected strip, not the album grid; if indexOf finds
            // nothing (-1) or no grid exists yet, the exception is logged and the later steps are
            // skipped.
            this.allImages.get(this.allImages.indexOf(selectedImages.get(currentPosition))).setSelected(false);
            this.imageListFragment.updateImages(this.currentAlbumImages);
            // Removing by object drops the first equal entry in the list.
            selectedImages.remove(selectedImages.get(currentPosition));
            this.selectedAdapter.refresh();
            this.selectedCountText.setText(getString(R.string.selected) + selectedImages.size() + getString(R.string.image));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // If no album was ever opened, imageListFragment is null and the first call throws;
            // the catch below then finishes the activity, the same as leaving from the album list.
            if (!this.imageListFragment.isShowingImages() || this.imageListFragment == null) {
                finish();
                ActivityTransitionHelper.applyBackTransition(this);
                return;
            }
            ((TextView) findViewById(R.id.titleappbar)).setText(getString(R.string.pick_album));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_image_picker, this.albumListFragment);
            transaction.commit();
        } catch (NullPointerException e) {
            finish();
            ActivityTransitionHelper.applyBackTransition(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title and the back icon take the same two-level path as onBackPressed, but any
            // exception, not only a null one, ends in finish.
            case R.id.titleappbar:
            case R.id.iv_back:
                try {
                    if (!this.imageListFragment.isShowingImages() || this.imageListFragment == null) {
                        finish();
                        ActivityTransitionHelper.applyBackTransition(this);
                        return;
                    }
                    ((TextView) findViewById(R.id.titleappbar)).setText(getString(R.string.pick_album));
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_image_picker, this.albumListFragment);
                    transaction.commit();
                    return;
                } catch (Exception e) {
                    finish();
                    ActivityTransitionHelper.applyBackTransition(this);
                    e.printStackTrace();
                    return;
                }
            case R.id.rl_next:
                // Next proceeds only when the selection has reached the slot count; with zero slot
                // files, 0 > n is false, so Next opens the preview with any number of picks.
                if (this.imagePaths.size() > selectedImages.size()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setTitle("Alert !");
                    builder.setMessage("Required only " + this.imagePaths.size() + " images for create video");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                    return;
                }

                startActivity(new Intent(this, ActivitySelectedImagePreview.class));
                ActivityTransitionHelper.applyForwardTransition(this);
                return;

            case R.id.btn_clear:
                // Marks go back to false in allImages before the list is emptied, because the
                // marks are looked up through selectedImages.
                if (selectedImages != null && selectedImages.size() > 0) {
                    for (int i = 0; i < selectedImages.size(); i++) {
                        this.allImages.get(this.allImages.indexOf(selectedImages.get(i))).setSelected(false);
                    }
                    this.imageListFragment.updateImages(this.currentAlbumImages);
                    selectedImages.clear();
                    this.selectedAdapter.refresh();
                    this.selectedCountText.setText(getString(R.string.selected_0_image_s));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
