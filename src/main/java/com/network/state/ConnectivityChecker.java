package com.network.state;

import app.net.connectivity.ConnectivityReceiver;
import app.net.connectivity.ThemeChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each connectivity change that the app's ConnectivityReceiver reports on to every listener
 * added here. The one instance is held statically, so the receiver's weak reference stays valid.
 */
public class ConnectivityChecker implements ConnectivityReceiver.ConnectivityListener {
    public static ConnectivityChecker instance;
    public List<ThemeChangeListener> listeners = new ArrayList<>();

    public static ConnectivityChecker getInstance() {
        if (instance == null) {
            instance = new ConnectivityChecker();
        }
        return instance;
    }

    /**
     * No duplicate check and no way to remove a listener. A listener added twice is called twice
     * for each change.
     */
    public void addListener(ThemeChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Iterates over a copy, so a listener may add listeners during the call without a
        // ConcurrentModificationException. Listeners added that way first hear the next change.
        for (ThemeChangeListener listener : new ArrayList<>(listeners)) {
            listener.onConnectionChecked(connected);
        }
    }
}
