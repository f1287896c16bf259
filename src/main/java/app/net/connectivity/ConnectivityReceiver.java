/*
 * Broadcast receiver that checks the active network on each broadcast and reports to one listener
 * whether it is connected. The listener is held through a WeakReference, so the receiver does not
 * keep it alive. Once it is collected or clearListener runs, broadcasts are ignored. setListener
 * must run before the first broadcast, since onReceive reads listenerRef directly.
 */
package app.net.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

public class ConnectivityReceiver extends BroadcastReceiver {
    public WeakReference<ConnectivityListener> listenerRef;

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    public void clearListener() {
        if (listenerRef != null) {
            listenerRef.clear();
        }
    }

    /**
     * Replaces any earlier listener with a fresh weak reference.
     */
    public void setListener(ConnectivityListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * True only when an active network exists and is both available and connected; no active
     * network gives false. This reports the device's link state, not whether any server can be
     * reached.
     */
    public boolean isOnline(final Context context) {
        boolean isOnline = false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            isOnline = (activeNetwork.isAvailable() && activeNetwork.isConnected());
        }
        return isOnline;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityListener listener = listenerRef.get();
        if (null != listener) {
            boolean connected = isOnline(context);
            listener.onConnectivityChanged(connected);
        }
    }
}
