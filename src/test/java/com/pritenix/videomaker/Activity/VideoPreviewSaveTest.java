/*
 * Robolectric tests for ActivityVideoPreview, which saves a made video and shares it.
 * openWithMadeVideo runs the host's ffmpeg, so ffmpeg must be on PATH; it renders a one-second
 * 64x64 red clip at the given path. It then sets an empty ProjectSettings and builds the screen
 * with the path in EXTRA_VIDEO_PATH. The first test checks the save into the video folder, the
 * media scan, the toast and the Next button. The second checks share intents for an installed and
 * a missing app, then checks that ActivityVideoView shares the saved file through the same content
 * URI.
 */
package com.pritenix.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.CommonClass.BaseActivity;
import com.pritenix.videomaker.Utils.AppUtils;
import com.pritenix.videomaker.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.model2.ProjectSettings;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewSaveTest {
    /**
     * Initialised for each test instance, after Robolectric has created the application.
     */
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that the first test can drive pause, stop and destroy itself.
     */
    ActivityController<ActivityVideoPreview> controller;

    /** Opens the save screen as the make screen does, for a one-second video FFmpeg made in the cache. */
    ActivityVideoPreview openWithMadeVideo(File made) throws Exception {
        // -y overwrites the target, and lavfi's color source makes 1 s of red frames in yuv420p.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=1",
                "-pix_fmt", "yuv420p", made.getPath()).inheritIO().start();
        // Exit code 0 is required; any other code means the clip was not written.
        assertEquals(0, ffmpeg.waitFor());
        BaseActivity.projectSettings = new ProjectSettings();
        controller = Robolectric.buildActivity(ActivityVideoPreview.class,
                new Intent(app, ActivityVideoPreview.class).putExtra(Constants.EXTRA_VIDEO_PATH, made.getPath())).setup();
        ActivityVideoPreview activity = controller.get();
        // Runs the work the screen posted during setup, so the save has finished before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savesTheMadeVideoIntoTheVideosFolderAndNextGoesToThemes() throws Exception {
        File made = new File(AppUtils.getTempPath(app));
        ActivityVideoPreview activity = openWithMadeVideo(made);

        // Exactly one file in the video folder, the source gone, and a different name: the clip
        // was saved under a new name and removed from the cache.
        File[] saved = new File(AppUtils.getVideoFolder(app)).listFiles();
        assertEquals(1, saved.length);
        assertFalse(made.exists());
        assertFalse(saved[0].getName().equals(made.getName()));
        assertTrue(saved[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals("Video Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cv_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityTheme.class.getName(), next.getComponent().getClassName());
        // Next finishes this screen after starting the theme list.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the screen must leave the static player cleared.
        assertNull(ActivityVideoPreview.player);
    }

    @Test
    public void sharesToAnInstalledAppAndToastsForAMissingOne() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Only WhatsApp is installed, so the Facebook button takes the missing-app path below.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        ActivityVideoPreview activity = openWithMadeVideo(new File(AppUtils.getTempPath(app)));
        String savedName = new File(activity.outputPath).getName();

        activity.findViewById(R.id.iv_whatsapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        // Expects the authority package name + ".provider" with a "videos" path and the saved
        // file's name.
        assertEquals(Uri.parse("content://" + app.getPackageName() + ".provider/videos/" + savedName),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The my-videos screen shares the saved video through the same provider. (FileProvider keeps
        // its first test's storage root, so its callers stay in this one test.)
        BaseActivity.currentEffect = null;
        ActivityVideoView screen = Robolectric.buildActivity(ActivityVideoView.class,
                new Intent(app, ActivityVideoView.class).putExtra(Constants.EXTRA_VIDEO_PATH, activity.outputPath)).setup().get();
        // Both the WhatsApp and the share button must send the same content URI as the preview
        // screen.
        for (int id : new int[]{R.id.iv_whatsapp, R.id.cv_share}) {
            screen.findViewById(id).performClick();
            Intent sent = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(share.getParcelableExtra(Intent.EXTRA_STREAM), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // This screen is never destroyed, so its static player is released here.
        ActivityVideoView.player.release();
        ActivityVideoView.player = null;
    }
}
