// Stand-in for the FFmpeg wrapper's FFmpegNotSupportedException
// (com.github.hiteshsondhi88.libffmpeg.exceptions): thrown when the ffmpeg program cannot be
// started.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException() {
        super("FFmpeg is not supported on this device");
    }
}
