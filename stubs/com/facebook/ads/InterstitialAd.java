// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.InterstitialAd: ads never fill.
package com.facebook.ads;

import android.content.Context;

/** A load reports nothing and no ad is ever loaded. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
