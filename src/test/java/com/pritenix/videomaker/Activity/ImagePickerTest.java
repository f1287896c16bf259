/*
 * Exercises the image picker screen against a fake media provider that holds five images, four in
 * a Camera bucket and one in Download. setUp lays out an empty "cake" template, registers the
 * provider, opens ActivityImagepicker and waits for its background template read. The helpers
 * click album and image cells, idling the main looper after each click so posted adapter updates
 * run. The tests cover album counts, picking and the three-image limit, removing and clearing
 * picks, and back navigation from images to albums to finishing.
 */
package com.pritenix.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.CommonClass.BaseActivity;
import com.pritenix.videomaker.GetsetClass.ImageSelect;
import com.pritenix.videomaker.Utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model2.ProjectSettings;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    ActivityImagepicker activity;

    /** The device's media provider: keeps the inserted rows and answers them to a query. */
    public static class FakeMediaStore extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();
        public boolean onCreate() { return true; }
        /**
         * Returns one row per inserted value set, ignoring selection, arguments and order. The row
         * array has two values and MatrixCursor needs one per column, so the query's projection
         * must hold exactly two columns: path first, then bucket name.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) cursor.addRow(new Object[]{row.get(columns[0]), row.get(columns[1])});
            return cursor;
        }
        public Uri insert(Uri uri, ContentValues values) { rows.add(values); return uri; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the project folder named after the "cake" asset set below, with zero-byte files
        // under the listed names.
        File template = new File(AppUtils.getProjectsDir(app) + "cake");
        template.mkdirs();
        for (String name : new String[]{"image1.png", "image2.png", "image3.png", "thumb.png", "system_log"}) {
            new File(template, name).createNewFile();
        }
        BaseActivity.projectSettings = new ProjectSettings();
        BaseActivity.projectSettings.assetPath = "templates/cake.zip";
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // For i = 0..3 the rows become /sdcard/DCIM/c0.jpg to c3.jpg in bucket Camera, and i = 4
        // becomes /sdcard/Download/d4.jpg in bucket Download. This gives the album counts 4 and 1
        // asserted later.
        for (int i = 0; i < 5; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, "/sdcard/" + (i < 4 ? "DCIM/c" : "Download/d") + i + ".jpg");
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, i < 4 ? "Camera" : "Download");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        activity = Robolectric.buildActivity(ActivityImagepicker.class).setup().get();
        // the template folder is read on a background thread
        long end = System.currentTimeMillis() + 10000;
        // Stops at three loaded paths or after ten seconds. A timeout does not fail here; only the
        // later assertions would.
        while (activity.imagePaths.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        idle();
    }

    static void idle() {
        // Runs every task queued on the paused main looper, such as list updates posted by a
        // click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    View cell(int listId, int position) {
        // The position is a child index of the laid-out RecyclerView, not an adapter position, so
        // it only reaches cells that are currently attached.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    void pick(int... positions) {
        for (int position : positions) click(cell(R.id.rv_fr_image, position));
    }

    int mark(int position) {
        return cell(R.id.rv_fr_image, position).findViewById(R.id.tv_selected_mark).getVisibility();
    }

    /**
     * The dialog is dismissed after it is read. A later call's isShowing check therefore proves
     * that a new dialog appeared instead of finding this one again.
     */
    String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void albumsThenThreePicksThenNextOpensArrange() {
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_fr_album)).getChildCount());
        assertEquals("Camera 4", text(cell(R.id.rv_fr_album, 0), R.id.tv_album_name) + " " + text(cell(R.id.rv_fr_album, 0), R.id.tv_album_count));
        assertEquals("Download 1", text(cell(R.id.rv_fr_album, 1), R.id.tv_album_name) + " " + text(cell(R.id.rv_fr_album, 1), R.id.tv_album_count));
        // Download has a single row, so its first image is d4.
        assertEquals("/sdcard/Download/d4.jpg", activity.albumListFragment.getAlbums().get(1).pathFirstImage);

        click(cell(R.id.rv_fr_album, 0));
        // Picks positions 0, 2 and 3 of the Camera album. selectedImages keeps click order, so its
        // second entry is c2.
        pick(0, 2, 3);
        assertEquals("Pick Image", text(activity.getWindow().getDecorView(), R.id.titleappbar));
        assertEquals("/sdcard/DCIM/c2.jpg", ActivityImagepicker.selectedImages.get(1).getPath());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_picked_image)).getChildCount());
        // Picked cells show their selected mark, and the unpicked position 1 does not.
        assertEquals(View.VISIBLE, mark(2));
        assertEquals(View.GONE, mark(1));

        click(activity.findViewById(R.id.rl_next));
        assertEquals(ActivitySelectedImagePreview.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newListsReachTheImagesAndTheRecreatedAlbums() {
        click(cell(R.id.rv_fr_album, 0));
        // Feeds the Download album's one image into the open image list, which must then show a
        // single cell.
        ArrayList<ImageSelect> download = activity.albumListFragment.getAlbums().get(1).getImages();
        activity.imageListFragment.updateImages(download);
        idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_fr_image)).getChildCount());

        // Replacing the album source with only the Download image and then going back rebuilds the
        // albums from that list, giving one album named Download.
        activity.albumListFragment.setImageList(new ArrayList<>(download));
        click(activity.findViewById(R.id.iv_back));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_fr_album)).getChildCount());
        assertEquals("Download", text(cell(R.id.rv_fr_album, 0), R.id.tv_album_name));
    }

    @Test
    public void tooFewOrTooManyPicksGiveTheAlert() {
        click(cell(R.id.rv_fr_album, 0));
        // With one pick, Next must show the alert and start no activity.
        pick(0);
        click(activity.findViewById(R.id.rl_next));
        assertEquals("Required only 3 images for create video", alertMessage());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Picks 1 and 2 bring the total to three. The fourth pick, position 3, is refused with the
        // same alert, so the count stays three and position 3 stays unmarked.
        pick(1, 2, 3);
        assertEquals("Required only 3 images for create video", alertMessage());
        assertEquals(3, ActivityImagepicker.selectedImages.size());
        assertEquals(View.GONE, mark(3));
    }

    @Test
    public void deselectClearAndBack() {
        click(cell(R.id.rv_fr_album, 0));
        pick(0, 1, 2);
        // Removing the second picked entry (c1) shifts c2 into index 1 and clears c1's mark in the
        // album's image grid.
        click(cell(R.id.rv_picked_image, 1).findViewById(R.id.btn_remove));
        assertEquals("/sdcard/DCIM/c2.jpg", ActivityImagepicker.selectedImages.get(1).getPath());
        assertEquals(View.GONE, mark(1));
        assertEquals("Selected 2 Image(s)", text(activity.getWindow().getDecorView(), R.id.tv_count_selected_img));

        click(activity.findViewById(R.id.btn_clear));
        assertEquals(0, ActivityImagepicker.selectedImages.size());
        assertEquals(View.GONE, mark(0));
        assertEquals("Selected 0 Image(s)", text(activity.getWindow().getDecorView(), R.id.tv_count_selected_img));

        click(activity.findViewById(R.id.iv_back));
        assertEquals("Pick Album", text(activity.getWindow().getDecorView(), R.id.titleappbar));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_fr_album)).getChildCount());
        click(cell(R.id.rv_fr_album, 0));
        // The system back from an open album returns to the album list without finishing. Only a
        // back pressed while the album list shows finishes the activity.
        activity.onBackPressed();
        idle();
        assertEquals("Pick Album", text(activity.getWindow().getDecorView(), R.id.titleappbar));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_fr_album)).getChildCount());
        assertEquals(false, activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
