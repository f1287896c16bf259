// Stand-in for AdMob's com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads SDK): ads never fill.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/** Never made, since no native ad fills. */
public abstract class UnifiedNativeAd {
    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract NativeAd.Image getIcon();

    public abstract Double getStarRating();

    public abstract VideoController getVideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
