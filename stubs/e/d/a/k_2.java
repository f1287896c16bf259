// Stand-in for the shrunk download manager library's OkHttp downloader (e.d.a.k): wraps the
// OkHttpClient the downloads run on.
package e.d.a;

import okhttp3.OkHttpClient;

public class k_2 {
    public final OkHttpClient client;

    public k_2(OkHttpClient client) {
        this.client = client;
    }

    public static k_2 a(OkHttpClient client) {
        return new k_2(client);
    }
}
