// Stand-in for the Appnext SDK's com.appnext.base.Appnext: ads never fill.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
