// Stand-in for the FFmpeg wrapper's FFmpegNotSupportedException (shrunk name e.g.a.a.p.b_2):
// thrown when the ffmpeg program cannot be started.
package e.g.a.a.p;

public class b_2 extends Exception {
    public b_2() {
        super("FFmpeg is not supported on this device");
    }
}
