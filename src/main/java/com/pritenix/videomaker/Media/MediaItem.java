package com.pritenix.videomaker.Media;

/**
 * One prepared image: the path of the JPEG that the arrange screen wrote.
 */
public class MediaItem {
    /**
     * No constructor sets it; it stays null until setPath.
     */
    public String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
