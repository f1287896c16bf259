package app.model2;

import e.h.d.v.c_2;
import app.main.core.api.ApiConfig;

public class ProjectSettings {

    @c_2("id")
    public String id;
    @c_2("title")
    public String title;
    @c_2("width")
    public int width;
    @c_2("height")
    public int height;
    @c_2("crop_width")
    public int cropWidth;
    @c_2("crop_height")
    public int cropHeight;
    @c_2("thumbnail")
    public String thumbnail;
    @c_2("video")
    public String video;
    @c_2("vid_status")
    public String vidStatus;

    @c_2("assets")
    public String assetPath;
    @c_2("assets_size")
    public int assetsSize;
    @c_2("asset_name")
    public String assetName;

    @c_2("duration")
    public int duration;

    /**
     * The URL getters join the base URL and the stored path with no separator added. A null path
     * yields the base URL followed by "null".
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
