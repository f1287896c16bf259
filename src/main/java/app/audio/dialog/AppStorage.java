/*
 * Creates a fixed set of folders on external storage, stores the absolute paths of three of them
 * in static fields, and then empties the temporary image folder. The static fields are
 * process-wide state shared with the dialogs in this package. musicDir, tempImagesDir and
 * imageDirectory stay null until createDirectories runs, so it must be called before any code
 * builds paths from them. currentAudioPath is not set here; the audio dialog writes it.
 */
package app.audio.dialog;

import android.os.Environment;

import java.io.File;

public class AppStorage {

    public static String currentAudioPath;
    public static String musicDir;
    public static String tempImagesDir;
    public static String imageDirectory;

    public static void createDirectories() {
        String rootPath = Environment.getExternalStorageDirectory() +"/.com.example.partyclips/";
        File dir = new File(rootPath);
        File tempImages = new File(rootPath, "tempImages");
        File images = new File(rootPath, "images");
        File original = new File(rootPath, "orignalimages");

        File music = new File(rootPath, "lyricsvideo");

        File createVideos = new File(Environment.getExternalStorageDirectory(),"createVideo");

        createDirectory(dir);
        createDirectory(tempImages);
        createDirectory(images);
        createDirectory(original);
        createDirectory(music);
        createDirectory(createVideos);

        AppStorage.tempImagesDir=tempImages.getAbsolutePath();
        AppStorage.imageDirectory=images.getAbsolutePath();

        AppStorage.musicDir=music.getAbsolutePath();

        // This runs last because clearTempImages does nothing while tempImagesDir is still null.
        clearTempImages();
    }

    /**
     * Existing entries are left alone. mkdirs also creates missing parents, and both return values
     * are ignored, so a folder that cannot be created is simply absent afterwards.
     */
    public static void createDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
            dir.mkdir();
        }
    }

    public static void clearTempImages() {
        try {
            if (tempImagesDir != null) {
                File temp = new File(tempImagesDir);
                // listFiles returns null when the path is not a readable directory; the length
                // access then throws and the outer catch swallows it. Only direct children are
                // removed, and File.delete does not remove non-empty subfolders.
                File[] children = temp.listFiles();
                for (int i = 0; i < children.length; i++) {
                    try {
                        children[i].delete();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
