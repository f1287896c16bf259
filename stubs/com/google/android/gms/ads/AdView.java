// Stand-in for AdMob's com.google.android.gms.ads.AdView (banner) (Google Mobile Ads SDK): ads never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import e.h.b.b.a.b_2;
import e.h.b.b.a.d_2;
import e.h.b.b.a.e_2;

/** A banner that never fills: a(request) (loadAd) reports nothing to the listener. */
public class AdView extends FrameLayout {
    private e_2 adSize;
    private String adUnitId;
    private b_2 adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(b_2 adListener) {
        this.adListener = adListener;
    }

    /** loadAd */
    public void a(d_2 request) {
    }
}
