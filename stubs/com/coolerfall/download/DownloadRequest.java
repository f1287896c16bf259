// Stand-in for the download manager library's download request
// (com.coolerfall.download.DownloadRequest) and its builder: what to fetch, where to write it, how
// often to retry and report progress.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    /** Network type bit for mobile data. */
    public static final int NETWORK_MOBILE = 1;

    public String url;
    public String destination;
    public int retryTime;
    public long retryIntervalMs;
    public long progressIntervalMs;
    public Priority priority;
    public int allowedNetworkTypes;
    public DownloadCallback listener;
    public int id;
    public volatile boolean canceled;

    public static class Builder {
        public final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        /** How many times a failed download is tried again. */
        public Builder retryTime(int retryTime) {
            request.retryTime = retryTime;
            return this;
        }

        /** The wait before a retry. */
        public Builder retryInterval(long interval, TimeUnit unit) {
            request.retryIntervalMs = unit.toMillis(interval);
            return this;
        }

        /** The least time between two progress reports. */
        public Builder progressInterval(long interval, TimeUnit unit) {
            request.progressIntervalMs = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            request.priority = priority;
            return this;
        }

        /** Network types the download may use; kept with the request only. */
        public Builder allowedNetworkTypes(int types) {
            request.allowedNetworkTypes = types;
            return this;
        }

        public Builder destinationFilePath(String destination) {
            request.destination = destination;
            return this;
        }

        public Builder downloadCallback(DownloadCallback listener) {
            request.listener = listener;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
