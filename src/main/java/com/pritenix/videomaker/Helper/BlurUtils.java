package com.pritenix.videomaker.Helper;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * A box blur in plain Java over the bitmap's pixels: each pixel becomes the mean of the square of
 * side 2 * radius + 1 around it (one pass along rows, one along columns, edges clamped).
 */
public class BlurUtils {

    /**
     * Works in place only when allowed and the bitmap is mutable; otherwise it works on an
     * ARGB_8888 copy and leaves the input as it was.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuse, Activity activity) {
        Bitmap out = canReuse && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Rows first: length w, h lines, step 1 within a row, w between rows. The second pass
        // reads temp back into pixels as columns: length h, w lines, step w, line step 1.
        boxPass(pixels, temp, w, h, 1, w, radius);
        boxPass(temp, pixels, h, w, w, 1, radius);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Blurs each of the lines lines of length len (step apart from pixel to pixel, lineStep apart
     * from line to line) with a running sum per channel.
     */
    public static void boxPass(int[] in, int[] out, int len, int lines, int step, int lineStep, int radius) {
        // Window width: radius 2 gives 5 pixels, so each channel's sum is divided by 5.
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Positions outside the line clamp to its ends, so edge pixels count several
                // times: with radius 2 at the start, the first pixel is added three times.
                int p = in[start + Math.min(Math.max(i, 0), len - 1) * step];
                // Alpha uses >>> so the sign bit doesn't make it negative; each channel stays
                // 0..255 and a sum stays at most 255 * div.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Writes the mean of the current window, floored by integer division, then slides
                // it one pixel: adds the one entering at i + radius + 1 and drops the one leaving
                // at i - radius.
                out[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int p = in[start + Math.min(i + radius + 1, len - 1) * step];
                int q = in[start + Math.max(i - radius, 0) * step];
                a += (p >>> 24) - (q >>> 24);
                r += ((p >> 16) & 0xff) - ((q >> 16) & 0xff);
                g += ((p >> 8) & 0xff) - ((q >> 8) & 0xff);
                b += (p & 0xff) - (q & 0xff);
            }
        }
    }
}
