// Stand-in for the FFmpeg wrapper's FFmpegCommandAlreadyRunningException (shrunk name e.g.a.a.p.a_2).
package e.g.a.a.p;

public class a_2 extends Exception {
    public a_2() {
        super("FFmpeg command is already running");
    }
}
