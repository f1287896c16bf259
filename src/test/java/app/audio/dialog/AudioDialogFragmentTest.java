/*
 * Drives the audio dialog under Robolectric against a local HTTP server that serves a full song, a
 * transfer that breaks partway, a held reply, or a 404. The tests cover download, reuse of a file
 * already saved, failure, cancel during download, and the hand-over of title and path to the
 * callback and AppStorage. Each test opens the dialog through open, which idles the main looper so
 * the dialog shows, then uses waitFor, since the download runs on a background task.
 */
package app.audio.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.photovideostudio.birthdayvideomaker.MoreApp.MoreAppActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AudioDialogFragmentTest {
    /**
     * Fifty thousand bytes, filled in setUp with a repeating 0..255 ramp, so a saved copy can be
     * compared byte for byte and a cut one differs.
     */
    private final byte[] song = new byte[50_000];
    /**
     * Counts every request the server sees, so a test can prove that no download happened.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private final List<String> chosen = new ArrayList<>();
    /**
     * Holds back the slow.mp3 reply until counted down; tearDown counts it down too, so the server
     * thread is not left waiting.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private MoreAppActivity activity;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < song.length; i++) song[i] = (byte) i;
        // Port 0 lets the system pick a free port, which open reads back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/songs/", exchange -> {
            requests.incrementAndGet();
            if (exchange.getRequestURI().getPath().endsWith("/tune.mp3")) {
                exchange.sendResponseHeaders(200, song.length);
                exchange.getResponseBody().write(song);
            } else if (exchange.getRequestURI().getPath().endsWith("/cut.mp3")) {
                // Length 0 means a chunked body of unknown length; after 20,000 bytes the handler
                // throws, so the client sees the stream break partway.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(song, 0, 20_000);
                exchange.getResponseBody().flush();
                throw new IOException("connection dropped");
            } else if (exchange.getRequestURI().getPath().endsWith("/slow.mp3")) {
                try { release.await(); } catch (InterruptedException e) { }
                exchange.sendResponseHeaders(200, song.length);
                exchange.getResponseBody().write(song);
            } else {
                // -1 means the reply has no body at all.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // Every media source reports a 3000 ms duration with no preparation delay, so the player
        // can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppStorage.createDirectories();
        // This is static state that the tests read back, so it is cleared here or it would carry
        // over from the previous test.
        AppStorage.currentAudioPath = null;
        activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    private AudioDialogFragment open(String file) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/songs/" + file;
        // The callback records title|path, so assertCreateHandsOver can compare the exact pair.
        AudioDialogFragment fragment = new AudioDialogFragment("Happy Song", 0, url,
                (Dialog dialog, String title, String path) -> chosen.add(title + "|" + path));
        fragment.show(activity.getSupportFragmentManager(), "audio");
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so results posted
     * from the background run; fails the test if the condition never holds.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void assertCreateHandsOver(AudioDialogFragment fragment, File local) {
        fragment.dialog.findViewById(R.id.btn_create).performClick();
        String path = local.getAbsolutePath();
        // The expected title is the name resolved as a path against the working directory, the
        // form the dialog is checked to pass on.
        assertEquals(List.of(new File("Happy Song").getAbsolutePath() + "|" + path), chosen);
        assertEquals(path, AppStorage.currentAudioPath);
    }

    @Test
    public void downloadsThenCreateHandsOverThePaths() throws Exception {
        AudioDialogFragment fragment = open("tune.mp3");
        TextView percentage = fragment.dialog.findViewById(R.id.tv_percentage);
        waitFor(() -> fragment.ready);

        // The song is saved under musicDir/mp3 with the file name taken from the URL.
        File local = new File(AppStorage.musicDir + "/mp3/tune.mp3");
        assertArrayEquals(song, Files.readAllBytes(local.toPath()));
        // 100% is checked even though the view is gone, so the last progress update must land
        // before it hides.
        assertEquals("100%", percentage.getText().toString());
        assertEquals(View.GONE, percentage.getVisibility());
        // the player runs: its pause view shows instead of play
        assertEquals(View.VISIBLE, fragment.dialog.findViewById(R.id.iv_pause).getVisibility());
        assertEquals(View.GONE, fragment.dialog.findViewById(R.id.iv_play).getVisibility());
        assertCreateHandsOver(fragment, local);
    }

    @Test
    public void songAlreadyThereIsNotDownloadedAgain() throws Exception {
        File local = new File(AppStorage.musicDir + "/mp3/tune.mp3");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), song);

        AudioDialogFragment fragment = open("tune.mp3");

        // A file already present means no task is created and the server gets no request.
        assertNull(fragment.downloadTask);
        assertEquals(0, requests.get());
        assertEquals(View.GONE, fragment.dialog.findViewById(R.id.progressbar).getVisibility());
        assertCreateHandsOver(fragment, local);
    }

    @Test
    public void failingUrlToastsAndCreateDoesNothing() throws Exception {
        AudioDialogFragment fragment = open("missing.mp3");
        // A 404 ends in a toast rather than a ready player, so the test waits on the toast; create
        // must then hand over nothing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't Play  Audio"));
        fragment.dialog.findViewById(R.id.btn_create).performClick();
        assertTrue(chosen.isEmpty());
        assertNull(AppStorage.currentAudioPath);
    }

    @Test
    public void droppedDownloadLeavesNoFileBehind() throws Exception {
        AudioDialogFragment fragment = open("cut.mp3");
        // Once the task is done, the partial 20,000 bytes must have been removed rather than kept
        // as the song.
        waitFor(() -> fragment.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(new File(AppStorage.musicDir + "/mp3/cut.mp3").exists());
    }

    @Test
    public void closingDuringDownloadStopsTheTask() throws Exception {
        AudioDialogFragment fragment = open("slow.mp3");
        // Cancels while the server still holds the reply, then releases it, so the task finishes
        // after the dialog is gone; nothing may become ready, start a player or record a path.
        fragment.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        waitFor(() -> fragment.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(fragment.ready);
        assertNull(fragment.player);
        assertNull(AppStorage.currentAudioPath);
    }

    @Test
    public void loadingDialogShows() {
        // The loading dialog only needs to show; its dialog field is set once it is shown.
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment.dialog);
        assertTrue(fragment.dialog.isShowing());
    }
}
