/*
 * Checks My creations and the share screen under Robolectric. The first test puts .mp4 files in
 * the videos folder, one in a subfolder, plus one with an upper-case extension and a text file. It
 * expects only the lowercase .mp4 names, sorted without regard to case, and a tap opening
 * ShareActivity with the tapped file's path. The second registers two apps that take video/mp4
 * shares and a scanner shadow that answers with a fixed content URI, then expects the share to go
 * to the tapped button's package with that URI. The third checks that the share screen closes when
 * started with no video path.
 */
package com.bribera.slowfastmotionsvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyCreationsTest.AnsweringScanner.class)
public class MyCreationsTest {

    /** The media scanner answers each scan on the main thread with a content URI. */
    @Implements(MediaScannerConnection.class)
    public static class AnsweringScanner extends ShadowMediaScannerConnection {
        /**
         * Keeps the base shadow's record of the path, so getSavedPaths still sees it, then posts
         * the completion to the main looper, which the test must idle before the share intent
         * exists.
         */
        @Implementation
        protected static void scanFile(android.content.Context context, final String[] paths, String[] mimeTypes,
                                       final MediaScannerConnection.OnScanCompletedListener callback) {
            ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
            new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(paths[0], Uri.parse("content://media/external/video/media/7")));
        }
    }

    /**
     * Creates the parent folders and an empty file, and returns the file so the caller can keep
     * it.
     */
    static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void listsEveryMp4BelowTheVideosFolderByNameAndOpensTheTappedOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Birthday Video Maker");
        touch(new File(folder, "c.mp4"));
        File b = touch(new File(folder, "B.mp4"));
        touch(new File(folder, "sub/a.mp4"));
        touch(new File(folder, "d.MP4"));
        touch(new File(folder, "e.txt"));

        MyCreationsActivity activity = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_Creation);
        // A RecyclerView creates child rows only after measure and layout; 1600 px of height
        // leaves room for all three rows, so getChildAt reaches each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_creation_name)).getText().toString());
        }
        // d.MP4 and e.txt are left out and the subfolder's a.mp4 is in; B sorts between a and c,
        // so the order ignores case.
        assertEquals(List.of("a.mp4", "B.mp4", "c.mp4"), shown);

        // Row 1 is B.mp4, and the started intent carries its path under the extra key uri.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(b.getPath(), started.getStringExtra("uri"));
    }

    @Test
    public void shareScreenPlaysAddsToMediaStoreAndSharesToTheMatchingAppOnceScanned() throws Exception {
        File video = touch(new File(Environment.getExternalStorageDirectory(), "Birthday Video Maker/party.mp4"));
        // The filter matches a send intent of type video/mp4, so both packages can receive the
        // share.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/mp4");
        for (String pkg : new String[]{"com.whatsapp", "com.example.other"}) {
            ComponentName share = new ComponentName(pkg, pkg + ".Share");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);
        }

        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("uri", video.getPath())).setup().get();
        // A screen started with a path begins preparing the player at once and inserts the file
        // into the media store with its absolute path as DATA.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, activity.videoPlayer.currentState);
        ContentValues inserted = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(video.getAbsolutePath(), inserted.getAsString(MediaStore.Video.Media.DATA));

        activity.findViewById(R.id.ll_whatshapp).performClick();
        // The tap first asks for a scan of the file; the share intent is started only from the
        // scan callback, hence the looper idle before reading it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // Although two apps match, the intent is addressed to the single package this button is
        // for.
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals(Uri.parse("content://media/external/video/media/7"), shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareScreenWithoutItsVideoFinishes() {
        // Built with no uri extra at all.
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
        assertTrue(controller.get().isFinishing());
    }
}
