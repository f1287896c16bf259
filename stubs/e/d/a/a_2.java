// Stand-in for the shrunk download manager library's download callback (e.d.a.a): the
// downloader calls these on the main thread.
package e.d.a;

public interface a_2 {
    /** The download is tried again after a failed attempt. */
    void a(int id);

    /** The download failed for good: HTTP status (or -1 without one) and message. */
    void a(int id, int code, String message);

    /** The response arrived; total is its length in bytes (-1 when unknown). */
    void a(int id, long total);

    /** done of total bytes are written to the destination. */
    void a(int id, long done, long total);

    /** The whole file is at path. */
    void a(int id, String path);
}
