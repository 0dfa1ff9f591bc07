package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

/**
 * Tracks MediaPlayer's state machine so that calls which are illegal in the current state are
 * skipped instead of throwing.
 */
public class MediaPlayerWrapper
		implements
			OnBufferingUpdateListener,
			OnPreparedListener,
			OnErrorListener,
			OnCompletionListener {

	public enum MediaPlayerState {
		Idle,
		Initialized,
		Preparing,
		Prepared,
		Started,
		Stopped,
		Paused,
		PlaybackCompleted,
		Released
	}

	public interface IOnStateChangedListener {
		void onMediaPlayerStateChanged(MediaPlayerState newState,
				MediaPlayerState oldState);
	}

	private boolean _errorLoading;
	private MediaPlayer _mediaPlayer;
	private OnErrorListener _onErrorListener;
	private OnPreparedListener _onPreparedListener;
	private OnCompletionListener _onCompletionListener;
	private OnBufferingUpdateListener _onBufferingUpdateListener;
	private IOnStateChangedListener _onStateChangedListener;
	private MediaPlayerState _state = MediaPlayerState.Idle;

	private boolean canPause() {
		return _state != MediaPlayerState.Idle;
	}

	private boolean canStart() {
		// Start is allowed from Released and Stopped too, but both guards also require
		// _mediaPlayer to be non-null.
		return !(_state == MediaPlayerState.Idle || _state == MediaPlayerState.Preparing);
	}

	private boolean canStop() {
		return !(_state == MediaPlayerState.Idle ||
				_state == MediaPlayerState.Preparing ||
				_state == MediaPlayerState.Initialized);
	}

	private void configureMediaPlayer() {
		_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		_mediaPlayer.setOnBufferingUpdateListener(this);
		_mediaPlayer.setOnPreparedListener(this);
		_mediaPlayer.setOnErrorListener(this);
		_mediaPlayer.setOnCompletionListener(this);
		// Preparation is asynchronous; the state stays Preparing until onPrepared moves it to
		// Prepared.
		_mediaPlayer.prepareAsync();
		setState(MediaPlayerState.Preparing);
	}

	private void initMediaPlayer() {
		if (_mediaPlayer == null) {
			_mediaPlayer = new MediaPlayer();
		}
		// The existing player is reused and reset to Idle, which is the only state in which
		// setDataSource may be called.
		_mediaPlayer.reset();
		setState(MediaPlayerState.Idle);
	}

	private void setState(MediaPlayerState newState) {
		final MediaPlayerState oldState = _state;
		_state = newState;
		// The listener fires only on a real change, so setting the same state twice sends no
		// event.
		if (_onStateChangedListener != null && oldState != newState) {
			_onStateChangedListener
					.onMediaPlayerStateChanged(newState, oldState);
		}
	}

	public int getCurrentPosition() {
		if (_mediaPlayer != null && _state != MediaPlayerState.Idle &&
				_state != MediaPlayerState.Preparing) {
			return _mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public int getDuration() {
		if (_mediaPlayer != null && _state != MediaPlayerState.Idle &&
				_state != MediaPlayerState.Preparing &&
				_state != MediaPlayerState.Released) {
			return _mediaPlayer.getDuration();
		}
		return 0;
	}

	public MediaPlayerState getState() {
		return _state;
	}

	public boolean isPlaying() {
		if (_mediaPlayer != null) {
			return _mediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (_onBufferingUpdateListener != null) {
			_onBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// On normal completion the player is moved to Paused so that play() can restart it,
		// rewinding to 0 when the position equals the duration.
		if (!_errorLoading) {
			pause();
		}
		if (_onCompletionListener != null) {
			_onCompletionListener.onCompletion(mp);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extras) {
		// The flag is never cleared, so after one error later completions are no longer moved to
		// Paused.
		_errorLoading = true;
		if (_onErrorListener != null) {
			return _onErrorListener.onError(mp, what, extras);
		}
		// Returning false tells MediaPlayer that the error was not handled, and it then calls
		// onCompletion.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		setState(MediaPlayerState.Prepared);
		if (_onPreparedListener != null) {
			_onPreparedListener.onPrepared(mp);
		}
	}

	public void pause() {
		if (_mediaPlayer != null && canPause()) {
			_mediaPlayer.pause();
			setState(MediaPlayerState.Paused);
		}
	}

	public void play() {
		if (_mediaPlayer != null && canStart()) {
			if (_mediaPlayer.getCurrentPosition() == _mediaPlayer
					.getDuration()) {
				// seekTo only acts in the Stopped or Paused state, so from Prepared or
				// PlaybackCompleted this rewind does nothing.
				seekTo(0);
			}
			_mediaPlayer.start();
			setState(MediaPlayerState.Started);
		}
	}

	public void release() {
		if (_mediaPlayer != null) {
			// Stops first when the state allows it; after release _mediaPlayer is null and every
			// call becomes a no-op until a new data source is set.
			stop();
			_mediaPlayer.release();
			setState(MediaPlayerState.Released);
			_mediaPlayer = null;
		}
	}

	public void reset() {
		if (_mediaPlayer != null) {
			_mediaPlayer.reset();
			setState(MediaPlayerState.Idle);
		}
	}

	public void seekTo(int location) {
		if (_mediaPlayer != null &&
				(_state == MediaPlayerState.Stopped ||
				_state == MediaPlayerState.Paused)) {
			_mediaPlayer.seekTo(location);
		}
	}

	public void setDataSource(Context context, Uri uri,
			Map<String, String> headers) throws IOException {
		initMediaPlayer();
		_mediaPlayer.setDataSource(context, uri, headers);
		configureMediaPlayer();
	}

	public void setDataSource(String path) throws IOException {
		if (path != null && !path.startsWith("file://")) {
			path = "file://" + path;
		}
		initMediaPlayer();
		_mediaPlayer.setDataSource(path);
		configureMediaPlayer();
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		_onBufferingUpdateListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		_onCompletionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		_onErrorListener = listener;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		_onPreparedListener = listener;
	}

	public void setOnStateChangedListener(IOnStateChangedListener listener) {
		_onStateChangedListener = listener;
	}

	public void stop() {
		if (_mediaPlayer != null && canStop()) {
			_mediaPlayer.stop();
			setState(MediaPlayerState.Stopped);
		}
	}

}
