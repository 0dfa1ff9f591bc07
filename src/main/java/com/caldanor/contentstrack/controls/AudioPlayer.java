/*
 * Binds a set of playback views to one MediaPlayerWrapper at a time. setMediaPlayer detaches the
 * old player's callbacks, attaches this view to the new player and redraws. From then on the
 * wrapper drives the view through onMediaPlayerStateChanged, onPrepared, onCompletion and onError.
 * updateControls sets button visibility and enablement from the wrapper state, and updateProgress
 * copies duration and position into the seek bar and time label. A main-thread Runnable repeats
 * updateProgress while the state is Started, and a seek-bar drag holds back those writes until the
 * finger lifts and the wrapper seeks.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.fragment.voiceMemo.VoiceMemoTimeHelper;

import java.io.IOException;
import java.util.Map;

/**
 * Play/pause buttons, seek bar and elapsed/total time for a MediaPlayerWrapper. The controls
 * follow the player's state; a player can be handed over between views (e.g. across rotation).
 * The layout is control_audio_player unless the playerLayout attribute names another with the same
 * ids, such as control_big_audio_player.
 */
public class AudioPlayer extends FrameLayout implements
        MediaPlayerWrapper.IOnStateChangedListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Called once per onError with MediaPlayer's what and extra codes, after the controls have
     * been disabled.
     */
    public interface IAudioErrorListener {
        void onPlaybackError(int what, int extra);
    }

    /**
     * Milliseconds between seek bar and time refreshes while playing.
     */
    private static final int PROGRESS_UPDATE_INTERVAL = 200;

    /**
     * Uses the main looper, so progress ticks run on the UI thread and can touch the views.
     */
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final VoiceMemoTimeHelper _timeHelper = new VoiceMemoTimeHelper();
    /**
     * Reposts itself every PROGRESS_UPDATE_INTERVAL ms until removed; from outside, only
     * startProgressUpdates posts it, and both start and stop remove it.
     */
    private final Runnable _progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            _handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL);
        }
    };

    private ProgressBar _loadingView;
    private ImageButton _playButton;
    private ImageButton _pauseButton;
    private SeekBar _seekBar;
    private TextView _timeIndicator;

    /**
     * Null until setMediaPlayer or a setDataSource call; after release(true) the reference stays
     * set, but the player is released.
     */
    private MediaPlayerWrapper _mediaPlayer;
    private IAudioErrorListener _errorListener;
    private boolean _playAutomatically;
    /**
     * True while the user drags the seek bar, so timed updates leave the thumb and the label
     * alone.
     */
    private boolean _isSeeking;

    public AudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Falls back to control_audio_player when attrs is null or playerLayout is not set.
        int layoutId = R.layout.control_audio_player;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AudioPlayer);
            try {
                layoutId = typedArray.getResourceId(R.styleable.AudioPlayer_playerLayout, layoutId);
            } finally {
                typedArray.recycle();
            }
        }

        LayoutInflater.from(getContext()).inflate(layoutId, this);
        _loadingView = findViewById(R.id.audio_loading);
        _playButton = findViewById(R.id.audio_play);
        _pauseButton = findViewById(R.id.audio_pause);
        _seekBar = findViewById(R.id.audio_seek_bar);
        _timeIndicator = findViewById(R.id.audio_time_indicator);

        _playButton.setOnClickListener(v -> play());
        _pauseButton.setOnClickListener(v -> pause());
        _seekBar.setOnSeekBarChangeListener(this);

        // With no player yet, both updates treat the state as Idle at position 0. Only the play
        // button shows, and it is disabled, while the label reads zero of zero.
        updateControls();
        updateProgress();
    }

    /**
     * All four callbacks go to this view; detachListeners must undo exactly this set when the
     * player passes to another view.
     */
    private void attachListeners(MediaPlayerWrapper mediaPlayer) {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnStateChangedListener(this);
    }

    private void detachListeners(MediaPlayerWrapper mediaPlayer) {
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnStateChangedListener(null);
    }

    /**
     * Creates a fresh wrapper on first use, so setDataSource works before any setMediaPlayer call.
     */
    private MediaPlayerWrapper requireMediaPlayer() {
        if (_mediaPlayer == null) {
            setMediaPlayer(null);
        }
        return _mediaPlayer;
    }

    private void play() {
        if (_mediaPlayer != null) {
            _mediaPlayer.play();
        }
    }

    /**
     * Removing first keeps a second start from running two repost chains at once.
     */
    private void startProgressUpdates() {
        _handler.removeCallbacks(_progressUpdater);
        _handler.post(_progressUpdater);
    }

    private void stopProgressUpdates() {
        _handler.removeCallbacks(_progressUpdater);
    }

    /**
     * Shows play or pause according to the state; play is usable only once the source is prepared.
     */
    private void updateControls() {
        MediaPlayerWrapper.MediaPlayerState state = _mediaPlayer != null
                ? _mediaPlayer.getState()
                : MediaPlayerWrapper.MediaPlayerState.Idle;
        boolean enabled = isEnabled();
        // Example: Paused shows play (enabled) with pause hidden and the seek bar enabled;
        // Preparing shows the loading view and a disabled play button, with the seek bar disabled.
        boolean playing = state == MediaPlayerWrapper.MediaPlayerState.Started;
        boolean ready = state == MediaPlayerWrapper.MediaPlayerState.Prepared
                || state == MediaPlayerWrapper.MediaPlayerState.Paused
                || state == MediaPlayerWrapper.MediaPlayerState.PlaybackCompleted;

        _loadingView.setVisibility(state == MediaPlayerWrapper.MediaPlayerState.Preparing ? VISIBLE : GONE);
        _playButton.setVisibility(playing ? GONE : VISIBLE);
        _pauseButton.setVisibility(playing ? VISIBLE : GONE);
        _playButton.setEnabled(enabled && ready);
        _pauseButton.setEnabled(enabled && playing);
        _seekBar.setEnabled(enabled && (playing || ready));
    }

    private void updateProgress() {
        int duration = _mediaPlayer != null ? _mediaPlayer.getDuration() : 0;
        int position = _mediaPlayer != null ? _mediaPlayer.getCurrentPosition() : 0;

        // Durations and positions are in milliseconds and serve directly as seek-bar units, so
        // progress maps one to one onto seekTo.
        _seekBar.setMax(duration);
        if (!_isSeeking) {
            _seekBar.setProgress(position);
            updateTime(position, duration);
        }
    }

    private void updateTime(int position, int duration) {
        // For example 5 s into a 83 s recording gives "0:05 / 1:23".
        _timeIndicator.setText(String.format("%s / %s",
                _timeHelper.millisecondsToTime(position),
                _timeHelper.millisecondsToTime(duration)));
    }

    public MediaPlayerWrapper getMediaPlayer() {
        return _mediaPlayer;
    }

    /**
     * Takes over the given player, or a new one when null, and shows its current state.
     */
    public void setMediaPlayer(MediaPlayerWrapper mediaPlayer) {
        if (_mediaPlayer != null) {
            detachListeners(_mediaPlayer);
        }

        // A null argument means a new wrapper, so _mediaPlayer is never null after this.
        _mediaPlayer = mediaPlayer != null ? mediaPlayer : new MediaPlayerWrapper();
        attachListeners(_mediaPlayer);

        updateControls();
        updateProgress();
        // A player taken over while it is playing sends no Started change to this view, so the
        // progress loop is started here.
        if (_mediaPlayer.isPlaying()) {
            startProgressUpdates();
        }
    }

    public void setDataSource(String path) throws IOException {
        // The label and seek bar are refreshed at once; onPrepared refreshes them again once the
        // source is ready.
        requireMediaPlayer().setDataSource(path);
        updateProgress();
    }

    public void setDataSource(Uri uri, Map<String, String> headers) throws IOException {
        requireMediaPlayer().setDataSource(getContext(), uri, headers);
        updateProgress();
    }

    public void setErrorListener(IAudioErrorListener errorListener) {
        _errorListener = errorListener;
    }

    /**
     * When true, playback starts as soon as a newly set source is prepared.
     */
    public void setPlayAutomatically(boolean playAutomatically) {
        _playAutomatically = playAutomatically;
    }

    public void pause() {
        if (_mediaPlayer != null) {
            _mediaPlayer.pause();
        }
    }

    public void stop() {
        if (_mediaPlayer != null) {
            _mediaPlayer.stop();
        }
        // The loop and controls are reset here directly rather than left to a state callback.
        stopProgressUpdates();
        updateControls();
    }

    public void release() {
        release(true);
    }

    /**
     * With doRelease the player is released; a later setDataSource prepares it again. Without it
     * the player keeps running and is only let go by this view, so another view can take it over.
     */
    public void release(boolean doRelease) {
        stopProgressUpdates();
        if (_mediaPlayer != null) {
            if (doRelease) {
                _mediaPlayer.release();
            } else {
                // The listeners are removed, but the reference stays, so getMediaPlayer can still
                // hand the player to the next view's setMediaPlayer.
                detachListeners(_mediaPlayer);
            }
        }
        updateControls();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateControls();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the repost chain so a detached view is not refreshed; a later setMediaPlayer or
        // Started state restarts it.
        stopProgressUpdates();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMediaPlayerStateChanged(MediaPlayerWrapper.MediaPlayerState newState,
                                          MediaPlayerWrapper.MediaPlayerState oldState) {
        updateControls();
        // Any state other than Started ends the loop and draws one final position, such as the
        // point where a pause landed.
        if (newState == MediaPlayerWrapper.MediaPlayerState.Started) {
            startProgressUpdates();
        } else {
            stopProgressUpdates();
            updateProgress();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        updateProgress();
        // Playback itself is left to the wrapper; progress updates begin when it reports Started.
        if (_playAutomatically) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With PlaybackCompleted, updateControls shows play again and enables it, and
        // updateProgress draws the final position.
        stopProgressUpdates();
        updateControls();
        updateProgress();
    }

    /**
     * The error is reported to the listener and counted as handled, so MediaPlayer does not also
     * call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopProgressUpdates();
        _loadingView.setVisibility(GONE);
        // The controls stay disabled until the next updateControls call, for example from a state
        // change or setEnabled.
        _playButton.setEnabled(false);
        _pauseButton.setEnabled(false);
        _seekBar.setEnabled(false);
        if (_errorListener != null) {
            _errorListener.onPlaybackError(what, extra);
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label, so the shown time follows the thumb while the player's
        // position stays where it was.
        if (fromUser) {
            updateTime(progress, seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        _isSeeking = true;
    }

    /**
     * MediaPlayerWrapper seeks only while paused, so a playing source is paused around the seek.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        _isSeeking = false;
        if (_mediaPlayer == null) {
            return;
        }

        int position = seekBar.getProgress();
        // Example: releasing the thumb at 30000 while Started pauses, seeks to 30 s, then resumes.
        if (_mediaPlayer.getState() == MediaPlayerWrapper.MediaPlayerState.Started) {
            _mediaPlayer.pause();
            _mediaPlayer.seekTo(position);
            _mediaPlayer.play();
        } else {
            _mediaPlayer.seekTo(position);
            // No progress loop runs when not playing, so the thumb and label are refreshed once
            // here.
            updateProgress();
        }
    }
}
