// Stand-in for the FFmpeg wrapper's load-binary response handler
// (com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler).
package com.github.hiteshsondhi88.libffmpeg;

public interface LoadBinaryResponseHandler {
    void onStart();

    void onSuccess();

    void onFailure();
}
