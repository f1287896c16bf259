/*
 * Holds one folder's images for Gson mapping, under the JSON keys bucket, pathFirstImage and
 * arrImage.
 */
package app.model2;

import com.pritenix.videomaker.GetsetClass.ImageSelect;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlbumModel {
    @SerializedName("bucket")
    public String bucket;
    @SerializedName("pathFirstImage")
    public String pathFirstImage;
    @SerializedName("arrImage")
    public ArrayList<ImageSelect> images;

    /**
     * The given list is kept rather than copied, so addImage also changes the caller's list.
     * pathFirstImage may stay null until a caller sets it.
     */
    public AlbumModel(String folderName, String pathFirstImage, ArrayList<ImageSelect> images){
        this.bucket = folderName;
        this.pathFirstImage = pathFirstImage;
        this.images = images;
    }

    public ArrayList<ImageSelect> getImages() {
        return images;
    }

    public void addImage(ImageSelect image){
        this.images.add(image);
    }
    public String getBucket() {
        return bucket;
    }
}
