/*
 * Tests the arrange screen. decodeRotatedBitmap turns an image by its EXIF orientation, drags
 * reorder the picked images, and the crop step writes 720x1280 JPEGs in the new order before
 * opening ActivityMakeVideo. The test images are solid-colour JPEGs in a temporary folder, so each
 * output can be identified by its centre pixel.
 */
package com.pritenix.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.GetsetClass.ImageSelect;
import com.pritenix.videomaker.Helper.DragCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.audio.dialog.AppStorage;

@RunWith(RobolectricTestRunner.class)
public class SelectedImagePreviewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a solid-colour JPEG at quality 90. When orientation is given, it is stored as the
     * EXIF orientation tag without touching the pixels.
     */
    String jpeg(String name, int width, int height, int color, String orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file.getAbsolutePath();
    }

    @Test
    public void exifOrientationDecidesTheTurn() throws Exception {
        // With no tag, the 40x20 image keeps its size; ROTATE_90 swaps it to 20x40.
        Bitmap plain = ActivitySelectedImagePreview.decodeRotatedBitmap(jpeg("plain.jpg", 40, 20, Color.RED, null));
        assertEquals(40, plain.getWidth());
        assertEquals(20, plain.getHeight());
        Bitmap turned = ActivitySelectedImagePreview.decodeRotatedBitmap(
                jpeg("turned.jpg", 40, 20, Color.RED, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90)));
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    @Test
    public void dragThenNextMakesTheImagesInTheNewOrder() throws Exception {
        // The crop step writes into AppStorage.imageDirectory, so the directories are created
        // first.
        AppStorage.createDirectories();
        ActivityImagepicker.selectedImages = new ArrayList<>();
        // a is portrait and b is landscape. c is landscape but tagged ROTATE_90, so the three
        // images reach the crop in different shapes.
        ActivityImagepicker.selectedImages.add(new ImageSelect(jpeg("a.jpg", 60, 120, Color.RED, null), "x"));
        ActivityImagepicker.selectedImages.add(new ImageSelect(jpeg("b.jpg", 120, 60, Color.GREEN, null), "x"));
        ActivityImagepicker.selectedImages.add(new ImageSelect(jpeg("c.jpg", 120, 60, Color.BLUE,
                String.valueOf(ExifInterface.ORIENTATION_ROTATE_90)), "x"));
        ActivitySelectedImagePreview activity = Robolectric.buildActivity(ActivitySelectedImagePreview.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.RV_Pic);
        assertEquals(3, grid.getChildCount());
        DragCallback callback = new DragCallback(activity.imageAdapter);
        // Two moves lift c from position 2 to 1 and then to 0, giving c, a, b in both the static
        // list and the activity's own list.
        callback.onMove(grid, grid.findViewHolderForAdapterPosition(2), grid.findViewHolderForAdapterPosition(1));
        callback.onMove(grid, grid.findViewHolderForAdapterPosition(1), grid.findViewHolderForAdapterPosition(0));
        assertEquals("c.jpg", new File(ActivityImagepicker.selectedImages.get(0).getPath()).getName());
        assertEquals("a.jpg", new File(ActivityImagepicker.selectedImages.get(1).getPath()).getName());
        assertEquals("a.jpg", new File(activity.selectedImages.get(1).getPath()).getName());

        // Next crops on a background task. The loop idles the looper for up to 20 s until
        // ActivityMakeVideo is started.
        activity.findViewById(R.id.rl_next).performClick();
        Intent started = null;
        long end = System.currentTimeMillis() + 20000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ActivityMakeVideo.class.getName(), started.getComponent().getClassName());
        assertEquals(3, ActivitySelectedImagePreview.previewList.size());
        // Running onPostExecute a second time must leave previewList at three items rather than
        // adding a second set.
        activity.new CropImagesTask().onPostExecute(null);
        assertEquals(3, ActivitySelectedImagePreview.previewList.size());
        int[] arranged = {Color.BLUE, Color.RED, Color.GREEN};
        for (int i = 0; i < 3; i++) {
            // Output i.jpg must be entry i of previewList and measure 720x1280. Its centre colour
            // is compared with a tolerance of 30 per channel because JPEG shifts solid colours
            // slightly.
            File file = new File(AppStorage.imageDirectory, i + ".jpg");
            assertEquals(file.getAbsolutePath(), new File(ActivitySelectedImagePreview.previewList.get(i).getPath()).getAbsolutePath());
            Bitmap made = BitmapFactory.decodeFile(file.getAbsolutePath());
            assertEquals(720, made.getWidth());
            assertEquals(1280, made.getHeight());
            int centre = made.getPixel(360, 640);
            int want = arranged[i];
            assertTrue(Math.abs(Color.red(centre) - Color.red(want)) < 30
                    && Math.abs(Color.green(centre) - Color.green(want)) < 30
                    && Math.abs(Color.blue(centre) - Color.blue(want)) < 30);
        }
    }
}
