// Stand-in for AdMob's VideoController (shrunk e.h.b.b.a.p) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a;

/** VideoController: a() hasVideoContent, a(a_2) setVideoLifecycleCallbacks. */
public class p {
    private a_2 callbacks;

    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** VideoLifecycleCallbacks: a() onVideoEnd. */
    public static abstract class a_2 {
        public void a() {
        }
    }
}
