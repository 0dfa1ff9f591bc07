/*
 * Drives one MediaRecorder through the IAudioRecorder states, with _state as the only guard. Each
 * call checks _state first, and a call made out of order or a caught exception turns it to ERROR
 * instead of throwing. init builds and configures the recorder, setOutputFile and prepare move it
 * to READY, and start and stop bracket the recording. reset replaces the recorder with a fresh one
 * by releasing the old one and running init again.
 */
package com.caldanor.contentstrack.controls.audioRecorder;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * IAudioRecorder over MediaRecorder, recording AAC into an MP4 file.
 */
class CompressedAudioRecorder implements IAudioRecorder {
    private MediaRecorder _recorder;
    private String _filePath;
    private State _state;

    CompressedAudioRecorder() {
        init();
    }

    /**
     * MediaRecorder needs the source, then the output format, then the encoder, all before
     * prepare, which is why init keeps this order. A failure partway leaves ERROR with _recorder
     * possibly built, and release still frees it.
     */
    private void init() {
        _filePath = null;
        try {
            _recorder = new MediaRecorder();
            _recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            _recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            _recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            _state = State.INITIALIZING;
        } catch (RuntimeException e) {
            _state = State.ERROR;
        }
    }

    @Override
    public State getState() {
        return _state;
    }

    @Override
    public int getMaxAmplitude() {
        return _state == State.RECORDING ? _recorder.getMaxAmplitude() : 0;
    }

    @Override
    public void setOutputFile(String path) {
        if (_state != State.INITIALIZING) {
            _state = State.ERROR;
            return;
        }
        _filePath = path;
        _recorder.setOutputFile(path);
    }

    @Override
    public void prepare() {
        if (_state != State.INITIALIZING || _filePath == null) {
            _state = State.ERROR;
            return;
        }
        try {
            _recorder.prepare();
            _state = State.READY;
        } catch (IOException | RuntimeException e) {
            _state = State.ERROR;
        }
    }

    @Override
    public void start() {
        if (_state != State.READY) {
            _state = State.ERROR;
            return;
        }
        try {
            _recorder.start();
            _state = State.RECORDING;
        } catch (RuntimeException e) {
            _state = State.ERROR;
        }
    }

    @Override
    public void stop() {
        if (_state != State.RECORDING) {
            _state = State.ERROR;
            return;
        }
        try {
            // A throw from MediaRecorder.stop reaches the caller, yet finally still sets STOPPED,
            // so a later release skips a second stop.
            _recorder.stop();
        } finally {
            _state = State.STOPPED;
        }
    }

    @Override
    public void reset() {
        release();
        init();
    }

    @Override
    public void release() {
        if (_recorder != null) {
            // A recorder released mid-recording is stopped first, and a throw from that stop is
            // dropped so the release itself always completes.
            if (_state == State.RECORDING) {
                try {
                    _recorder.stop();
                } catch (RuntimeException ignored) {
                }
            }
            _recorder.release();
            _recorder = null;
        }
        _state = State.STOPPED;
    }
}
