/*
 * Runs recording sessions with a fresh VoiceMemoRecorder for each recording. The indicator's
 * clicked callback drives start and stop. A successful start posts two self-repeating main-thread
 * tasks: one feeds the amplitude to the indicator, the other redraws the elapsed time. stop
 * removes both and resets the label to zero. start hands the recorder whatever file accessor was
 * set beforehand.
 */
package com.caldanor.contentstrack.controls.audioRecorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.fragment.voiceMemo.VoiceMemoTimeHelper;

/**
 * Recording panel: the indicator button starts and stops a VoiceMemoRecorder, pulses with the
 * sound level and the label shows the running time. The finished file name is passed to the
 * file-created listener.
 */
public class AudioRecorderView extends FrameLayout implements RecordingIndicator.IRecordingIndicatorListener {

    public interface IAudioFileCreatedListener {
        void audioFileCreated(String fileName);
    }

    public interface IRecordingStateListener {
        void recordingStarted();

        void recordingStopped();
    }

    /**
     * Milliseconds between amplitude polls; also passed to the indicator as the animation time.
     */
    private static final short SAMPLE_RATE = 150;
    /**
     * Milliseconds between elapsed-time label refreshes.
     */
    private static final short TIMER_UPDATE_RATE = 1000;

    /**
     * Uses the main looper, so both repeating tasks run on the UI thread and may touch the views.
     */
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final VoiceMemoTimeHelper _timeHelper = new VoiceMemoTimeHelper();
    private RecordingIndicator _recordingIndicator;
    private TextView _recordingTimeView;
    /**
     * Replaced on every start, and null until the first one; isRecording allows for that.
     */
    private VoiceMemoRecorder _recorder;
    private VoiceMemoRecorder.IAudioFileAccessor _fileAccessor;
    private IAudioFileCreatedListener _fileCreatedListener;
    private IRecordingStateListener _recordingStateListener;

    /**
     * Posted only after a successful start and removed by stop and on detach, so _recorder is set
     * whenever this runs.
     */
    private final Runnable _pollTask = new Runnable() {
        @Override
        public void run() {
            // The recorder's percent value goes to the indicator unscaled.
            float amplitude = (float) _recorder.getAmplitudePercent();
            _recordingIndicator.setNewSize(amplitude, SAMPLE_RATE);
            _handler.postDelayed(this, SAMPLE_RATE);
        }
    };

    private final Runnable _updateTimer = new Runnable() {
        @Override
        public void run() {
            // Runs once a second, so the label can lag the true time by up to TIMER_UPDATE_RATE
            // ms.
            showTime(_recorder.getRunningMinutesAndSeconds());
            _handler.postDelayed(this, TIMER_UPDATE_RATE);
        }
    };

    public AudioRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.control_audio_recorder, this);
        _recordingIndicator = findViewById(R.id.audio_recording_indicator);
        _recordingTimeView = findViewById(R.id.audio_recording_time);
        _recordingIndicator.setListener(this);
        // The label shows zero minutes and seconds before any recording.
        _recordingTimeView.setText(_timeHelper.formatMinutesSeconds(0, 0));
    }

    private boolean isRecording() {
        // A null recorder counts as not recording, so a stop before any start does nothing.
        return _recorder != null && _recorder.isRecording();
    }

    private void removeCallbacksAndResetUI() {
        _handler.removeCallbacks(_pollTask);
        _handler.removeCallbacks(_updateTimer);
        _recordingIndicator.turnOff();
        _recordingTimeView.setText(_timeHelper.formatMinutesSeconds(0, 0));
    }

    private void showTime(VoiceMemoRecorder.MinutesAndSeconds minutesAndSeconds) {
        _recordingTimeView.setText(_timeHelper.formatMinutesSeconds(
                minutesAndSeconds.getMinutes(), minutesAndSeconds.getSeconds()));
    }

    /**
     * Starts a new recording into a file given by the file accessor. If the recorder cannot start,
     * the panel stays idle and a tap on the indicator tries again.
     */
    public void start() {
        // A start during a recording is ignored, so no second recorder or task chain is created.
        if (isRecording()) {
            return;
        }

        // A VoiceMemoRecorder releases its recorder on stop, so each recording gets a new one.
        _recorder = new VoiceMemoRecorder();
        if (_recorder.start(_fileAccessor)) {
            _recordingIndicator.turnOn();
            // The first poll and the first tick each wait one interval, so nothing reads the new
            // recorder immediately.
            _handler.postDelayed(_pollTask, SAMPLE_RATE);
            _handler.postDelayed(_updateTimer, TIMER_UPDATE_RATE);

            if (_recordingStateListener != null) {
                _recordingStateListener.recordingStarted();
            }
        }
    }

    /**
     * Stops the current recording; the listeners hear that recording stopped and then, when a file
     * was written, its name.
     */
    public void stop() {
        if (!isRecording()) {
            return;
        }

        // The file name is taken before the reset; null means the file-created listener is not
        // called.
        String fileName = _recorder.stop();
        removeCallbacksAndResetUI();

        if (_recordingStateListener != null) {
            _recordingStateListener.recordingStopped();
        }
        if (fileName != null && _fileCreatedListener != null) {
            _fileCreatedListener.audioFileCreated(fileName);
        }
    }

    public void setFileAccessor(VoiceMemoRecorder.IAudioFileAccessor fileAccessor) {
        _fileAccessor = fileAccessor;
    }

    public void setFileCreatedListener(IAudioFileCreatedListener fileCreatedListener) {
        _fileCreatedListener = fileCreatedListener;
    }

    public void setRecordingStateListener(IRecordingStateListener recordingStateListener) {
        _recordingStateListener = recordingStateListener;
    }

    @Override
    public void clicked(boolean isOn) {
        // An indicator reporting on is treated as a request to stop, and off as a request to
        // start.
        if (isOn) {
            stop();
        } else {
            start();
        }
    }

    /**
     * Leaving the screen while recording finishes the recording, so the microphone is freed and
     * the file is kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        stop();
        // stop returns early when not recording, so the tasks are also removed here
        // unconditionally.
        _handler.removeCallbacks(_pollTask);
        _handler.removeCallbacks(_updateTimer);
        super.onDetachedFromWindow();
    }
}
