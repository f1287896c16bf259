// Stand-in for the RoundedHorizontalProgressBar view library: a horizontal ProgressBar whose
// animateProgress(duration, from, to) moves the progress to the new value.
package com.sasank.roundedhorizontalprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Shows progress to (the animation from from over duration is left out). */
    public void animateProgress(int duration, int from, int to) {
        setProgress(to);
    }
}
