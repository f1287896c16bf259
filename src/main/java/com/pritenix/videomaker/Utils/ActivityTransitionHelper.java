/*
 * Picks the animations for the screen change just requested, so each call must follow
 * startActivity or finish: forward slides in from the left, back slides out right.
 */
package com.pritenix.videomaker.Utils;

import android.app.Activity;

/**
 * The screen-change animations, from the framework's own animations.
 */
public class ActivityTransitionHelper {

    public static void applyForwardTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void applyBackTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
