// Stand-in for AdMob's com.google.android.gms.ads.AdSize (Google Mobile Ads SDK): ads never fill.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
