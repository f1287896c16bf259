/*
 * Checks the more-apps list and the exit screen against the bundled apps.json asset, and that an
 * interstitial request with no loaded ad still calls back. The list test makes unresolved intents
 * throw and registers a handler only for the first app's URL. It then expects the first tap to
 * open that URL and the second to start nothing and show an App Not Found toast.
 */
package com.photovideostudio.birthdayvideomaker.MoreApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.moreapps.AdManager;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Parses the asset on each call, so expected counts and names are checked against whatever the
     * file currently holds.
     */
    private JSONArray dataFile() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("apps.json")) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void listsEveryAppAndOpensItsUrlOrToastsAppNotFound() throws Exception {
        JSONArray apps = dataFile();
        // startActivity of an intent nothing resolves throws ActivityNotFoundException, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.getJSONObject(0).getString("url")));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.store";
        handler.activityInfo.name = "com.example.store.Details";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, handler);

        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // Idling lets any loading posted to the main looper finish before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_moreapps);
        assertEquals(apps.length(), list.getAdapter().getItemCount());
        for (int i = 0; i < apps.length(); i++) {
            // findViewHolderForAdapterPosition gives null for rows not laid out, so this loop
            // needs every app to fit on screen.
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtname);
            assertEquals(apps.getJSONObject(i).getString("name"), name.getText().toString());
        }

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(store.getData(), started.getData());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second entry's URL has no handler, so nothing is recorded as started and the toast
        // is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("App Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitScreenListsTheAppsAndYesClosesTheApp() throws Exception {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_exitapps);
        assertEquals(dataFile().length(), list.getAdapter().getItemCount());
        // Both yes and no finish the exit screen; a fresh activity is built for no, since the
        // first one is already finishing.
        activity.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());

        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class).setup().get();
        stay.findViewById(R.id.btn_no).performClick();
        assertTrue(stay.isFinishing());
    }

    @Test
    public void showInterstitialWithNoAdLoadedCallsBackOnce() {
        Activity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        AdManager.getInstance().initAds(activity);
        int[] closed = {0};
        // The counter sits in an array so the lambda can change it; exactly one callback is
        // required, neither none nor two.
        AdManager.getInstance().showInterstitial(activity, () -> closed[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);
    }
}
