// Stand-in for the AudioWife audio player (nl.changer.audiowife.AudioWife): plays one audio Uri
// over android.media.MediaPlayer and drives a play view, a pause view and a seek bar.
package nl.changer.audiowife;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import java.io.IOException;

public class AudioWife {
    private static AudioWife instance;

    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private View playView;
    private View pauseView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && seekBar != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    public static AudioWife getInstance() {
        if (instance == null) {
            instance = new AudioWife();
        }
        return instance;
    }

    /** Prepares a new MediaPlayer on uri, releasing any earlier one. */
    public AudioWife init(Context context, Uri uri) {
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.prepare();
        } catch (IOException e) {
            player.release();
            throw new IllegalStateException("Cannot play " + uri, e);
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlayable(true);
                if (seekBar != null) {
                    seekBar.setProgress(0);
                }
            }
        });
        mediaPlayer = player;
        if (seekBar != null) {
            seekBar.setMax(mediaPlayer.getDuration());
        }
        return this;
    }

    /** The seek bar follows the playback and seeks where the user drags it. */
    public AudioWife setSeekBar(SeekBar bar) {
        seekBar = bar;
        if (mediaPlayer != null) {
            bar.setMax(mediaPlayer.getDuration());
        }
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return this;
    }

    /** A tap on the play view plays. */
    public AudioWife setPlayView(View view) {
        playView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        return this;
    }

    /** A tap on the pause view pauses. */
    public AudioWife setPauseView(View view) {
        pauseView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                showPlayable(true);
            }
        });
        return this;
    }

    public void play() {
        if (mediaPlayer == null) {
            throw new IllegalStateException("init the player first");
        }
        mediaPlayer.start();
        showPlayable(false);
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    public void release() {
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showPlayable(boolean playable) {
        if (playView != null) {
            playView.setVisibility(playable ? View.VISIBLE : View.GONE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(playable ? View.GONE : View.VISIBLE);
        }
    }
}
