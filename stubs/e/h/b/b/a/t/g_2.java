// Stand-in for AdMob's UnifiedNativeAd (shrunk e.h.b.b.a.t.g_2) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a.t;

import e.h.b.b.a.p;

/**
 * UnifiedNativeAd: d() headline, b() body, c() call to action, e() icon, h() star rating,
 * a() advertiser, j() video controller. Never made, since no native ad fills.
 */
public abstract class g_2 {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract c_2 e();

    public abstract Double h();

    public abstract p j();

    /** OnUnifiedNativeAdLoadedListener. */
    public interface a_2 {
        void a(g_2 unifiedNativeAd);
    }
}
