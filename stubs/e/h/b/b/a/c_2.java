// Stand-in for AdMob's AdLoader and its Builder (shrunk e.h.b.b.a.c_2) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a;

import android.content.Context;

import e.h.b.b.a.t.b_2;
import e.h.b.b.a.t.g_2;

/** AdLoader: a(d_2) loadAd, which reports nothing (no native ad ever fills). */
public class c_2 {

    public void a(d_2 request) {
    }

    /**
     * AdLoader.Builder: a(g_2.a_2) forUnifiedNativeAd, a(t.b_2) withNativeAdOptions,
     * a(b_2) withAdListener, a() build.
     */
    public static class a_2 {
        private g_2.a_2 nativeListener;
        private b_2 options;
        private e.h.b.b.a.b_2 adListener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 a(g_2.a_2 listener) {
            this.nativeListener = listener;
            return this;
        }

        public a_2 a(b_2 options) {
            this.options = options;
            return this;
        }

        public a_2 a(e.h.b.b.a.b_2 listener) {
            this.adListener = listener;
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
