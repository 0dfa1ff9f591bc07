/*
 * Chooses between the two recorder implementations by the compressed flag and returns a new
 * instance on every call.
 */
package com.caldanor.contentstrack.controls.audioRecorder;

/**
 * Creates the recorder for the wanted output: compressed gives AAC audio in an MP4 container,
 * uncompressed gives 16-bit PCM in a WAV file.
 */
public class AudioRecorderFactory {
    public IAudioRecorder getRecorderInstance(boolean compressed) {
        return compressed ? new CompressedAudioRecorder() : new UncompressedAudioRecorder();
    }
}
