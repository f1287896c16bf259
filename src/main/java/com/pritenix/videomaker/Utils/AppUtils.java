package com.pritenix.videomaker.Utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders and file helpers. Saved videos go to "Birthday Video Maker" on external
 * storage, unzipped templates under the app's files folder, downloads and temp outputs in its
 * cache. The folder getters end with a separator, since callers append a name directly.
 */
public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVideoFolder(Context context) {
        return folder(new File(Environment.getExternalStorageDirectory(), "Birthday Video Maker"));
    }

    public static String getProjectsDir(Context context) {
        return folder(new File(context.getFilesDir(), "templates"));
    }

    public static String getDownloadPath(Context context) {
        return folder(new File(context.getCacheDir(), "downloads"));
    }

    public static String folder(File dir) {
        // The result of mkdirs is not checked; it is false also when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The template's folder name is the last part of its URL without the extension: ".../cake.zip"
     * gives "cake".
     */
    public static String getFolderName(String url) {
        // With no slash, lastIndexOf gives -1, so the whole string is used.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot, such as ".zip", whole; a name with
        // no dot is kept whole too.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * A new, not yet existing .mp4 path in the cache folder on each call.
     */
    public static String getTempPath(Context context) {
        return newFile(folder(context.getCacheDir()), "temp_");
    }

    /**
     * A new, not yet existing .mp4 path in the videos folder on each call.
     */
    public static String generateOutputPath(Context context) {
        return newFile(getVideoFolder(context), "Video_");
    }

    public static String newFile(String folder, String prefix) {
        long stamp = System.currentTimeMillis();
        // Counts up from the current time until a name is free: if temp_ + stamp + .mp4 exists,
        // stamp + 1 is tried next.
        while (new File(folder + prefix + stamp + ".mp4").exists()) {
            stamp++;
        }
        return folder + prefix + stamp + ".mp4";
    }

    public static boolean isVideoFile(String path) {
        // Compares case-insensitively, so "clip.MP4" counts too.
        return path.toLowerCase().endsWith(".mp4");
    }

    public static void scanFile(Context context, File file) {
        // Adds the file to the media store; no MIME type and no completion callback are passed.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void moveFile(String from, String to) {
        // renameTo fails across file systems, such as from the cache to external storage; then the
        // bytes are copied and the source deleted.
        if (!new File(from).renameTo(new File(to))) {
            copyFile(from, to);
            new File(from).delete();
        }
    }

    public static void copyFile(String from, String to) {
        // try-with-resources closes both streams, also when reading or writing throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
