/*
 * Robolectric tests for ActivityVideoView's create button, which downloads a template zip, unzips
 * it into the projects directory and opens the image picker. setUp serves one bundled template,
 * padded with 100000 random bytes, from a ThemeApiServer. It also runs a local HttpServer whose
 * /generate_204 answers the internet check, points both system properties at these servers, and
 * parses the first theme into BaseActivity.currentEffect before any screen is built. openPreview
 * builds the screen and waits for its static player. tearDown releases that player and stops both
 * servers. The tests cover a fresh download, an already unzipped template, and a download cut
 * short by a failed internet check.
 */
package com.pritenix.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pritenix.videomaker.CommonClass.BaseActivity;
import com.pritenix.videomaker.Utils.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.model2.ProjectSettings;
import videoapi.server.ThemeApiServer;

@RunWith(RobolectricTestRunner.class)
public class ThemePreviewTest {
    static final String PICKER = "com.pritenix.videomaker.Activity.ActivityImagepicker";
    Application app;
    ThemeApiServer api;
    HttpServer local;
    /**
     * Ends with '/', so paths such as "generate_204" are appended directly.
     */
    String localBase;
    ProjectSettings theme;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // One bundled template, made big enough that its zip arrives in several parts.
        File folder = new File(tmp.newFolder(), "balloons");
        folder.mkdir();
        for (File file : new File(ThemeApiServer.bundledTemplates(), "balloons").listFiles())
            Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
        byte[] noise = new byte[100000];
        // The fixed seed gives the same bytes on every run, and random data barely compresses, so
        // the zip stays close to 100 KB and arrives in several reads.
        new Random(1).nextBytes(noise);
        Files.write(new File(folder, "noise.bin").toPath(), noise);
        api = new ThemeApiServer(folder.getParentFile());
        String base = api.start();
        System.setProperty("videoapi.base.url", base);
        // The internet check's endpoint answers 204 with an empty body.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/generate_204", ex -> {
            ex.getResponseHeaders().set("Content-Length", "0");
            // A length of -1 tells HttpServer that no body follows.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        // A cached pool keeps one slow handler, such as the third test's 3 s stall, from blocking
        // other requests.
        local.setExecutor(Executors.newCachedThreadPool());
        local.start();
        localBase = "http://127.0.0.1:" + local.getAddress().getPort() + "/";
        System.setProperty("internet.check.url", localBase + "generate_204");
        try (Reader in = new InputStreamReader(new URL(base + ThemeApiServer.THEME_PATH).openStream())) {
            // The theme JSON holds a "video" array; its first element is parsed into
            // ProjectSettings.
            theme = new Gson().fromJson(new Gson().fromJson(in, JsonObject.class).getAsJsonArray("video").get(0), ProjectSettings.class);
        }
        BaseActivity.currentEffect = theme;
        // Both storage permissions are granted up front, so no screen is held up by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // The player is static and outlives each screen, so it is released and cleared before the
        // next test's openPreview waits for a new one.
        if (ActivityVideoView.player != null) {
            ActivityVideoView.player.release();
            ActivityVideoView.player = null;
        }
        api.stop();
        local.stop(0);
        System.clearProperty("videoapi.base.url");
        System.clearProperty("internet.check.url");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows 15 s of wall-clock time; idle() only runs tasks due now and does not advance the
        // looper clock.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    ActivityVideoView openPreview() throws InterruptedException {
        ActivityVideoView activity = Robolectric.buildActivity(ActivityVideoView.class).setup().get();
        waitFor(() -> ActivityVideoView.player != null);
        return activity;
    }

    @Test
    public void createDownloadsAndUnzipsTheTemplateThenOpensThePicker() throws Exception {
        ActivityVideoView activity = openPreview();
        activity.findViewById(R.id.create_button).performClick();
        List<String> texts = new ArrayList<>();
        // Attached after the click. Callbacks posted to the main looper only run when waitFor
        // idles it, so the progress texts are still caught.
        activity.downloadProgressText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        // Waits for both the started picker and at least two progress texts.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && texts.size() >= 2);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PICKER, picker.getComponent().getClassName());
        // assertSame requires the very instance set in setUp, not an equal copy.
        assertSame(theme, BaseActivity.projectSettings);
        String folder = AppUtils.getFolderName(theme.getAssetUrl());
        assertTrue(new File(AppUtils.getProjectsDir(app) + folder, "system_log").isFile());
        // The zip must not be left in the download path once it has been unzipped.
        assertFalse(new File(AppUtils.getDownloadPath(app) + folder).exists());
        // A part on the way, then the full download is shown as 0%.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("[1-9][0-9]?%")));
        assertEquals("0%", texts.get(texts.size() - 1));
    }

    @Test
    public void anUnzippedTemplateOpensThePickerWithoutDownload() throws Exception {
        // An empty folder at the template's project path is enough to skip the download.
        new File(AppUtils.getProjectsDir(app) + AppUtils.getFolderName(theme.getAssetUrl())).mkdirs();
        ActivityVideoView activity = openPreview();
        activity.findViewById(R.id.create_button).performClick();
        // A single idle with no waiting: the picker has to start without any network round trip.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PICKER, picker.getComponent().getClassName());
        // No dialog at all means neither a download dialog nor a no-internet dialog was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedInternetCheckStopsTheDownloadAndShowsTheNoInternetDialog() throws Exception {
        // The template server sends a first part, then stalls; the internet check finds no server.
        local.createContext("/", ex -> {
            // Declares 100000 bytes but sends 20000, then holds the connection open for 3 s.
            ex.sendResponseHeaders(200, 100000);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[20000]);
                out.flush();
                Thread.sleep(3000);
            } catch (Exception ignored) {
            }
        });
        // Points template downloads at the local server's root context, so the zip request reaches
        // the stalling handler.
        System.setProperty("videoapi.base.url", localBase);
        // The socket is bound and then closed, so its port was just free and connections to it are
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("internet.check.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        ActivityVideoView activity = openPreview();
        activity.findViewById(R.id.create_button).performClick();
        // Waits until the latest dialog is the no-internet one, which has dialog_ll.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ll) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.downloadDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(AppUtils.getProjectsDir(app) + AppUtils.getFolderName(theme.getAssetUrl())).exists());
    }
}
