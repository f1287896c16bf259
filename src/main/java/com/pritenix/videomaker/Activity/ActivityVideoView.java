/*
 * Plays one video in a full-screen ExoPlayer view and, when a project effect is set, offers to
 * download and unpack that effect's asset archive before opening it. onCreate wires the views,
 * reads the effect from BaseActivity.currentEffect and the path from the intent, then calls
 * loadEffect. loadEffect either plays that path directly or runs VideoLookupTask, which swaps in a
 * local output.mp4 if the effect was unpacked earlier, before initPlayer builds the player. After
 * the interstitial closes, the create button leads through requestDownload and startDownload to a
 * download whose callbacks drive the dialog's progress bar, unzip the archive into the projects
 * folder and call openEffect. The fields player, videoPath, folderName and downloadId are shared
 * state set by these steps in that order, and the share and delete buttons act on videoPath.
 */
package com.pritenix.videomaker.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.pritenix.videomaker.CommonClass.BaseActivity;

import app.model2.ProjectSettings;
import com.effect.core.network.InternetCheck;
import com.effect.core.network.ProgressCallbacks;
import com.pritenix.videomaker.Utils.AppUtils;
import com.pritenix.videomaker.Utils.Constants;
import com.effect.core.utils.ZipUtils;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import app.moreapps.AdManager;

import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ActivityVideoView extends BaseActivity {

    /**
     * Both handler fields have every queued callback and message removed in onDestroy; the
     * one-second delay in resumePlayer uses its own Handler instead.
     */
    public Handler handler = new Handler();
    /**
     * Static, so the reference belongs to the class and outlives a single activity instance;
     * initPlayer assigns it and exit stops and releases it.
     */
    public static SimpleExoPlayer player;
    /**
     * Window index passed to seekTo in addPlayerListeners and in the end-of-video rewind; nothing
     * shown changes it from 0.
     */
    public int currentWindow = 0;
    public ImageView pauseButton;
    public ImageView playButton;
    public ProgressBar loader;

    public RelativeLayout shareButton;
    public ImageView deleteButton;
    public Button fullPlayerButton;

    public PlayerView playerView;
    public com.google.android.exoplayer2.source.MediaSource mediaSource;
    /**
     * Taken from BaseActivity.currentEffect in onCreate; null means plain playback with the share
     * and delete actions, non-null means the download path is offered.
     */
    public ProjectSettings effect;
    public RoundedHorizontalProgressBar downloadProgressBar;
    public TextView downloadProgressText;

    /**
     * Built in initDownloadDialog only when an effect is set, so startDownload and every cancel
     * call rely on that having run.
     */
    public DownloadManager downloader;
    public Dialog downloadDialog;
    /**
     * Id returned by downloader.add; the cancel icon, the dialog's dismiss listener and the
     * lost-connection branch all cancel by this id.
     */
    public int downloadId;
    /**
     * Derived from the effect's asset URL in VideoLookupTask; it names the download file, the
     * unzip target and the folder whose existence skips the download. It stays empty until that
     * task runs.
     */
    public String folderName = "";
    public LinearLayout actionContainer;
    public ImageView backButton;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public RelativeLayout createButton;
    public LinearLayout progressContainer;
    public TrackSelector trackSelector;
    public ExtractorsFactory extractorsFactory;
    public Handler pendingHandler = new Handler();

    /**
     * Holds the state that togglePlayback flips; pausePlayerView clears it, but pausePlayer does
     * not.
     */
    public boolean playing = true;
    /**
     * Latch so the create button is made visible only on the first STATE_READY while an effect is
     * set.
     */
    public boolean isReady = false;
    /**
     * Last percent shown, used as the start value of the next progress animation.
     */
    public int downloadProgress = 0;
    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView moreButton;

    /**
     * Position in milliseconds for both seekTo calls; the end-of-video handler sets it back to 0.
     */
    public long playbackPosition = 0;
    /**
     * Starts as the intent extra, is replaced by the effect's video URL in loadEffect, and is then
     * replaced by a local output.mp4 path if VideoLookupTask finds one.
     */
    public String videoPath = "";

    @SuppressLint("Range")
    public final boolean hasStoragePermissions(){
        // Both read and write permission must be granted; if either is missing, this returns
        // false.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * To start Downloading the Project Settings
     */
    public void startDownload(){

        // Stops playback before the download dialog or openEffect takes over.
        if (player!=null)
            player.setPlayWhenReady(false);

        // An existing project folder means the archive was unpacked earlier, so the effect opens
        // without a download.
        if (new File(AppUtils.getProjectsDir(this) + folderName).exists()) {
            openEffect(effect);
        } else {
            downloadDialog.show();
            DownloadRequest.Builder request = new DownloadRequest.Builder();
            request.url(effect.getAssetUrl());
            // Retries up to 5 times, 2 seconds apart, and reports progress once per second.
            request.retryTime(5);
            request.retryInterval(2L, TimeUnit.SECONDS);
            request.progressInterval(1L, TimeUnit.SECONDS);
            request.priority(Priority.HIGH);
            request.allowedNetworkTypes(DownloadRequest.NETWORK_MOBILE);
            // The archive lands in the download directory under folderName; onSuccess unzips it
            // into the projects directory under the same name, which is the path checked above.
            request.destinationFilePath(AppUtils.getDownloadPath(this) + folderName);

            request.downloadCallback(new DownloadCallback() {
                @Override
                public void onRetry(int requestId) {
                    Log.e("onRetry: ", "");
                }

                @Override
                public void onFailure(int requestId, int statusCode, String errMsg) {
                    Log.e("Failed Download: ", errMsg);
                    // Dismissing fires the dismiss listener set in initDownloadDialog, which calls
                    // cancel on this id.
                    downloadDialog.dismiss();
                    Toast.makeText(ActivityVideoView.this, "Download failed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart(int requestId, long totalBytes) {
                    Log.e("onStart: ", "");
                }

                @Override
                public void onProgress(int requestId, long bytesWritten, long totalBytes) {
                    // Each progress report first runs a connectivity check, and the listener's
                    // exists flag chooses between updating the bar and abandoning the download.
                    ProgressCallbacks.getInstance(ActivityVideoView.this).check(new InternetCheck.Listener() {
                        @Override
                        public void onChecked(int id, boolean exists, boolean isKitKat) {
                            if (exists){
                                // Percent of the archive received so far, measured against the
                                // size the effect declares; for example, 2,500,000 of 10,000,000
                                // bytes gives 25. If getAssetsSize() returns 0, the float division
                                // yields Infinity or NaN, and the int cast turns that into
                                // Integer.MAX_VALUE or 0.
                                int progress = (int) ((100.0f * bytesWritten) / effect.getAssetsSize());
                                // Exactly 100 is replaced by 0; for example, 10,000,000 of
                                // 10,000,000 bytes computes 100 and displays 0%.
                                progress = progress == 100 ? 0 : progress;
                                Log.d("DOWNLOAD_PROGRESS", " " + progress);


                                // Animates from the previously shown percent to the new one, then
                                // stores the new one as the start for the next report.
                                downloadProgressBar.animateProgress(0, downloadProgress, progress);
                                downloadProgressText.setText(progress + "%");
                                downloadProgress = progress;
                            }else {
                                // On a failed check the transfer is cancelled by id and the
                                // progress dialog closed; Dialog.cancel also runs dismiss, so the
                                // dismiss listener cancels the same id again.
                                downloader.cancel(downloadId);
                                downloadDialog.cancel();
                                final Dialog dialog = new Dialog(ActivityVideoView.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.dialog_nointernet);
                                // Tapping the dialog body retries through requestDownload, which
                                // rechecks permissions before starting over.
                                dialog.findViewById(R.id.dialog_ll).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        requestDownload();
                                    }
                                });

                                dialog.show();
                            }
                        }
                    });

                }

                @SuppressLint("WrongConstant")
                @Override
                public void onSuccess(int requestId, String filePath) {
                    Log.e("onSuccess: ", "");
                    // Only Error subclasses are caught; a RuntimeException from the toast, unzip
                    // or delete is not handled here.
                    try {
                        Toast.makeText(ActivityVideoView.this,"Downloaded successfully",Toast.LENGTH_SHORT).show();
                        // Unpacks into the projects dir plus folderName plus a separator, the same
                        // folder startDownload checks, so a later request opens the effect without
                        // downloading.
                        ZipUtils.unzip(filePath, AppUtils.getProjectsDir(ActivityVideoView.this) + folderName + File.separator);
                        // The archive is deleted once unpacked, and the log records whether the
                        // delete succeeded.
                        boolean deleted = new File(filePath).delete();
                        Log.d("DELETED ", " " + deleted);
                        // showDownloadProgress and hideDownloadProgress run back to back, so
                        // progressContainer ends hidden; the dismiss between them also triggers
                        // the listener's cancel on the finished id.
                        showDownloadProgress();
                        downloadDialog.dismiss();
                        hideDownloadProgress();


                        openEffect(effect);
                    } catch (Error e) {
                        Log.e("IOEXCEPTION: ", e.toString());
                    }
                }
            });
            // add queues the request and returns the id that the cancel paths use.
            downloadId = downloader.add(request.build());

        }
    }
    /**
     * pausePlayer runs before the try block. A null player (not made yet) is skipped, so the
     * downloader is still released.
     */
    public void exit() {
        pausePlayer();
        try {
            // Any NullPointerException from these calls is only printed, so finish still runs.
            if (player != null)
                player.setPlayWhenReady(false);
            if (downloader != null) {
                downloader.release();
            }
            if (player != null) {
                player.stop();
                player.release();

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        finish();
    }

    @SuppressLint("WrongConstant")
    public void hideDownloadProgress() {
        // GONE also removes the container from layout, not just from view.
        progressContainer.setVisibility(View.GONE);
    }

    public void onBackButtonClick() {
        exit();
    }

    public void shareToFacebook() {
        // Delegates to shareVideoTo with a fixed package name and the app name shown in the toast
        // if it is not installed.
        shareVideoTo("com.facebook.katana", "Facebook");
    }

    public void shareToInstagram() {
        shareVideoTo("com.instagram.android", "Instagram");
    }

    public void shareMore() {
        try {
            // The path goes through Uri.parse and File to get an absolute path for shareVideo; any
            // exception is printed and the share is skipped.
            String path = new File(Uri.parse(videoPath).toString()).getAbsolutePath();
            shareVideo(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToWhatsapp() {
        shareVideoTo("com.whatsapp", "Whatsapp");
    }

    public void deleteVideo() {
        // The result is RESULT_OK whether or not a file existed or the delete succeeded, so the
        // caller cannot tell these cases apart.
        File file = new File(videoPath);
        if (file.exists()) {
            file.delete();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @SuppressLint("WrongConstant")
    public void requestDownload() {
        // Without both storage permissions, only a toast is shown; no permission request is made
        // here.
        if (!hasStoragePermissions()) {
            Toast.makeText(this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
        } else {
            // isConnected returns true for every context, so this goes straight to startDownload.
            if (isConnected(this)) {
                startDownload();
            } else {
                final Dialog dialog = new Dialog(ActivityVideoView.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_nointernet);
                // The dialog's tap retries requestDownload, repeating both checks.
                dialog.findViewById(R.id.dialog_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        requestDownload();
                    }
                });

                dialog.show();
            }
        }
    }
    @SuppressLint("WrongConstant")
    public void pausePlayerView() {
        // Unlike pausePlayer, this also clears playing, so the next togglePlayback resumes; the
        // end-of-video handler uses it.
        if (player != null) {
            playing = false;

            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }

    /**
     * playing starts as true, so the first tap pauses the video. The end-of-video auto-pause
     * clears the flag; onPause does not change it.
     */
    public void togglePlayback() {
        if (playing) {
            playing = false;
            pausePlayer();
        } else {
            playing = true;
            resumePlayer();
        }
    }

    @SuppressLint("WrongConstant")
    public void pausePlayer() {
        // Leaves playing unchanged; if playing is still true, the next togglePlayback calls
        // pausePlayer again rather than resuming.
        if (player != null) {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }

    @SuppressLint("WrongConstant")
    public void resumePlayer() {
        // The icons are swapped even when player is null; the NullPointerException from
        // setPlayWhenReady is caught and printed.
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        try {
            player.setPlayWhenReady(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // One second later the pause icon is hidden too, so neither icon shows during playback;
        // this Handler is not one of the fields cleared in onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseButton.setVisibility(View.GONE);
            }
        }, 1000);
    }

    public void initDownloadDialog() {
        // Without an effect, no downloader or dialog is built, so these fields stay null.
        if (effect != null) {
            DownloadManager.Builder builder = new DownloadManager.Builder();
            builder.context(this);
            builder.downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()));
            // Download work runs on a pool of 3 threads.
            builder.threadPoolSize(3);

            downloader = builder.build();

            downloadDialog = new Dialog(this);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.download_dialog);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside touches cannot close the dialog; only the cancel icon or
            // the code paths that dismiss it can.
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            AdManager.getInstance().loadNativeAds(this, downloadDialog.findViewById(R.id.fl_adplaceholder7),downloadDialog.findViewById(R.id.native_ad_container7));

            // Every dismissal, including the one after a successful download or a failure, cancels
            // downloadId.
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    downloader.cancel(downloadId);
                }
            });
            TextView effectName = (TextView) downloadDialog.findViewById(R.id.tv_effect_name);
            effectName.setText(effect.getTitle());

            downloadProgressBar = (RoundedHorizontalProgressBar) downloadDialog.findViewById(R.id.rh_progress_bar);
            downloadProgressText = (TextView) downloadDialog.findViewById(R.id.download_progress);
            ImageView cancel = (ImageView) downloadDialog.findViewById(R.id.bt_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloader.cancel(downloadId);
                    downloadDialog.cancel();
                }
            });
            FrameLayout ad = (FrameLayout) downloadDialog.findViewById(R.id.fl_adplaceholder);

        }
    }


    @SuppressLint("WrongConstant")
    public void initPlayer() {

        try {
            // Bandwidth meter that always estimates 0 and offers no transfer listener or events;
            // it is handed to the player builder below.
            BandwidthMeter bandwidthMeter = new BandwidthMeter() {
                @Override
                public long getBitrateEstimate() {
                    return 0;
                }

                @Override
                public TransferListener getTransferListener() {
                    return null;
                }

                @Override
                public void addEventListener(Handler eventHandler, EventListener eventListener) {
                }

                @Override
                public void removeEventListener(EventListener eventListener) {
                }
            };
            // Adaptive selection inside a DefaultTrackSelector, kept in the trackSelector field.
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector =
                    new DefaultTrackSelector(trackSelectionFactory);

            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();


        } catch (Exception e) {
            // A failure while building is only logged, which leaves player as it was before this
            // call.
            Log.e("videoActivity", "exp_player" + e.toString());
        }

        // HTTP data source with its own user-agent string, used when videoPath is not an existing
        // local file.
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        Uri mp4VideoUri = Uri.parse(videoPath);
        // The raw string is tested as a file path: an existing file gets a
        // DefaultDataSourceFactory, and anything else, such as the effect's video URL, goes
        // through the HTTP factory.
        if (new File(mp4VideoUri.toString()).exists()) {
            mediaSource = new ProgressiveMediaSource.Factory(
                    new DefaultDataSourceFactory(this, "ua"),
                    new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(mp4VideoUri));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(mp4VideoUri));
        }

        playerView.setPlayer(player);
        // Prepared with resetPosition true and resetState false; addPlayerListeners prepares the
        // same source again after seeking.
        player.prepare(mediaSource, true, false);
        // video scaling mode
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        // Playback starts as soon as the player is ready, which matches playing's initial value of
        // true.
        player.setPlayWhenReady(true);
        addPlayerListeners();
    }

    public void addPlayerListeners() {
        // Most callbacks only log; onPlayerStateChanged drives the loader, the end-of-video rewind
        // and the create button.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            //when players engine changes its state to playing,paused,buffering
            @SuppressLint("WrongConstant")
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                Log.d("PlayerABC", "onPlayerStateChanged");

                // Only Error subclasses are caught and logged here.
                try {
                    if (player != null) {
                        // Buffering shows the loader and READY hides it, so the spinner follows
                        // each stall.
                        switch (state) {
                            // buffering
                            case Player.STATE_BUFFERING:
                                loader.setVisibility(View.VISIBLE);
                                break;
                            // ended
                            case Player.STATE_ENDED:
                                if (player == null)
                                    return;
                                // On end, the position is reset to 0 and sought, and then playback
                                // is paused, so the first frame waits for a tap.
                                playbackPosition = 0;
                                player.seekTo(currentWindow, playbackPosition);
                                player.setPlayWhenReady(false);
                                pausePlayerView();
                                break;
                            // ready
                            case Player.STATE_READY:
                                // Both the latch and an effect are needed; without an effect, the
                                // create button stays hidden as loadEffect left it.
                                if (!isReady && effect != null) {
                                    isReady = true;
                                    createButton.setVisibility(View.VISIBLE);
                                }

                                loader.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Error err) {
                    Log.e("ERROR", err.getMessage());
                }
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }


        });
        // Seeks to the stored window and position, then prepares mediaSource again with the same
        // flags as initPlayer.
        player.seekTo(currentWindow, playbackPosition);

        player.prepare(mediaSource, true, false);

    }



    /**
     * Runs the project folder lookup off the main thread, then builds the player on the main
     * thread, so initPlayer sees the final videoPath.
     */
    public class VideoLookupTask extends AsyncTask<Void, Void, Void> {

        public VideoLookupTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {



            if (effect != null) {
                Log.d("checkUrl", effect.getAssetUrl() + "");
                // folderName is written here on the background thread and read later by
                // startDownload and its callbacks.
                folderName = AppUtils.getFolderName(effect.getAssetUrl());
                File file = new File(AppUtils.getProjectsDir(ActivityVideoView.this) + (folderName));
                if (file.exists()) {
                    // Only a file named exactly output.mp4 at the folder's top level is matched,
                    // and the first match wins; otherwise videoPath stays the effect's video URL.
                    for (File child : file.listFiles()) {
                        if (child.getName().equals("output.mp4")) {
                            videoPath = child.getAbsolutePath();
                            break;
                        }
                    }
                }
            }


            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            // Runs after the lookup whether or not a local file was found.
            initPlayer();
        }
    }
    @SuppressLint("WrongConstant")
    public void shareVideoTo(String packageName, String appName) {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            File media = new File(videoPath);
            // FileProvider, with the package name plus .provider as its authority, turns the file
            // into a content URI; it throws for paths the provider does not cover, and the catch
            // prints that.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", media);
            // The text extra carries a store link built from this app's package name.
            share.putExtra(android.content.Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("video/mp4");
            // Restricting the intent to packageName makes the chooser offer only that app;
            // otherwise a toast names the missing app.
            if (isAppInstalled(packageName, this)) {
                share.setPackage(packageName);
                startActivity(Intent.createChooser(share, "Share Video"));
            } else {
                Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean isConnected(Context c) {
        // Returns true for every context; requestDownload and loadEffect branch on this value.
        return true;
    }
    @SuppressLint("WrongConstant")
    public final boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @SuppressLint("WrongConstant")
    public void showDownloadProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }
    @SuppressLint("WrongConstant")
    public void loadEffect(ProjectSettings effect) {
        // With no effect, the share and delete actions are shown, the create button is hidden, and
        // the intent's path is played at once.
        if (effect == null) {
            actionContainer.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);

            initPlayer();
            return;
        }

        if (isConnected(this)) {
            // The effect's video URL replaces the intent path; VideoLookupTask may swap it for a
            // local file before the player is built.
            videoPath = effect.getVideoUrl();
            actionContainer.setVisibility(View.GONE);
            new VideoLookupTask().execute();
            return;
        } else {
            final Dialog dialog = new Dialog(ActivityVideoView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            // Not cancelable, so the only way out is the tap that retries loadEffect with the same
            // effect.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.dialog_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    loadEffect(effect);
                }
            });

            dialog.show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back goes through exit, so the player and downloader are released before finishing.
        exit();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        whatsappButton = (ImageView) this.findViewById(R.id.iv_whatsapp);
        facebookButton = (ImageView) this.findViewById(R.id.iv_facebook);
        instagramButton = (ImageView) this.findViewById(R.id.iv_instagram);
        moreButton = (ImageView) this.findViewById(R.id.iv_more);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWhatsapp();
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToFacebook();
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToInstagram();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMore();
            }
        });
        loader = (ProgressBar) findViewById(R.id.pb_loader);
        pauseButton = (ImageView) findViewById(R.id.iv_pause);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playerView = (PlayerView) findViewById(R.id.pv_video_player);
        actionContainer = (LinearLayout) findViewById(R.id.ll_video_action);
        createButton = (RelativeLayout) findViewById(R.id.create_button);
        backButton = (ImageView) findViewById(R.id.ib_icon_back);
        fullPlayerButton = (Button) findViewById(R.id.bt_full_player);
        shareButton = (RelativeLayout) findViewById(R.id.cv_share);
        deleteButton = (ImageView) findViewById(R.id.cv_delete);
        progressContainer = (LinearLayout) findViewById(R.id.lv_progress_container);
        ImageView loadingImg=(ImageView)findViewById(R.id.loadingImg);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The effect comes from a static field on BaseActivity, not from the intent; only the
        // video path is read from extras.
        effect = BaseActivity.currentEffect;
        videoPath = getIntent().getStringExtra(Constants.EXTRA_VIDEO_PATH);

        // loadEffect runs before initDownloadDialog; both depend on effect having been read just
        // above.
        loadEffect(effect);
        initDownloadDialog();

        AdManager.getInstance().initAds(this);
        AdManager.getInstance().loadBannerAd(this, findViewById(R.id.banner_container));

        // The download starts only after the interstitial's close callback fires.
        createButton.setOnClickListener(v -> {
            AdManager.getInstance().showInterstitial(ActivityVideoView.this, new AdManager.AdCloseCallback() {
                @Override
                public void onClosed() {
                    requestDownload();
                }
            });
        });
        backButton.setOnClickListener(v -> onBackButtonClick());

        fullPlayerButton.setOnClickListener(v -> {
            togglePlayback();
        });

        // Generic share of videoPath with no target package, so the chooser lists any app that
        // accepts video/mp4; exceptions, such as a path the provider does not cover, are printed.
        shareButton.setOnClickListener(view -> {
            try {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(videoPath)));
                share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());

                startActivity(Intent.createChooser(share, "Share Video"));

            } catch (Exception e) {
                e.printStackTrace();
            }


        });


        deleteButton.setOnClickListener(view -> {
            final Dialog dialog = new Dialog(ActivityVideoView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_delete);

            // bt_cancel only closes the dialog; bt_yes below deletes the file and finishes with
            // RESULT_OK.
            Button ok = (Button) dialog.findViewById(R.id.bt_cancel);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button yes = (Button) dialog.findViewById(R.id.bt_yes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    deleteVideo();
                }
            });
            dialog.show();
        });

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on both handler fields, so none of it runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        pendingHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without touching playing, so togglePlayback's first tap afterwards depends on its
        // earlier value.
        pausePlayer();
    }

    @Override
    public void onStop() {
        // Calls cancel on the ProgressCallbacks instance that onProgress uses, before the
        // superclass stop runs.
        ProgressCallbacks.getInstance(this).cancel();
        super.onStop();
    }
}
