// Stand-in for the FFmpeg wrapper's FFmpegCommandAlreadyRunningException
// (com.github.hiteshsondhi88.libffmpeg.exceptions).
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException() {
        super("FFmpeg command is already running");
    }
}
