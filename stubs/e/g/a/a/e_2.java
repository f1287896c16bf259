// Stand-in for the FFmpeg wrapper's FFmpeg class (shrunk name e.g.a.a.e_2): it runs Debian's
// ffmpeg program (found on PATH) instead of a bundled binary.
package e.g.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.g.a.a.p.a_2;
import e.g.a.a.p.b_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class e_2 {
    private static e_2 instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Process process;

    /** getInstance(context) */
    public static synchronized e_2 a(Context context) {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    /** loadBinary: the program is there when `ffmpeg -version` runs and exits 0. */
    public void a(i_2 handler) throws b_2 {
        int exit;
        try {
            Process version = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            version.getOutputStream().close();
            drain(version);
            exit = version.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new b_2();
        }
        handler.a();
        if (exit == 0) {
            handler.b();
        } else {
            handler.c();
        }
    }

    /**
     * execute: runs ffmpeg with the arguments on a background thread; each output line (stderr
     * merged) goes to c, then d or b by exit code, then a, all on the main thread.
     */
    public synchronized void a(String[] cmd, final d_2 handler) throws a_2 {
        if (process != null) {
            throw new a_2();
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
            handler.b(String.valueOf(e));
            handler.a();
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
                                handler.c(progress);
                            }
                        });
                    }
                    exit = started.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    exit = -1;
                }
                synchronized (e_2.this) {
                    process = null;
                }
                final boolean success = exit == 0;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.d(output.toString());
                        } else {
                            handler.b(output.toString());
                        }
                        handler.a();
                    }
                });
            }
        }).start();
    }

    /** killRunningProcesses */
    public synchronized void a() {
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
