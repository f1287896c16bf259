// Stand-in for AdMob's AdListener (shrunk e.h.b.b.a.b_2) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a;

/** AdListener: a() onAdClosed, a(int) onAdFailedToLoad, d() onAdLoaded, e() onAdOpened. */
public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }

    public void e() {
    }
}
