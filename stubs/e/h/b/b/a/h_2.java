// Stand-in for AdMob's InterstitialAd (shrunk e.h.b.b.a.h_2) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a;

import android.content.Context;

/**
 * InterstitialAd: a(String) setAdUnitId, a(d_2) loadAd, a(b_2) setAdListener, b() isLoaded,
 * c() show. A load reports nothing and b() is always false.
 */
public class h_2 {
    private String adUnitId;
    private b_2 listener;

    public h_2(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d_2 request) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
