/*
 * init() builds the receiver, routes it to the ConnectivityChecker singleton and registers it with
 * the application for network-change broadcasts. The static field keeps the receiver reachable for
 * the life of the process.
 */
package app.startup.core;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.net.connectivity.ConnectivityReceiver;

import com.network.state.ConnectivityChecker;

/**
 * App start: connectivity broadcasts go to the ConnectivityChecker's listeners.
 */
public class AppInitializer {
    public static ConnectivityReceiver receiver;

    public static void init(Application application) {
        receiver = new ConnectivityReceiver();
        receiver.setListener(ConnectivityChecker.getInstance());
        application.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
