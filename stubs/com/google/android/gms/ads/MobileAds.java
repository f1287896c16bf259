// Stand-in for AdMob's com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK): ads never fill.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
