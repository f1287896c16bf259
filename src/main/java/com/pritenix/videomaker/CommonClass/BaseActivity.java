package com.pritenix.videomaker.CommonClass;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.model2.ProjectSettings;

import com.pritenix.videomaker.Activity.ActivityImagepicker;
import com.pritenix.videomaker.Activity.ActivityMyVideo;
import com.pritenix.videomaker.Activity.ActivityVideoPreview;
import com.pritenix.videomaker.Activity.ActivityVideoView;
import com.pritenix.videomaker.Utils.Constants;

import java.io.File;

/**
 * The screens' common base. currentEffect is the theme being previewed (null when a saved video
 * is shown); projectSettings is the theme the user makes a video from.
 */
public class BaseActivity extends AppCompatActivity {
    public static ProjectSettings currentEffect;
    public static ProjectSettings projectSettings;

    public void openEffect(ProjectSettings effect) {
        projectSettings = effect;
        startActivity(new Intent(this, ActivityImagepicker.class));
    }

    /**
     * Opens a saved video on the video screen; its result (a delete) comes back to this screen.
     * A null item (the list's empty slot) opens nothing.
     */
    public void openVideo(Activity activity, String path) {
        if (path == null) {
            return;
        }
        // A null currentEffect tells the video screen it shows a saved video rather than a theme.
        currentEffect = null;
        Intent intent = new Intent(this, ActivityVideoView.class).putExtra(Constants.EXTRA_VIDEO_PATH, path);
        // The result comes back to this activity's onActivityResult with
        // ActivityMyVideo.REQUEST_CODE.
        startActivityForResult(intent, ActivityMyVideo.REQUEST_CODE);
    }

    /**
     * Opens the save screen for the made video, when FFmpeg made one.
     */
    public void handleCreatedVideo(ProjectSettings settings, String path) {
        // If no file was made, nothing opens and nothing is shown.
        if (new File(path).exists()) {
            projectSettings = settings;
            startActivity(new Intent(this, ActivityVideoPreview.class).putExtra(Constants.EXTRA_VIDEO_PATH, path));
        }
    }

    public void shareVideo(String path) {
        // The authority is the package name plus ".provider". It must match the provider declared
        // in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app that receives the share read the content URI without storage permission.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share Video"));
    }
}
