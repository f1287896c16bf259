// Stand-in for the download manager library's manager (com.coolerfall.download.DownloadManager)
// and its builder: downloads each request over OkHttp to its destination path on a background thread pool and
// reports start, progress, retry, success and failure on the main thread; cancel by id, release.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    public Context context;
    public OkHttpDownloader downloader;
    public ExecutorService executor;
    public final Handler main = new Handler(Looper.getMainLooper());
    public final AtomicInteger ids = new AtomicInteger();
    public final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    public static class Builder {
        public Context context;
        public OkHttpDownloader downloader;
        public int threadPoolSize = 1;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            DownloadManager manager = new DownloadManager();
            manager.context = context;
            manager.downloader = downloader;
            manager.executor = Executors.newFixedThreadPool(threadPoolSize);
            return manager;
        }
    }

    /** Queues the request and returns its id. */
    public int add(final DownloadRequest request) {
        request.id = ids.incrementAndGet();
        requests.put(request.id, request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        return request.id;
    }

    /** Cancels the request with this id: no callback of it follows. */
    public void cancel(int id) {
        DownloadRequest request = requests.remove(id);
        if (request != null) {
            request.canceled = true;
        }
    }

    /** Cancels every request and stops the threads. */
    public void release() {
        for (DownloadRequest request : requests.values()) {
            request.canceled = true;
        }
        requests.clear();
        executor.shutdownNow();
    }

    public void download(final DownloadRequest request) {
        int attempt = 0;
        while (!request.canceled) {
            int code = -1;
            String message;
            try (Response response = downloader.client.newCall(new Request.Builder().url(request.url).build()).execute()) {
                code = response.code();
                if (response.isSuccessful()) {
                    write(request, response);
                    return;
                }
                message = "HTTP " + code;
            } catch (IOException e) {
                message = String.valueOf(e.getMessage());
            }
            if (attempt++ >= request.retryTime) {
                final int status = code;
                final String error = message;
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        requests.remove(request.id);
                        request.listener.onFailure(request.id, status, error);
                    }
                });
                return;
            }
            post(request, new Runnable() {
                @Override
                public void run() {
                    request.listener.onRetry(request.id);
                }
            });
            try {
                Thread.sleep(request.retryIntervalMs);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void write(final DownloadRequest request, Response response) throws IOException {
        final long total = response.body().contentLength();
        post(request, new Runnable() {
            @Override
            public void run() {
                request.listener.onStart(request.id, total);
            }
        });
        File file = new File(request.destination);
        file.getParentFile().mkdirs();
        long done = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (request.canceled) {
                    return;
                }
                out.write(buffer, 0, read);
                done += read;
                long now = System.currentTimeMillis();
                // Progress is reported at most once per progress interval, and always at the end.
                if (done == total || now - lastReport >= request.progressIntervalMs) {
                    lastReport = now;
                    final long written = done;
                    post(request, new Runnable() {
                        @Override
                        public void run() {
                            request.listener.onProgress(request.id, written, total);
                        }
                    });
                }
            }
        }
        post(request, new Runnable() {
            @Override
            public void run() {
                requests.remove(request.id);
                request.listener.onSuccess(request.id, request.destination);
            }
        });
    }

    /** Runs the callback on the main thread unless the request was cancelled by then. */
    public void post(final DownloadRequest request, final Runnable callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.canceled) {
                    callback.run();
                }
            }
        });
    }
}
