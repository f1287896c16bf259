// Stand-in for the Appnext SDK's com.appnext.core.callbacks.OnAdClicked: ads never fill.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
