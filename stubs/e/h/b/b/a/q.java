// Stand-in for AdMob's VideoOptions (shrunk e.h.b.b.a.q) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a;

/** VideoOptions. */
public class q {
    public final boolean startMuted;

    public q(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** VideoOptions.Builder: a(boolean) setStartMuted, a() build. */
    public static class a_2 {
        private boolean startMuted = true;

        public a_2 a(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public q a() {
            return new q(startMuted);
        }
    }
}
