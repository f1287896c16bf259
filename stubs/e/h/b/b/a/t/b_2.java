// Stand-in for AdMob's NativeAdOptions and its Builder (shrunk e.h.b.b.a.t.b_2) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a.t;

import e.h.b.b.a.q;

/** NativeAdOptions. */
public class b_2 {
    public final q videoOptions;

    public b_2(q videoOptions) {
        this.videoOptions = videoOptions;
    }

    /** NativeAdOptions.Builder: a(q) setVideoOptions, a() build. */
    public static class a_2 {
        private q videoOptions;

        public a_2 a(q videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public b_2 a() {
            return new b_2(videoOptions);
        }
    }
}
