package com.pritenix.videomaker.Utils;

/**
 * Intent extra keys shared by the screens.
 */
public class Constants {
    /**
     * Sender and receiver must both use this key for the video's path.
     */
    public static final String EXTRA_VIDEO_PATH = "video_path";
}
