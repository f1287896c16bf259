// Stand-in for the shrunk download manager library's download request (e.d.a.f) and its
// builder (f.b): what to fetch, where to write it, how often to retry and report progress.
package e.d.a;

import java.util.concurrent.TimeUnit;

public class f_2 {
    public String url;
    public String destination;
    public int retryTime;
    public long retryIntervalMs;
    public long progressIntervalMs;
    public m_2 priority;
    public int allowedNetworkTypes;
    public a_2 listener;
    public int id;
    public volatile boolean canceled;

    public static class b_2 {
        public final f_2 request = new f_2();

        public b_2 b(String url) {
            request.url = url;
            return this;
        }

        /** How many times a failed download is tried again. */
        public b_2 b(int retryTime) {
            request.retryTime = retryTime;
            return this;
        }

        /** The wait before a retry. */
        public b_2 b(long interval, TimeUnit unit) {
            request.retryIntervalMs = unit.toMillis(interval);
            return this;
        }

        /** The least time between two progress reports. */
        public b_2 a(long interval, TimeUnit unit) {
            request.progressIntervalMs = unit.toMillis(interval);
            return this;
        }

        public b_2 a(m_2 priority) {
            request.priority = priority;
            return this;
        }

        /** Network types the download may use; kept with the request only. */
        public b_2 a(int types) {
            request.allowedNetworkTypes = types;
            return this;
        }

        public b_2 a(String destination) {
            request.destination = destination;
            return this;
        }

        public b_2 a(a_2 listener) {
            request.listener = listener;
            return this;
        }

        public f_2 a() {
            return request;
        }
    }
}
