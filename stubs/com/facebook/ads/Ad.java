// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.Ad: ads never fill.
package com.facebook.ads;

public interface Ad {
}
