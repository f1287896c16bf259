/*
 * Callback that receives whether a connection check found a connection.
 */
package app.net.connectivity;

public interface ThemeChangeListener {
    void onConnectionChecked(boolean isConnected);
}
