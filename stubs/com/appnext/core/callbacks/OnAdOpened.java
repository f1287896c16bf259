// Stand-in for the Appnext SDK's com.appnext.core.callbacks.OnAdOpened: ads never fill.
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
