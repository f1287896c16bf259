/*
 * Tests ActivityMakeVideo, which turns a template's system_log JSON and the picked images into an
 * ffmpeg command and shows its progress. template() builds a "mine" project with a blue 180x320
 * frame and a 4-second ProjectSettings, and make() writes a system_log and starts the activity.
 * Two tests run the real encoder and probe or check the result, while two swap in an FFmpeg stub
 * to inspect the command, the progress text or an early end. The static helpers prepareImages,
 * poll and ffmpeg are shared with EditImageTest and need the ffmpeg binary on the PATH.
 */
package com.pritenix.videomaker.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.model2.ProjectSettings;

import com.pritenix.videomaker.CommonClass.BaseActivity;
import com.pritenix.videomaker.Media.MediaItem;
import com.pritenix.videomaker.Utils.AppUtils;
import com.pritenix.videomaker.Utils.Constants;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MakeVideoTest {
    /**
     * One image input loops the still image for one second, and the image path follows the
     * prefix's "-i".
     */
    static final String SLOT = "{\"prefix\":[\"-loop\",\"1\",\"-t\",\"1\",\"-i\"],\"postfix\":[]}";
    /**
     * Three image slots come first, then initial_inputs add the frame looped for four seconds and
     * the wtr.png input. Keys a to d hold the filter flag, the filter graph, the map and the
     * encoder options. The command asserted below shows the activity turning {system} into
     * -filter_complex, {sarlog} into setsar, {syscon} into concat, {logdash} and {pythono} into
     * overlay, and {dashcode} into -map.
     */
    static final String LOG = "{\"images\":[" + SLOT + "," + SLOT + "," + SLOT + "],"
            + "\"initial_inputs\":[{\"prefix\":[\"-loop\",\"1\",\"-t\",\"4\",\"-i\"],\"name\":\"frame.png\",\"postfix\":[]},"
            + "{\"prefix\":[\"-i\"],\"name\":\"wtr.png\",\"postfix\":[]}],\"a\":[\"{system}\"],"
            + "\"b\":[\"[0:v]scale=180:320,{sarlog}=1[a];[1:v]scale=180:320[b];[2:v]scale=180:320[c];[a][b][c]{syscon}=n=3[v];"
            + "[3:v][v]{logdash}[o];[o][4:v]{pythono}=W-w:H-h,format=yuv420p[out]\"],"
            + "\"c\":[\"{dashcode}\",\"[out]\"],\"d\":[\"-c:v\",\"libx264\",\"-preset\",\"ultrafast\",\"-r\",\"25\",\"-t\",\"4\"]}";

    File folder;
    List<String> images;

    @Before
    public void template() throws Exception {
        folder = new File(AppUtils.getProjectsDir(RuntimeEnvironment.getApplication()) + "mine");
        folder.mkdirs();
        // A solid blue frame, the same 180x320 size the graph scales each image to, serves as
        // input 3 of the filter graph.
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=180x320", "-frames:v", "1", new File(folder, "frame.png").getPath());
        images = prepareImages();
        // Empty image1..3.jpg files sit in the template folder next to frame.png.
        for (int i = 1; i <= 3; i++) {
            new File(folder, "image" + i + ".jpg").createNewFile();
        }
        ProjectSettings settings = new ProjectSettings();
        settings.assetPath = "templates/mine.zip";
        settings.duration = 4;
        BaseActivity.projectSettings = settings;
    }

    ActivityMakeVideo make(String systemLog) throws Exception {
        Files.write(new File(folder, "system_log").toPath(), systemLog.getBytes());
        ActivityMakeVideo activity = Robolectric.buildActivity(ActivityMakeVideo.class).setup().get();
        // Advances the paused main looper by two seconds of virtual time, so work posted with a
        // delay during start-up runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void makesTheTemplatesVideoAndOpensTheSaveScreen() throws Exception {
        ActivityMakeVideo activity = make(LOG);
        // The real ffmpeg run finishes off the main thread, and poll keeps idling the looper until
        // the next screen has been started.
        poll(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertNotEquals("0 %", activity.percentText.getText().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pritenix.videomaker.Activity.ActivityVideoPreview", next.getComponent().getClassName());
        String video = next.getStringExtra(Constants.EXTRA_VIDEO_PATH);
        // The preview gets tempPath itself. ffprobe then expects 180x320 and about 4 s: the three
        // one-second images concatenated over the four-second frame, cut by -t 4.
        assertEquals(activity.tempPath, video);
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height:format=duration", "-of", "default=nw=1", video).start();
        String probe = new String(p.getInputStream().readAllBytes());
        assertTrue(probe, probe.contains("width=180") && probe.contains("height=320"));
        // Takes everything after "duration=" as the number, which relies on the format entry being
        // printed after the stream entries.
        float duration = Float.parseFloat(probe.substring(probe.indexOf("duration=") + 9).trim());
        assertEquals(4f, duration, 0.1f);
    }

    @Test
    public void aCommandFfmpegRejectsEndsWithoutTheSaveScreen() throws Exception {
        // An unknown filter name in place of {syscon} makes ffmpeg reject the graph. The activity
        // must then log the failure tag, start nothing and leave finished false.
        ActivityMakeVideo activity = make(LOG.replace("{syscon}", "nosuchfilter"));
        poll(() -> !ShadowLog.getLogsForTag(" FFMPEG Failed :").isEmpty());

        assertFalse(ShadowLog.getLogsForTag(" FFMPEG Failed :").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.finished);
    }

    @Test
    public void buildsTheCommandFromSystemLogAndShowsProgressFromTimeLines() throws Exception {
        ActivityMakeVideo activity = Robolectric.buildActivity(ActivityMakeVideo.class).setup().get();
        final List<String> cmd = new ArrayList<>();
        final ExecuteBinaryResponseHandler[] handler = new ExecuteBinaryResponseHandler[1];
        // The stub records the arguments and keeps the response handler instead of running ffmpeg,
        // so the test can feed progress lines by hand.
        activity.ffmpeg = new FFmpeg() {
            @Override
            public void execute(String[] args, ExecuteBinaryResponseHandler h) {
                cmd.addAll(Arrays.asList(args));
                handler[0] = h;
            }
        };
        activity.config = new JSONObject(LOG);
        activity.folderName = "mine";
        activity.imagePaths.addAll(images);
        activity.buildFfmpegCommand();

        List<String> expected = new ArrayList<>();
        for (String image : images) {
            expected.addAll(Arrays.asList("-loop", "1", "-t", "1", "-i", image));
        }
        // After the images come the frame, resolved inside the "mine" folder, and the wtr.png
        // input, which the activity replaces with its logoPath.
        expected.addAll(Arrays.asList("-loop", "1", "-t", "4", "-i", folder.getPath() + "/frame.png", "-i", activity.logoPath, "-filter_complex"));
        assertEquals(expected, cmd.subList(0, expected.size()));
        assertTrue(cmd.get(expected.size()).contains("setsar=1[a];[1:v]scale=180:320[b];[2:v]scale=180:320[c];[a][b][c]concat=n=3[v];[3:v][v]overlay[o];[o][4:v]overlay=W-w"));
        assertEquals(Arrays.asList("-map", "[out]"), cmd.subList(expected.size() + 1, expected.size() + 3));
        assertEquals(Arrays.asList("-flags", "+global_header", activity.tempPath), cmd.subList(cmd.size() - 3, cmd.size()));

        activity.initProgressViews();
        activity.totalDuration = 10;
        // A progress line with time=N/A must pass without an error. With totalDuration set to 10,
        // the test expects 40 % and the first status at time 1.20, then 50 % and the effect status
        // at time 6.50.
        handler[0].onProgress("frame=0 time=N/A bitrate=N/A");
        handler[0].onProgress("frame=30 time=00:00:01.20 bitrate=N/A");
        assertEquals("40 %", activity.percentText.getText().toString());
        assertEquals("Preparing Video..", activity.statusText.getText().toString());
        handler[0].onProgress("frame=162 time=00:00:06.50 bitrate=1kbits/s");
        assertEquals("50 %", activity.percentText.getText().toString());
        assertEquals("Add effect on video..", activity.statusText.getText().toString());
    }

    @Test
    public void fewerSlotFilesThanImagesEndsTheRun() throws Exception {
        ActivityMakeVideo activity = Robolectric.buildActivity(ActivityMakeVideo.class).setup().get();
        final boolean[] ended = new boolean[1];
        // Only killRunningProcesses is overridden, so the flag shows whether the activity ended
        // the run.
        activity.ffmpeg = new FFmpeg() {
            @Override
            public void killRunningProcesses() {
                ended[0] = true;
            }
        };
        activity.initProgressViews();
        activity.config = new JSONObject(LOG);
        activity.imagePaths.addAll(images.subList(0, 2));
        // Calls onPostExecute directly on the test thread with two image paths, the three-slot
        // config and no folderName set.
        activity.new LoadProjectTask().onPostExecute(null);
        // the third image has no slot: the loop ends, the run ends and the screen tells and closes
        assertTrue(ended[0]);
        assertEquals("Video could not be made", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** Three prepared 720x1280 JPEGs as the arrange screen leaves them in previewList. */
    static List<String> prepareImages() throws Exception {
        // Clears the static previewList first, so each call leaves exactly three items in red,
        // green, yellow order, matching the returned paths.
        ActivitySelectedImagePreview.previewList.clear();
        List<String> paths = new ArrayList<>();
        for (String colour : new String[]{"red", "green", "yellow"}) {
            File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), colour + ".jpg");
            ffmpeg("-f", "lavfi", "-i", "color=c=" + colour + ":s=720x1280", "-frames:v", "1", image.getPath());
            MediaItem item = new MediaItem();
            item.setPath(image.getPath());
            ActivitySelectedImagePreview.previewList.add(item);
            paths.add(image.getPath());
        }
        return paths;
    }

    /**
     * Waits up to 60 s, idling the main looper every 50 ms, and returns quietly on timeout so the
     * caller's assertions report the failure. The final idle runs work posted just as the
     * condition became true.
     */
    static void poll(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the system ffmpeg with -y to overwrite outputs and -v error to keep logs short, sharing
     * the test's console. Any nonzero exit code fails the test.
     */
    static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }
}
