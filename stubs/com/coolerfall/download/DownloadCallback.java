// Stand-in for the download manager library's download callback
// (com.coolerfall.download.DownloadCallback): the downloader calls these on the main thread.
package com.coolerfall.download;

public interface DownloadCallback {
    /** The download is tried again after a failed attempt. */
    void onRetry(int downloadId);

    /** The download failed for good: HTTP status (or -1 without one) and message. */
    void onFailure(int downloadId, int statusCode, String errMsg);

    /** The response arrived; totalBytes is its length in bytes (-1 when unknown). */
    void onStart(int downloadId, long totalBytes);

    /** bytesWritten of totalBytes are written to the destination. */
    void onProgress(int downloadId, long bytesWritten, long totalBytes);

    /** The whole file is at filePath. */
    void onSuccess(int downloadId, String filePath);
}
