/*
 * Builds an in-memory album list from the MediaStore in two steps. getAllImages() fills the images
 * field with one ImageSelect per image row, then loadAlbums() groups that field by folder name.
 * loadAlbums() reads only the field, so calling it before any images are loaded gives an empty
 * list.
 */
package app.editor.core.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pritenix.videomaker.GetsetClass.ImageSelect;

import java.util.ArrayList;

import app.model2.AlbumModel;

/**
 * Reads the device's images from the MediaStore: each image's file path and the name of the
 * folder (bucket) it lies in.
 */
public class AlbumLoader {
    public Context context;
    public ArrayList<ImageSelect> images = new ArrayList<>();
    public ArrayList<AlbumModel> albums = new ArrayList<>();

    public AlbumLoader(Context context) {
        this.context = context;
    }

    public ArrayList<ImageSelect> getAllImages() {
        images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // No selection and no sort order are given, so every external image row comes back in the
        // provider's order. A null cursor leaves the list empty.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new ImageSelect(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))));
            }
            cursor.close();
        }
        return images;
    }

    /**
     * Groups the images read by getAllImages() into one album per folder.
     */
    public ArrayList<AlbumModel> loadAlbums() {
        albums = new ArrayList<>();
        for (ImageSelect image : images) {
            // This is a linear scan of the albums for each image. For example, images in folders
            // A, B, A give album A with two images and album B with one.
            AlbumModel album = null;
            for (AlbumModel each : albums) {
                if (each.getBucket().equals(image.getFolderName())) {
                    album = each;
                }
            }
            if (album == null) {
                // The first image seen in a folder becomes its cover path. The image is added
                // right after, so every album holds at least one image.
                album = new AlbumModel(image.getFolderName(), image.getPath(), new ArrayList<ImageSelect>());
                albums.add(album);
            }
            album.addImage(image);
        }
        return albums;
    }
}
