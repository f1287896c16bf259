// Stand-in for the Appnext SDK's com.appnext.core.callbacks.OnAdError: ads never fill.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
