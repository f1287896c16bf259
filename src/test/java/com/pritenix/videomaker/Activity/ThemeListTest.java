/*
 * Robolectric tests for ActivityTheme's theme list, served by a local ThemeApiServer whose base
 * URL reaches the app through the "videoapi.base.url" system property. startThemes starts the
 * server over a template folder, publishes its URL and builds the screen. stopServer undoes both
 * after each test, so every test has to go through startThemes. idleUntil pumps the main looper
 * while real network threads run, and titles reads the rendered row titles. One test loads two
 * themes and taps into the preview; the other takes the no-internet dialog through a lost and a
 * restored connection.
 */
package com.pritenix.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.CommonClass.BaseActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.main.core.api.ApiConfig;
import videoapi.server.ThemeApiServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {
    /**
     * JUnit deletes this folder after each test; the second test serves an initially empty folder
     * made here.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    public ThemeApiServer server;

    @After
    public void stopServer() {
        // The property is process-wide, so leaving it set would hand this server's URL to later
        // tests.
        System.clearProperty("videoapi.base.url");
        server.stop();
    }

    public ActivityTheme startThemes(File templates) {
        server = new ThemeApiServer(templates);
        // start() returns the base URL. It is published before the screen is built, so anything
        // setup() runs during create and resume already sees this server.
        System.setProperty("videoapi.base.url", server.start());
        return Robolectric.buildActivity(ActivityTheme.class).setup().get();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds: each advances the looper clock 20 ms so delayed posts run, then
        // sleeps 20 ms of real time so background threads can progress, which gives about 4 s
        // before giving up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Fails the test on timeout instead of letting the following asserts run on a half-loaded
        // screen.
        assertTrue(done.getAsBoolean());
    }

    public static List<String> titles(ActivityTheme activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.categoryList.getChildCount(); i++) {
            // Reads only the rows that are currently attached as children, each expected to hold a
            // tv_theme_title view.
            titles.add(((TextView) activity.categoryList.getChildAt(i).findViewById(R.id.tv_theme_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void themesComeFromTheApiAndATapOpensThePreview() throws Exception {
        ActivityTheme activity = startThemes(ThemeApiServer.bundledTemplates());
        idleUntil(() -> activity.categoryList.getChildCount() == 2);
        assertEquals(List.of("Balloons", "Confetti"), titles(activity));
        assertTrue(ApiConfig.baseUrl.startsWith("https://"));

        // Index 1 is "Confetti", going by the order asserted above.
        activity.categoryList.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Built from ActivityTheme's package, so this expects
        // com.pritenix.videomaker.Activity.ActivityVideoView.
        assertEquals(ActivityTheme.class.getPackage().getName() + ".ActivityVideoView", started.getComponent().getClassName());
        // The chosen theme is handed over through the static BaseActivity.currentEffect, not
        // through intent extras.
        assertEquals("Confetti", BaseActivity.currentEffect.getTitle());
        // Asset URL = served base URL + "templates/confetti.zip", so the base URL is expected to
        // end with '/'.
        assertEquals(System.getProperty("videoapi.base.url") + "templates/confetti.zip", BaseActivity.currentEffect.getAssetUrl());
    }

    @Test
    public void noInternetDialogRetriesAndAConnectionBackLoadsAnEmptyList() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected state is saved here so it can be restored later in the test.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // An empty folder means the server lists no templates.
        File templates = temp.newFolder();
        ActivityTheme activity = startThemes(templates);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());

        // still down: the tap closes the dialog and the check shows it again
        dialog.findViewById(R.id.dialog_ll).performClick();
        // Runs the work posted by the tap, including the repeated connectivity check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // up again: the tap loads the list, empty while the server holds no template
        shadowOf(cm).setActiveNetworkInfo(connected);
        again.findViewById(R.id.dialog_ll).performClick();
        // The adapter is watched instead of the row count, because an empty list adds no rows to
        // count.
        idleUntil(() -> activity.videoThemeAdapter != null);
        assertEquals(0, activity.videoThemeAdapter.getItemCount());
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());

        File balloons = new File(templates, "balloons");
        balloons.mkdir();
        // Copies the bundled "balloons" files into the served folder; the test then expects the
        // next load to list them.
        for (File file : new File(ThemeApiServer.bundledTemplates(), "balloons").listFiles()) {
            Files.copy(file.toPath(), new File(balloons, file.getName()).toPath());
        }
        // The connectivity broadcast makes the screen reload, and now one row is expected.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> activity.categoryList.getChildCount() == 1);
        assertEquals(List.of("Balloons"), titles(activity));
    }
}
