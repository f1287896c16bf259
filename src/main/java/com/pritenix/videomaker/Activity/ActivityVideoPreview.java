/*
 * Plays a freshly rendered video in an ExoPlayer, moves it into the app's output location, and
 * lets the user share it or go on to the theme screen. onCreate sizes the player card to the
 * project's shape, builds the player with initPlayer, and then calls showSaveMessage, which runs
 * saveVideo while isSaved is false. saveVideo moves the file, rescans it, points videoPath at the
 * new path and rebuilds the player on it. The share handlers check isSaved so the move runs at
 * most once, and they build their FileProvider URI from outputPath. The player sits in a static
 * field that onResume, onPause and onDestroy all act on.
 */
package com.pritenix.videomaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.pritenix.videomaker.CommonClass.BaseActivity;

import app.moreapps.AdManager;
import app.model2.ProjectSettings;
import com.pritenix.videomaker.Utils.AppUtils;
import com.pritenix.videomaker.Utils.Constants;

import java.io.File;

public class ActivityVideoPreview extends BaseActivity {

    /**
     * Static, so it outlives any one activity instance; onDestroy releases it and sets it back to
     * null.
     */
    public static SimpleExoPlayer player;
    /**
     * onResume restarts playback only when this equals "play"; onStop sets it to null, and
     * onResume catches the resulting NullPointerException.
     */
    public static String playState = "";
    public  Handler handler=new Handler();
    public  Handler seekHandler=new Handler();
    public MediaSource mediaSource;
    public TrackSelector trackSelector;
    /**
     * windowIndex and positionMs are the seek target that addPlayerListener applies before
     * preparing; the end-of-playback handler resets positionMs to 0.
     */
    public int windowIndex = 0;
    /**
     * Starts true because initPlayer starts playback with playWhenReady; onPlayPauseClicked flips
     * it on each tap.
     */
    public boolean isPlaying = true;
    /**
     * Set only by saveVideo; every path that needs the moved file checks it so the move is not
     * repeated.
     */
    public boolean isSaved = false;
    public boolean isFirstShare = true;
    /**
     * Position in milliseconds within windowIndex.
     */
    public long positionMs = 0;
    public Handler delayHandler = new Handler();
    public String videoPath = "";
    /**
     * Stays null until saveVideo assigns the generated destination.
     */
    public String outputPath;
    public ExtractorsFactory extractorsFactory;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public ImageView pauseIcon, playIcon, whatsappIcon, facebookIcon, instagramIcon, moreIcon, menuIcon;
    public PlayerView playerView;
    public Button fullPlayerButton;
    public CardView playerParent;
    public LinearLayout nextButton;
    public ProjectSettings settings;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        // FLAG_KEEP_SCREEN_ON keeps the display awake while the preview is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AdManager.getInstance().loadBannerAd(ActivityVideoPreview.this, (LinearLayout) findViewById(R.id.banner_container10));

        pauseIcon = findViewById(R.id.iv_pause);
        playIcon = findViewById(R.id.iv_play);
        playerParent = findViewById(R.id.cv_player_parent);
        playerView = findViewById(R.id.pv_video_player);
        menuIcon = findViewById(R.id.ImgMenu);
        whatsappIcon = findViewById(R.id.iv_whatsapp);
        facebookIcon = findViewById(R.id.iv_facebook);
        instagramIcon = findViewById(R.id.iv_instagram);
        moreIcon = findViewById(R.id.iv_more);
        LinearLayout ll = (LinearLayout) findViewById(R.id.banner);
        fullPlayerButton = findViewById(R.id.bt_full_player);
        nextButton = findViewById(R.id.cv_next);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // projectSettings is inherited from BaseActivity.
        settings = projectSettings;
        videoPath = getIntent().getStringExtra(Constants.EXTRA_VIDEO_PATH);
        // If sizing throws, the stack trace is printed and the card keeps the size given by the
        // layout.
        try {
            // 540-wide projects are sized from the screen height, others from the width
            if (settings.getWidth() == 540) {
                setHeightBasedSize();
            } else {
                setWidthBasedSize();
            }
        }catch (RuntimeException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // initPlayer must run before showSaveMessage, because saveVideo releases the current
        // player and builds a new one.
        initPlayer();
        showSaveMessage();

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onNextClicked();
            }
        });
        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareWhatsapp();
            }
        });
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareFacebook();
            }
        });
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareInstagram();
            }
        });
        moreIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onMoreClicked();
            }
        });
        fullPlayerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onPlayPauseClicked();
            }
        });
        shouldShowRateDialog(this).booleanValue();

        menuIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void shareWhatsapp() {
        shareToApp("com.whatsapp","Whatsapp");
    }

    /**
     * Both branches end in openThemes, which finishes this activity; the unsaved branch pauses
     * playback first.
     */
    public void onNextClicked(){
        if (isSaved) {
            openThemes();
        } else {
            pausePlayer();
            openThemes();
        }
    }

    /**
     * In the unsaved branch the toast is built after saveVideo, so it shows the new location:
     * saveVideo has already replaced videoPath with outputPath.
     */
    public void showSaveMessage(){
        if (isSaved) {
            Toast.makeText(this, getString(R.string.video_is_saved) + " " + videoPath, Toast.LENGTH_SHORT).show();
        } else {
            saveVideo();
            Toast.makeText(this, "Video Saved to " + videoPath, Toast.LENGTH_SHORT).show();
        }
    }

    public void shareFacebook() {
        shareToApp("com.facebook.katana","Facebook");
    }

    public void shareInstagram() {
        shareToApp("com.instagram.android","Instagram");
    }

    /**
     * Saves first if needed, then passes outputPath to shareVideo; the first call also clears
     * isFirstShare.
     */
    public void onMoreClicked(){
        if (isFirstShare) {
            isFirstShare = false;
            if (!isSaved) {
                saveVideo();
            }
            shareVideo(outputPath);
        } else {
            if (!isSaved) {
                saveVideo();
            }
            shareVideo(outputPath);
        }
    }

    /**
     * isPlaying records the state the last tap asked for, and the next tap toggles it.
     */
    public void onPlayPauseClicked(){
        if (isPlaying) {
            isPlaying = false;
            pausePlayer();
        } else {
            isPlaying = true;
            playPlayer();
        }
    }

    /**
     * Shares the saved file through the package named by packageName. appName is only the name
     * shown in the toast when that package is not installed. Both branches build the same intent; the first one
     * also clears isFirstShare.
     */
    @SuppressLint("WrongConstant")
    public void shareToApp(String packageName, String appName) {
        if (isFirstShare) {
            isFirstShare = false;
            if (!isSaved) {
                saveVideo();
            }
            // EXTRA_TEXT carries a store link built from this app's package name, and EXTRA_STREAM
            // carries the video as a content URI typed video/mp4.
            Intent intent = new Intent("android.intent.action.SEND");
            File file = new File(outputPath);
            // The authority is the package name plus ".provider"; FileProvider throws
            // IllegalArgumentException for a file outside the roots configured for that authority.
            Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.putExtra("android.intent.extra.TEXT", "http://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            intent.setType("video/mp4");
            if (isAppInstalled(packageName, this)) {
                // setPackage limits the chooser to the one target app.
                intent.setPackage(packageName);
                startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            }
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
            return;
        }
        // Every call after the first takes this path; it builds the same intent as the first
        // branch.
        if (!isSaved) {
            saveVideo();
        }
        Intent intent = new Intent("android.intent.action.SEND");
        File file = new File(outputPath);
        Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.putExtra("android.intent.extra.TEXT", "http://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra("android.intent.extra.STREAM", uriForFile);
        intent.setType("video/mp4");
        if (isAppInstalled(packageName, this)) {
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Share Video"));
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("WrongConstant")
    public boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Pauses playback and swaps the icons whenever the activity loses the foreground.
     */
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    public void onStop() {
        super.onStop();
        playState = null;
    }

    public void onResume() {
        super.onResume();
        try {
            // A null playState or a null player throws here, and the catch below absorbs it.
            if (playState.equals("play")) {
                player.setPlayWhenReady(true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void openThemes(){
        Intent intent = new Intent(ActivityVideoPreview.this, ActivityTheme.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Both the back key and the menu icon lead here, so leaving the preview always stops playback
     * first.
     */
    public void exitPreview(){
        player.setPlayWhenReady(false);
        openThemes();
    }

    @SuppressLint("WrongConstant")
    public void pausePlayer(){
        if (player != null) {
            pauseIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }

    @SuppressLint("WrongConstant")
    public void playPlayer(){
        playIcon.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.VISIBLE);
        player.setPlayWhenReady(true);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pauseIcon.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @SuppressLint("WrongConstant")
    public void onPlaybackEnded() {
        if (player != null) {
            pauseIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }

    /**
     * isSaved is set first so later share calls skip the move. The file is moved, then scanned so
     * the media store lists it. The old path is then deleted, and the result is only logged.
     * videoPath switches to the new file, and the player is rebuilt because its media source still
     * points at the old path.
     */
    public void saveVideo(){
        isSaved = true;
        outputPath = AppUtils.generateOutputPath(this);
        AppUtils.moveFile(videoPath, outputPath);
        AppUtils.scanFile(this, new File(outputPath));
        boolean delete = new File(videoPath).delete();
        Log.d("Deleted", "" + delete);
        videoPath = outputPath;
        player.release();
        initPlayer();
    }

    /**
     * Builds a new player and source from videoPath each time it is called, for example once in
     * onCreate and again after saveVideo.
     */
    public void initPlayer() {
        try {
            trackSelector = new DefaultTrackSelector(ActivityVideoPreview.this, new AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(ActivityVideoPreview.this).setTrackSelector(trackSelector).build();
        } catch (Exception exception) {
            Log.e("videoActivity", "exp_player" + exception.toString());
        }

        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        Uri videoPathUri = Uri.parse(videoPath);
        File file = new File(videoPathUri.toString());
        // A path that exists on disk is read through DefaultDataSourceFactory; anything else is
        // treated as an HTTP URL and read through dataSourceFactory.
        if (file.exists()) {
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(videoPathUri));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoPath)));
        }
        playerView.setPlayer(player);
        // The arguments mean resetPosition true and resetState false; addPlayerListener prepares
        // the player again after it seeks.
        player.prepare(mediaSource, true, false);
        player.setPlayWhenReady(true);
        addPlayerListener();
    }



    /**
     * Each player built by initPlayer gets its own listener. Only the ended state changes
     * anything; the other callbacks just log. After adding the listener it seeks to windowIndex
     * and positionMs, then prepares again.
     */
    public void addPlayerListener() {
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");
                // Only an Error is caught here; an exception thrown in this block is not caught.
                try {
                    // the end of playback: rewind and pause
                    if (player != null && playbackState == Player.STATE_ENDED) {
                        // Zeroing the field also makes the next addPlayerListener seek start from
                        // the beginning.
                        positionMs = 0;
                        if(player!=null) {
                            player.seekTo(windowIndex, positionMs);
                            player.setPlayWhenReady(false);
                            onPlaybackEnded();
                        }
                    }
                } catch (Error e) {
                    Log.e("ERROR", e.getMessage().toString());
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException playerError) {
                Log.d("PlayerABC", "onPlayerError");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
                Log.d("PlayerABC", "onTracksChanged");
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }
        });
        player.seekTo(windowIndex, positionMs);
        player.prepare(mediaSource, true, false);
    }

    /**
     * Fits a 16:9 card to the screen width less 32dp of margin. For example, on a 1080 px wide
     * screen where dpToPx(32) gives 96, the width is 984 and the height is 984 * 9 / 16 = 553,
     * rounded down by integer division.
     */
    public void setWidthBasedSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels - AppUtils.dpToPx(this, 32.0f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.playerParent.getLayoutParams();
        marginLayoutParams.width = width;
        marginLayoutParams.height = (width * 9) / 16;
        this.playerParent.setLayoutParams(marginLayoutParams);
    }

    /**
     * Fits a 9:16 card to the screen height less 254dp. For example, on a 2340 px tall screen
     * where dpToPx(254) gives 762, the height is 1578 and the width is 1578 * 9 / 16 = 887.
     */
    public void setHeightBasedSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels - AppUtils.dpToPx(this, 254.0f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.playerParent.getLayoutParams();
        marginLayoutParams.width = (height * 9) / 16;
        marginLayoutParams.height = height;
        this.playerParent.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onBackPressed() {
        exitPreview();
    }

    /**
     * Drops any pending callbacks on the three handlers so none run after the activity is gone,
     * and releases the player.
     */
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Reads "checkRateas" from the private "Rate_As" preferences and returns true when it has
     * never been written.
     */
    public static Boolean shouldShowRateDialog(Activity activity) {
        return activity.getSharedPreferences("Rate_As", Context.MODE_PRIVATE).getBoolean("checkRateas", true);
    }
}
