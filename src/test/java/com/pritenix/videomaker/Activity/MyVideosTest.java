/*
 * Tests the saved-videos list and the single-video screen against files written straight into the
 * app's video folder. video() writes zero-filled files of a chosen size, and tap() sends a real
 * touch to a list row so the adapter's click handling runs. The tests check which files are
 * listed, the empty view and its create button, and the round trip of opening a video, deleting it
 * and reloading the list.
 */
package com.pritenix.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.Utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    /**
     * Writes size zero bytes, so only the length matters, and returns the full path that the list
     * is compared against.
     */
    static String video(String name, int size) throws Exception {
        File file = new File(AppUtils.getVideoFolder(RuntimeEnvironment.getApplication()), name);
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    /**
     * Sends down and up at the row's centre in the RecyclerView's coordinates, since getLeft and
     * getTop are relative to the parent. It then runs one second of looper time for the click
     * handlers. The view must be a direct child of a RecyclerView.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        RecyclerView list = (RecyclerView) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listsTheVideosOver1KbAfterAnEmptySlot() throws Exception {
        // The files of 2048, 3000 and 1500 bytes are over 1 KB and must be listed; the 100-byte
        // file must not.
        String a = video("a.mp4", 2048), b = video("b.mp4", 3000), c = video("c.mp4", 1500);
        video("tiny.mp4", 100);
        ActivityMyVideo activity = Robolectric.setupActivity(ActivityMyVideo.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 is a null entry ahead of the videos. The three files are compared as a set, so
        // their order is not checked.
        assertEquals(4, activity.videoAdapter.getItemCount());
        assertNull(activity.videoAdapter.videoList.get(0));
        assertEquals(new HashSet<>(Arrays.asList(a, b, c)), new HashSet<>(activity.videoAdapter.videoList.subList(1, 4)));
        assertEquals(View.VISIBLE, activity.videoRecyclerView.getVisibility());
        assertEquals(View.GONE, activity.noVideoLayout.getVisibility());
    }

    @Test
    public void anEmptyFolderShowsTheNoVideoViewWhoseCreateOpensThemes() throws Exception {
        ActivityMyVideo activity = Robolectric.setupActivity(ActivityMyVideo.class);
        assertEquals(View.VISIBLE, activity.noVideoLayout.getVisibility());
        assertEquals(View.GONE, activity.videoRecyclerView.getVisibility());
        activity.findViewById(R.id.createll).performClick();
        assertEquals(ActivityTheme.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a video made since: the reload shows the list again
        video("a.mp4", 2048);
        // A result with REQUEST_CODE and RESULT_OK reloads the folder, so the new file switches
        // the list back on.
        activity.onActivityResult(ActivityMyVideo.REQUEST_CODE, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, activity.videoRecyclerView.getVisibility());
        assertEquals(View.GONE, activity.noVideoLayout.getVisibility());
    }

    @Test
    public void aTappedVideoOpensItsScreenWhoseDeleteRemovesTheFile() throws Exception {
        video("a.mp4", 2048);
        video("b.mp4", 2048);
        ActivityMyVideo list = Robolectric.setupActivity(ActivityMyVideo.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 1 is the first video, since position 0 holds the empty slot.
        tap(list.videoRecyclerView.findViewHolderForAdapterPosition(1).itemView);
        Intent open = shadowOf(list).getNextStartedActivity();
        String path = open.getStringExtra(com.pritenix.videomaker.Utils.Constants.EXTRA_VIDEO_PATH);
        assertEquals(list.displayItems.get(1), path);

        ActivityVideoView screen = Robolectric.buildActivity(ActivityVideoView.class, open).setup().get();
        // Opened from the list, the screen must hide the create button and show the video actions.
        assertEquals(View.GONE, screen.findViewById(R.id.create_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_video_action).getVisibility());
        screen.findViewById(R.id.cv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertFalse(new File(path).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // The player is a static field, so it is released and cleared to keep it from carrying
        // into other tests.
        ActivityVideoView.player.release();
        ActivityVideoView.player = null;

        // Delivering the result reloads the list with the empty slot plus the one remaining video.
        // The decoration count stays 1, so the reload adds no second decoration.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, new Intent());
        assertEquals(2, list.videoAdapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.videoRecyclerView.getItemDecorationCount());
        tap(list.videoRecyclerView.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(list.displayItems.get(1), shadowOf(list).getNextStartedActivity().getStringExtra(com.pritenix.videomaker.Utils.Constants.EXTRA_VIDEO_PATH));
        // Each tap starts exactly one screen, and a tap on the empty slot at position 0 starts
        // none.
        assertNull(shadowOf(list).getNextStartedActivity());
        tap(list.videoRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
