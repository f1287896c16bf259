/*
 * Gson model of one project's settings: frame and crop sizes, media paths, status, asset details
 * and duration. The URL getters turn the stored paths into full URLs by putting
 * ApiConfig.getBaseUrl() in front of them.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;
import app.main.core.api.ApiConfig;

public class ProjectSettings {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("crop_width")
    public int cropWidth;
    @SerializedName("crop_height")
    public int cropHeight;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("video")
    public String video;
    @SerializedName("vid_status")
    public String vidStatus;

    /**
     * The JSON key assets maps to assetPath, and assets_size maps to assetsSize.
     */
    @SerializedName("assets")
    public String assetPath;
    @SerializedName("assets_size")
    public int assetsSize;
    @SerializedName("asset_name")
    public String assetName;

    @SerializedName("duration")
    public int duration;

    /**
     * The stored path is appended as is, with no separator added between it and the base URL.
     */
    public String getAssetUrl(){
        return ApiConfig.getBaseUrl() + assetPath;
    }

    public int getAssetsSize() {
        return assetsSize;
    }

    public int getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return ApiConfig.getBaseUrl() + thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return ApiConfig.getBaseUrl() + video;
    }

    public int getWidth() {
        return width;
    }
}
