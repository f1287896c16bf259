// Stand-in for AdMob's AdRequest and its Builder (shrunk e.h.b.b.a.d_2) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a;

/** AdRequest. */
public class d_2 {

    /** AdRequest.Builder: a() build. */
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
