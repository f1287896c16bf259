// Stand-in for the download manager library's OkHttp downloader
// (com.coolerfall.download.OkHttpDownloader): wraps the OkHttpClient the downloads run on.
package com.coolerfall.download;

import okhttp3.OkHttpClient;

public class OkHttpDownloader {
    public final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }
}
