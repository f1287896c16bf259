// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeAd and its Image (Google Mobile Ads SDK): ads never fill.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
