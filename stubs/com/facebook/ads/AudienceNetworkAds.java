// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AudienceNetworkAds: ads never fill.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
