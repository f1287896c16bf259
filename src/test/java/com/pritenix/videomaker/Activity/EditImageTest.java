/*
 * Checks the image edit screen under Robolectric with real ffmpeg files. start() renders three
 * colour images and a thumbnail, opens ScreenEditImage and waits until it reports isSaved. The
 * tests cover the thumbnail strip and image switching, the saved file and its toasts, a failing
 * ffmpeg run, and how drag and pinch touches change the image matrix. The helpers come from
 * MakeVideoTest, so ffmpeg must be on the PATH.
 */
package com.pritenix.videomaker.Activity;

import static com.pritenix.videomaker.Activity.MakeVideoTest.ffmpeg;
import static com.pritenix.videomaker.Activity.MakeVideoTest.poll;
import static com.pritenix.videomaker.Activity.MakeVideoTest.prepareImages;

import static org.junit.Assert.*;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.GetsetClass.ImageSelect;
import com.pritenix.videomaker.Utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

    /**
     * Fills the picker's static selectedImages with the red, green and yellow images, in that
     * order. It points thumbPath at a 90x160 white thumbnail with a filled box, and both are set
     * before the activity is built. Returns once isSaved is true or after poll's 60-second limit,
     * whichever comes first.
     */
    ScreenEditImage start() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        ActivityImagepicker.selectedImages = new ArrayList<>();
        for (String image : prepareImages()) {
            ActivityImagepicker.selectedImages.add(new ImageSelect(image, "cache"));
        }
        File thumb = new File(cache, "thumb.png");
        ffmpeg("-f", "lavfi", "-i", "color=c=white:s=90x160", "-vf", "drawbox=x=20:y=40:w=50:h=80:color=0x2DB21A:t=fill", "-frames:v", "1", thumb.getPath());
        ActivityImagepicker.thumbPath = thumb.getPath();

        ScreenEditImage screen = Robolectric.buildActivity(ScreenEditImage.class).setup().get();
        poll(() -> screen.isSaved);
        return screen;
    }

    @Test
    public void showsThumbnailsSwitchesImagesAndSavesTheColorkeyOutput() throws Exception {
        ScreenEditImage screen = start();

        assertEquals(3, screen.imagesLayout.getChildCount());
        for (int id = 1; id <= 3; id++) {
            assertEquals(id, screen.imagesLayout.getChildAt(id - 1).getId());
        }
        // Thumbnails carry ids 1 to 3 in order, so id 2 is the second one. Clicking it must leave
        // only the second full-size image visible.
        screen.imagesLayout.findViewById(2).performClick();
        assertEquals(View.GONE, screen.originalImage1.getVisibility());
        assertEquals(View.VISIBLE, screen.originalImage2.getVisibility());
        assertEquals(View.GONE, screen.originalImage3.getVisibility());

        // The saved file sits in the video folder, is not empty, and the intermediate outputPath
        // no longer exists. The automatic toast says "Saved to", while pressing Save afterwards
        // shows the different "is saved to" text.
        File saved = new File(screen.savedPath);
        assertEquals(AppUtils.getVideoFolder(screen), saved.getParent() + File.separator);
        assertTrue(saved.length() > 0);
        assertFalse(new File(screen.outputPath).exists());
        assertTrue(ShadowToast.showedToast("Video Saved to " + screen.savedPath));
        screen.findViewById(R.id.BtnSave).performClick();
        assertEquals("Video is saved to " + screen.savedPath, ShadowToast.getTextOfLatestToast());
        assertTrue(saved.exists());
    }

    @Test
    public void aFailedCommandSavesNothing() throws Exception {
        // selectedImages stays empty and thumbPath names a file that is never created, so the
        // screen's ffmpeg run fails. The leading space in the polled log tag is part of the tag.
        // Save then must neither mark the screen saved nor show a toast.
        ActivityImagepicker.selectedImages = new ArrayList<>();
        prepareImages();
        ActivityImagepicker.thumbPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png").getPath();
        ScreenEditImage screen = Robolectric.buildActivity(ScreenEditImage.class).setup().get();
        poll(() -> !ShadowLog.getLogsForTag(" FFMPEG Failed :").isEmpty());
        screen.findViewById(R.id.BtnSave).performClick();
        assertFalse(screen.isSaved);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void dragMovesAndPinchZoomsTheImageMatrix() throws Exception {
        ScreenEditImage screen = start();
        ImageView image = screen.originalImage1;

        // A one-finger drag from (100,100) to (130,90) must give a pure translation of (30,-10).
        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 90));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 130, 90));
        Matrix expected = new Matrix();
        expected.setTranslate(30, -10);
        assertEquals(expected, screen.imageMatrix);

        // Pointers at x=100 and x=200 start 100 apart. Moving the second to x=250 makes them 150
        // apart, a 1.5 scale about their starting midpoint (150,100), applied after the earlier
        // translation.
        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 250, 100));
        expected.postScale(1.5f, 1.5f, 150, 100);
        assertEquals(expected, screen.imageMatrix);
    }

    /**
     * Each pointer gets its index as its id. An odd trailing value is dropped by the integer
     * division, and times, flags and source are zero.
     */
    static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
