/*
 * Checks that the app's Application, as Robolectric starts it, is returned by its static
 * getInstance and getAppContext. It also checks that ConnectivityChecker passes each connectivity
 * broadcast to its listeners as a boolean. The test switches the shadow ConnectivityManager
 * between disconnected and connected, broadcasts CONNECTIVITY_ACTION after each switch and idles
 * the main looper so the delivery runs, then expects exactly false followed by true.
 */
package com.pritenix.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.network.state.ConnectivityChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startRegistersConnectivityAndReportsEachState() {
        // Casts to the app's own Application class in this package, not android.app.Application.
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertSame(app, Application.getInstance());
        assertSame(app, Application.getAppContext());

        List<Boolean> seen = new ArrayList<>();
        // Registered before any broadcast, so only the two deliveries below are recorded.
        ConnectivityChecker.getInstance().addListener(seen::add);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivery runs on the main looper. Idling before the next switch makes each delivery see
        // the state set just before it.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(false, true), seen);
    }
}
