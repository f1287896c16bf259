// Stand-in for AdMob's com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK): ads never fill.
package com.google.android.gms.ads;

import android.content.Context;

/** A load reports nothing and isLoaded() is always false. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
