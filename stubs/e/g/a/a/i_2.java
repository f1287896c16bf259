// Stand-in for the FFmpeg wrapper's load-binary response handler (shrunk name e.g.a.a.i_2):
// a() start, b() success, c() failure.
package e.g.a.a;

public interface i_2 {
    void a();

    void b();

    void c();
}
