/*
 * Single-method callback through which an asynchronous task hands back its result, as
 * InternetCheckTask does with a Boolean.
 */
package app.net.connectivity;

public interface ResultCallback<T> {
    void onResult(T result);
}
