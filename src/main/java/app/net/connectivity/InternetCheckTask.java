/*
 * Checks real internet access with one HTTP request made off the main thread, then delivers the
 * boolean result on the main thread. doInBackground runs on AsyncTask's worker thread, and
 * onPostExecute runs on the UI thread with its result. The callback is held weakly, so a callback
 * that has been collected gets no result.
 */
package app.net.connectivity;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InternetCheckTask extends AsyncTask<Void, Void, Boolean> {

    public WeakReference<ResultCallback<Boolean>> callbackRef;

    public InternetCheckTask(ResultCallback<Boolean> callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        try {
            URL url = null;
            try {
                // When the system property internet.check.url is set, it replaces the default
                // endpoint.
                url = new URL(System.getProperty("internet.check.url", "https://clients3.google.com/generate_204"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            }
            HttpURLConnection urlc = null;
            try {
                urlc = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            urlc.setRequestProperty("User-Agent", "Android");
            urlc.setRequestProperty("Connection", "close");
            // Only the connection phase is capped, at 1500 ms.
            urlc.setConnectTimeout(1500);
            urlc.connect();
            // The endpoint answers 204 with an empty body. Any other status or a non-empty body
            // makes the check false. The connection is closed either way.
            try {
                return (urlc.getResponseCode() == 204 &&
                        urlc.getContentLength() == 0);
            } finally {
                urlc.disconnect();
            }

        } catch (IOException e) {
            // Any I/O failure, including a timeout, counts as offline.
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // result is never null here, since every path through doInBackground returns a boolean.
        ResultCallback<Boolean> callback = callbackRef.get();
        if (null != callback) {
            callback.onResult(result);
        }
    }
}
