/*
 * Plays one video whose path arrives in the "uri" extra and offers buttons that share it to other
 * apps. onCreate reads the path and sets up the player and its thumbnail. It gives each of the
 * four share buttons a package-name fragment for shareToPackage and registers the file with
 * MediaStore. shareToPackage first scans the file so that the scanner returns a content Uri, then
 * builds a send intent around that Uri. The player's static state is released in onPause and again
 * in onDestroy.
 */
package com.bribera.slowfastmotionsvideo;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dd.ShadowLayout;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

public class ShareActivity extends AppCompatActivity {

    public String videoPath;
    public JZVideoPlayerStandard videoPlayer;
    public ImageView backButton;

    public ShadowLayout facebookLayout = null;
    public ShadowLayout instagramLayout = null;
    public ShadowLayout whatsappLayout = null;
    public ShadowLayout youtubeLayout = null;



    /**
     * Returns null without touching MediaStore when the file is missing; otherwise it returns the
     * insert result, which onCreate ignores.
     */
    public Uri insertVideoIntoMediaStore(File videoFile) {
        if (!videoFile.exists()) {
            return null;
        }
        // Capacity 3 matches the three columns put below: a fixed title, the MIME type and the
        // absolute file path.
        ContentValues content = new
                ContentValues(3);
        content.put(MediaStore.Video.VideoColumns.TITLE, "VideoFX");
        content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        content.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        ContentResolver resolver = getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
        return uri;
    }

    // Scans the file, then sends it to the first app whose package name contains the given text
    public void shareToPackage(Context context, String path, String name) {
        // The send intent is built only in the completion callback, because the content Uri it
        // shares is the one the scanner hands back.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @SuppressLint("WrongConstant")
            public void onScanCompleted(String scannedPath, Uri uri) {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/mp4");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("android.intent.extra.TEXT", "http://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Each matching activity overwrites the package set before it, so the last
                    // match wins. name is tested against the lowercased package name, so it must
                    // itself be lowercase to match. When nothing matches, no package is set and
                    // the system chooses among all receivers.
                    for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                        if (info.activityInfo.packageName.toLowerCase().contains(name)) {
                            intent.setPackage(info.activityInfo.packageName);
                        }
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "Application not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onBackPressed() {
        // When the player's backPress returns true, the press counts as handled by the player and
        // the activity stays; the action bar is shown again if there is one.
        if (JZVideoPlayer.backPress()) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
                return;
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The path is read only on a fresh start. On a recreated instance, or when there are no
        // extras, finish() is called, but that does not leave onCreate, so the setup below still
        // runs.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                videoPath = extras.getString("uri");
            } else {
                finish();
            }
        } else {
            finish();
        }

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.native_ad_container);

        backButton = findViewById(R.id.img_Back);
        videoPlayer = findViewById(R.id.videoplayer);
        facebookLayout = findViewById(R.id.ll_facebook);
        instagramLayout = findViewById(R.id.ll_instagram);
        whatsappLayout = findViewById(R.id.ll_whatshapp);
        youtubeLayout = findViewById(R.id.Slshare);

        videoPlayer.setUp(String.valueOf(videoPath), 0, "");

        RequestBuilder<Drawable> loadImage;
        // Glide loads a frame from the same path into the player's thumbnail, cropped to fill it.
        loadImage = Glide.with(getApplicationContext()).load(videoPath);
        loadImage.centerCrop();
        loadImage.into(videoPlayer.thumbImageView);
        // This display type is a static setting on JZVideoPlayer, so it affects every player
        // instance, not only this one.
        JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE = JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT;
        videoPlayer.batteryLevel.setVisibility(View.GONE);
        videoPlayer.batteryTimeLayout.setVisibility(View.GONE);
        videoPlayer.startVideo();
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToPackage(getApplicationContext(), videoPath, "com.facebook.katana");
            }
        });
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToPackage(getApplicationContext(), videoPath, "com.instagram.android");
            }
        });
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToPackage(getApplicationContext(), videoPath, "com.whatsapp");
            }
        });
        youtubeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToPackage(getApplicationContext(), videoPath, "com.google.android.youtube1");
            }
        });
        try {
            // Failures while inserting into MediaStore are only logged, so the screen still opens
            // when the insert throws.
            insertVideoIntoMediaStore(new File(videoPath));
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        JZVideoPlayer.releaseAllVideos();
        finish();
    }

    public void onPause() {
        super.onPause();

        JZVideoPlayer.releaseAllVideos();
    }

}
