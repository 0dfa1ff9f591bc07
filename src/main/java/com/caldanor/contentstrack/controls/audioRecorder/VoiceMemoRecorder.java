/*
 * Wraps an IAudioRecorder to record voice memos into .mp4 files named by timestamp. start resets
 * the recorder unless it is still initializing, has the accessor create the folder and resolve the
 * path, and prepares it. It starts recording only if the recorder reports READY, then notes the
 * start time. stop hands back the file name and releases the recorder. Amplitude and elapsed-time
 * readers are polled while recording.
 */
package com.caldanor.contentstrack.controls.audioRecorder;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VoiceMemoRecorder {

    public static final String DECODABLE_AUDIO_EXTENSIONS = "^(mp4)$";
    public static final String EXTENSION = ".mp4";
    private static final boolean COMPRESS = true;
    private final IAudioRecorder _recorder;
    /**
     * 12-hour clock with an AM/PM marker; the US locale keeps names independent of the device
     * language.
     */
    private final DateFormat _format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);
    private String _currentFileName;
    private Date _startDate;

    public VoiceMemoRecorder() {
        this(new AudioRecorderFactory().getRecorderInstance(COMPRESS));
    }

    public VoiceMemoRecorder(IAudioRecorder recorder) {
        _recorder = recorder;
    }

    private String getAbsolutePath(IAudioFileAccessor audioFileAccessor) {
        final String fileName = getNewFileName();
        File file = new File(audioFileAccessor.getFilePath(fileName));
        return file.getAbsolutePath();
    }

    /**
     * Also stores the name as the current file, which stop later returns.
     */
    private String getNewFileName() {
        _currentFileName = _format.format(new Date()) + EXTENSION;
        return _currentFileName;
    }

    public double getAmplitude() {
        return _recorder != null ? (_recorder.getMaxAmplitude() / 2700.0) : 0;
    }

    public double getAmplitudePercent() {
        // Example: a max amplitude of 16383 gives 16384 / 32767, about 0.5.
        return _recorder != null ? ((_recorder.getMaxAmplitude() + 1) / 32767.0) : 0; // as a percentage
    }

    /**
     * Valid only after a successful start, since _startDate is set there. Example: 125000 ms
     * elapsed gives 125 s, so 2 minutes and 5 seconds.
     */
    public MinutesAndSeconds getRunningMinutesAndSeconds() {
        final long diff = new Date().getTime() - _startDate.getTime(); // difference in milliseconds
        final long diffSeconds = diff / 1000;
        final long minutes = diffSeconds / 60;
        final long seconds = diffSeconds - minutes * 60;
        return new MinutesAndSeconds(minutes, seconds);
    }

    public boolean isRecording() {
        return _recorder.getState() == IAudioRecorder.State.RECORDING;
    }

    public synchronized boolean start(IAudioFileAccessor audioFileAccessor) {
        if (_recorder.getState() == IAudioRecorder.State.RECORDING) {
            return false;
        }
        if (_recorder.getState() != IAudioRecorder.State.INITIALIZING) {
            _recorder.reset();
        }
        audioFileAccessor.createDirectoryIfNotExists(); // This will only create the audio folder if needed
        // Creates and stores the new file name as a side effect.
        _recorder.setOutputFile(getAbsolutePath(audioFileAccessor));
        _recorder.prepare();
        // After a failed prepare no file name is kept, so stop returns null.
        if (_recorder.getState() != IAudioRecorder.State.READY) {
            _currentFileName = null;
            return false;
        }
        _recorder.start();

        _startDate = new Date();
        return true;
    }

    /**
     * Returns the name of the file just recorded, or null if none was started or stopping threw.
     * The name is cleared first and the recorder is released in every case, so a second stop
     * returns null.
     */
    public String stop() {
        if (_recorder != null) {
            String currentFileName = _currentFileName;
            _currentFileName = null;
            try {
                _recorder.stop();
                return currentFileName;
            } catch (RuntimeException ignored) {
            } finally {
                //noinspection ConstantConditions
                _recorder.release();
            }
        }

        return null;
    }

    public interface IAudioFileAccessor {
        void createDirectoryIfNotExists();

        String getFilePath(String fileName);
    }

    public static class MinutesAndSeconds {
        private final long _minutes;
        private final long _seconds;

        public MinutesAndSeconds(final long minutes, final long seconds) {
            _minutes = minutes;
            _seconds = seconds;
        }

        public long getMinutes() {
            return _minutes;
        }

        public long getSeconds() {
            return _seconds;
        }
    }
}
