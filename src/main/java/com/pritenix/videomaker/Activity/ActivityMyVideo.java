/*
 * Shows the video files found in the app's video folder in a two-column staggered grid, opens one
 * on tap, and offers a card that restarts the flow at the theme screen. onCreate binds the views
 * and calls loadVideos, which rescans the folder, rebuilds videoPaths and the padded displayItems
 * list, and switches between the grid and an empty-state layout. loadVideos runs again when
 * onActivityResult gets REQUEST_CODE with RESULT_OK; each run installs a new adapter, but the
 * spacing decoration and tap listener are added only on the first run. selectedPaths, actionMode
 * and inSelectionMode are shared between the delete callback built in the constructor,
 * updateVisibility and the tap listener.
 */
package com.pritenix.videomaker.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.Adapter.VideoListAdapter;
import com.pritenix.videomaker.CommonClass.BaseActivity;
import app.ui.recycler.GridSpacingItemDecoration;
import app.ui.recycler.RecyclerItemClickListener;
import com.pritenix.videomaker.Utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ActivityMyVideo extends BaseActivity {

    public Handler handler = new Handler();
    /**
     * onActivityResult rescans the folder only when this code arrives together with RESULT_OK.
     */
    public static int REQUEST_CODE = 12;
    public VideoListAdapter videoAdapter;
    /**
     * Paths of files that passed the video and size filter, in listFiles order; emptied and
     * refilled on every loadVideos.
     */
    public ArrayList<String> videoPaths = new ArrayList();
    /**
     * The list the grid shows: videoPaths with a null slot before indices 0, 4, 8 and so on, so
     * its positions differ from videoPaths; for 5 videos it is [null, v0, v1, v2, v3, null, v4], 7
     * items.
     */
    public ArrayList<String> displayItems = new ArrayList();
    public RecyclerView videoRecyclerView;
    public ImageView menuImage;
    public RelativeLayout noVideoLayout;
    public Menu actionMenu;
    public ActionMode actionMode;
    public RelativeLayout topLayout;
    /**
     * Handed to the adapter by reference, so when the list is replaced rather than cleared the
     * adapter keeps the old one until updateVisibility reassigns it.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * While true, taps on grid items do not open a video.
     */
    public boolean inSelectionMode = false;

    public CardView createCard;

    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mycreation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.videoRecyclerView = (RecyclerView) findViewById(R.id.rv_video_list);
        this.noVideoLayout = (RelativeLayout) findViewById(R.id.rv_no_video_view);
        menuImage = findViewById(R.id.ImgMenu);
        ImageView imgShare = (ImageView) findViewById(R.id.imgShare);
        topLayout = findViewById(R.id.top_ll);
        createCard = (CardView) findViewById(R.id.createll);


        createCard.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // NEW_TASK together with CLEAR_TASK drops the whole current task, so the theme
                // screen starts as the only activity; finish also closes this one.
                startActivity(new Intent(ActivityMyVideo.this, ActivityTheme.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });

        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu image acts as a back button.
                onBackPressed();
            }
        });

        loadVideos();
    }

    @SuppressLint({"WrongConstant"})
    public void loadVideos() {
        try {
            String dir = AppUtils.getVideoFolder(this);
            // Both lists are cleared first so a rescan after onActivityResult does not add entries
            // twice.
            this.videoPaths.clear();
            this.displayItems.clear();
            // listFiles returns null when the folder is missing or unreadable; the resulting
            // exception falls to the catch, which shows the empty state because videoPaths was
            // just cleared.
            for (File file : new File(dir).listFiles()) {
                // Files of 1024 bytes or less are skipped even when isVideoFile accepts the path.
                if (AppUtils.isVideoFile(file.getPath()) && file.length() > 1024) {
                    this.videoPaths.add(file.getPath());
                }
            }
            // No video passed the filter, so the empty-state layout replaces the grid and no
            // adapter is set.
            if (this.videoPaths.size() == 0) {
                this.noVideoLayout.setVisibility(View.VISIBLE);
                this.videoRecyclerView.setVisibility(View.GONE);
                return;
            }
            this.noVideoLayout.setVisibility(View.GONE);
            this.videoRecyclerView.setVisibility(View.VISIBLE);
            new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).setReverseLayout(true);
            this.videoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // Every fourth position gets an empty slot before the next video.
            for (int j = 0; j < this.videoPaths.size(); j++) {
                if (j % 4 == 0) {
                    this.displayItems.add(null);
                }
                this.displayItems.add(this.videoPaths.get(j));
            }
            // Must be read before the assignment below, after which videoAdapter is never null.
            boolean firstLoad = this.videoAdapter == null;
            this.videoAdapter = new VideoListAdapter(this, this.displayItems, this.selectedPaths);
            this.videoRecyclerView.setAdapter(this.videoAdapter);
            // On later loads the new adapter is enough; going on would stack a second decoration
            // and a second touch listener on the same RecyclerView.
            if (!firstLoad) {
                return;
            }
            this.videoRecyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 8));
            this.videoRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this.videoRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (!ActivityMyVideo.this.inSelectionMode) {
                        // position indexes displayItems, not videoPaths, since that is what the
                        // grid shows; a tap on one of the padding slots passes null as the path.
                        openVideo(null, ActivityMyVideo.this.displayItems.get(position));
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();


            // The empty state is shown only if the failure happened before any path was collected;
            // otherwise the grid is left as it was.
            if (this.videoPaths.size() == 0) {
                this.noVideoLayout.setVisibility(View.VISIBLE);
                this.videoRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the top bar while an action mode is active, then points the adapter at the current
     * selectedPaths and at videoPaths (the list without null slots) and redraws it.
     */
    public void updateVisibility() {
        if (actionMode == null) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        videoAdapter.selectedList = selectedPaths;
        videoAdapter.videoList = videoPaths;
        videoAdapter.notifyDataSetChanged();
    }

    public ActivityMyVideo() {
        // The callback is created here but never attached to an action mode.
        new ActionMode.Callback() {
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                // Only the delete item is handled; returning false for anything else leaves it
                // unconsumed.
                if (menuItem.getItemId() != R.id.action_delete) {
                    return false;
                }

                // With nothing selected no dialog is shown, but the click still counts as handled.
                if (selectedPaths.size() > 0) {
                    final Dialog dialog = new Dialog(ActivityMyVideo.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Transparent window background so only the dialog_delete layout's own shape
                    // is visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_delete);
                    Button cancelButton = (Button) dialog.findViewById(R.id.bt_cancel);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button yesButton = (Button) dialog.findViewById(R.id.bt_yes);
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint({"WrongConstant"})
                        public void onClick(View view) {

                            // Each selected path is removed from the adapter's list, its file
                            // deleted if present, and removed once more; List.remove(Object) drops
                            // a single occurrence, so the second call only matters for a path
                            // listed twice.
                            for (int i = 0; i < selectedPaths.size(); i++) {
                                videoAdapter.videoList.remove(selectedPaths.get(i));

                                File file = new File(selectedPaths.get(i));
                                if (file.exists()) {
                                    file.delete();
                                    videoAdapter.videoList.remove(selectedPaths.get(i));
                                }
                            }
                            dialog.dismiss();

                            // The count is the whole selection, including any paths whose files
                            // were already gone.
                            Toast.makeText(getApplicationContext(),selectedPaths.size()+" Video Deleted Successfully", Toast.LENGTH_SHORT).show();
                            if (ActivityMyVideo.this.actionMode != null) {
                                // Finishing the mode calls onDestroyActionMode, which resets the
                                // selection and refreshes the grid.
                                ActivityMyVideo.this.actionMode.finish();
                                topLayout.setVisibility(View.VISIBLE);
                            }


                        }
                    });
                    dialog.show();


                }

                return true;
            }

            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                actionMode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
                actionMenu = menu;
                return true;
            }

            public void onDestroyActionMode(ActionMode actionMode) {
                ActivityMyVideo.this.actionMode = null;
                inSelectionMode = false;
                // A fresh list instead of clear(); updateVisibility on the next line hands it to
                // the adapter.
                selectedPaths = new ArrayList<>();
                updateVisibility();
                topLayout.setVisibility(View.VISIBLE);
            }

            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // false tells the framework the menu was left unchanged.
                return false;
            }
        };
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            loadVideos();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message on handler so none runs after the activity is
        // gone.
        this.handler.removeCallbacksAndMessages(null);
    }

}
