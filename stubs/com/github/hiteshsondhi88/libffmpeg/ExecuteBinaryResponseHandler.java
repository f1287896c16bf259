// Stand-in for the FFmpeg wrapper's ExecuteBinaryResponseHandler
// (com.github.hiteshsondhi88.libffmpeg): onStart, onProgress(line), onSuccess(output),
// onFailure(output), onFinish; empty bodies.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
