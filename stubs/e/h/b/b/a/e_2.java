// Stand-in for AdMob's AdSize (shrunk e.h.b.b.a.e_2) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a;

/** AdSize; m is the SMART_BANNER size. */
public class e_2 {
    public static final e_2 m = new e_2(-1, -2);

    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
