// Stand-in for AdMob's com.google.android.gms.ads.AdRequest and its Builder (Google Mobile Ads SDK): ads never fill.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
