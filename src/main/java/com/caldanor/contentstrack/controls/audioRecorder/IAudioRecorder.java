/*
 * Both recorders here implement this contract. Callers check getState after each call, because
 * failures show only as the ERROR state, except for stop.
 */
package com.caldanor.contentstrack.controls.audioRecorder;

/**
 * A recorder that writes microphone audio to a file. It moves INITIALIZING -> READY (after
 * setOutputFile and prepare) -> RECORDING -> STOPPED; any failed step puts it in ERROR. reset
 * returns it to INITIALIZING, also after release.
 */
public interface IAudioRecorder {
    enum State {
        INITIALIZING,
        READY,
        RECORDING,
        ERROR,
        STOPPED
    }

    State getState();

    /**
     * The largest absolute sample value since the previous call, 0 when not recording.
     */
    int getMaxAmplitude();

    void setOutputFile(String path);

    void prepare();

    void start();

    /**
     * May throw a RuntimeException when nothing usable was recorded.
     */
    void stop();

    void reset();

    void release();
}
