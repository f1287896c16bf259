package com.effect.core.network;

import android.app.Activity;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import app.net.connectivity.InternetCheckTask;
import app.net.connectivity.ResultCallback;

/**
 * Runs an InternetCheckTask for each check and hands its answer on to the listener. cancel()
 * drops the checks still pending, so their listeners are not called.
 */
public class ProgressCallbacks {

    /**
     * One instance per process. The activity passed in is not kept.
     */
    public static ProgressCallbacks instance;
    public int lastId = 0;
    // The task holds its callback weakly, so the pending callbacks are held here.
    public Map<InternetCheckTask, ResultCallback<Boolean>> pending = new LinkedHashMap<>();

    public static ProgressCallbacks getInstance(Activity activity) {
        if (instance == null) {
            instance = new ProgressCallbacks();
        }
        return instance;
    }

    public void check(final InternetCheck.Listener listener) {
        final int id = ++lastId;
        // A one-element array lets the callback refer to its own task, which can only be made
        // after the callback exists.
        final InternetCheckTask[] task = new InternetCheckTask[1];
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean connected) {
                // remove() returns null once the entry has been answered or cleared by cancel().
                // So the listener runs at most once, and never after cancel().
                if (pending.remove(task[0]) != null) {
                    listener.onChecked(id, connected, Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT);
                }
            }
        };
        task[0] = new InternetCheckTask(callback);
        // Put in the map before execute(), so an answer cannot arrive before its entry exists.
        pending.put(task[0], callback);
        task[0].execute();
    }

    public void cancel() {
        for (InternetCheckTask task : pending.keySet()) {
            task.cancel(true);
        }
        pending.clear();
    }
}
