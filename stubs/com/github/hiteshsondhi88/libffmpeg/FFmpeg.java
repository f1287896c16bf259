// Stand-in for the FFmpeg wrapper's FFmpeg class (com.github.hiteshsondhi88.libffmpeg.FFmpeg): it
// runs Debian's ffmpeg program (found on PATH) instead of a bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Process process;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** The program is there when `ffmpeg -version` runs and exits 0. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        int exit;
        try {
            // Unlike the library, which copies a bundled binary for the device's CPU in a
            // background task, this runs the ffmpeg found on PATH and blocks the calling thread
            // until it exits, so the handler is called on that thread.
            Process version = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            version.getOutputStream().close();
            drain(version);
            exit = version.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new FFmpegNotSupportedException();
        }
        handler.onStart();
        if (exit == 0) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
    }

    /**
     * Runs ffmpeg with the arguments on a background thread; each output line (stderr merged)
     * goes to onProgress, then onSuccess or onFailure by exit code, then onFinish, all on the main
     * thread.
     */
    public synchronized void execute(String[] cmd, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        // An empty cmd is accepted here and runs ffmpeg with no arguments, whereas the library
        // rejects an empty command with IllegalArgumentException.
        if (process != null) {
            throw new FFmpegCommandAlreadyRunningException();
        }
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.addAll(Arrays.asList(cmd));
        final Process started;
        try {
            started = new ProcessBuilder(args).redirectErrorStream(true).start();
            // no answer to any prompt: stdin is closed
            started.getOutputStream().close();
        } catch (IOException e) {
            handler.onStart();
            handler.onFailure(String.valueOf(e));
            handler.onFinish();
            return;
        }
        process = started;
        handler.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exit;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        final String progress = line;
                        output.append(line).append('\n');
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    exit = started.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    exit = -1;
                }
                synchronized (FFmpeg.this) {
                    process = null;
                }
                final boolean success = exit == 0;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    public synchronized void killRunningProcesses() {
        if (process != null) {
            process.destroy();
        }
    }

    private static void drain(Process p) throws IOException {
        byte[] buffer = new byte[4096];
        while (p.getInputStream().read(buffer) != -1) {
        }
    }
}
