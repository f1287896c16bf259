// Stand-in for AdMob's MobileAds (shrunk e.h.b.b.a.j_2) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a;

import android.content.Context;

/** MobileAds: a(context, appId) initialize. */
public class j_2 {
    public static void a(Context context, String appId) {
    }
}
