package com.effect.core.network;

/**
 * The answer of an internet check run by ProgressCallbacks.
 */
public class InternetCheck {

    /**
     * Ids start at 1 and rise by one per check, in the order the checks were started.
     */
    public interface Listener {
        /**
         * Called on the main thread with the check's id, whether the check URL answered, and
         * whether the device runs KitKat.
         */
        void onChecked(int id, boolean connected, boolean isKitKat);
    }
}
