// Stand-in for AdMob's NativeAd.Image (shrunk e.h.b.b.a.t.c_2) (Google Mobile Ads SDK): ads never fill.
package e.h.b.b.a.t;

import android.graphics.drawable.Drawable;

/** NativeAd.Image: a() getDrawable. */
public abstract class c_2 {
    public abstract Drawable a();
}
