package com.pritenix.videomaker;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The app's Application as Robolectric starts it (robolectric.properties). Robolectric's native
 * graphics runtime sets up its JNI class table the first time it reads a file descriptor, and two
 * threads doing that at once (Glide decoding two videos' thumbnails) abort the test JVM. So one
 * such read is made here on the main thread, before the app and its screens start.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        File empty = new File(getCacheDir(), "native-runtime-warm-up");
        try {
            empty.createNewFile();
            try (FileInputStream in = new FileInputStream(empty)) {
                // The result is ignored, since an empty file decodes to null. Only this first
                // native descriptor read matters.
                BitmapFactory.decodeFileDescriptor(in.getFD());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        empty.delete();
        // Runs after the warm-up so no app thread can race it.
        super.onCreate();
    }
}
