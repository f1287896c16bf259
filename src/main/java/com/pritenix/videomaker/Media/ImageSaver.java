/*
 * Writes the bitmap to the given path as a JPEG at quality 100, closing the stream in finally even
 * if compressing fails.
 */
package com.pritenix.videomaker.Media;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a JPEG file.
 */
public class ImageSaver {

    public static void save(String path, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }
}
