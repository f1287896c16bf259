// Stand-in for the Appnext SDK's com.appnext.core.callbacks.OnAdClosed: ads never fill.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
