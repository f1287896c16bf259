// Stand-in for the FFmpeg wrapper's ExecuteBinaryResponseHandler (shrunk name e.g.a.a.d_2):
// onStart, c(line) progress, d(output) success, b(output) failure, a() finish; empty bodies.
package e.g.a.a;

public class d_2 {
    public void onStart() {
    }

    public void c(String message) {
    }

    public void d(String message) {
    }

    public void b(String message) {
    }

    public void a() {
    }
}
