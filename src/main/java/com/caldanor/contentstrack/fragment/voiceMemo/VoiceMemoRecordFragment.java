/*
 * Records a voice memo when the RecordingIndicator is tapped and saves each finished recording as
 * a new item attachment. Starting goes through the helper's execute with startAsync; once the
 * recorder starts, two Handler loops repost themselves: PollTask feeds amplitude to the indicator
 * every 150 ms and UpdateTimer refreshes the elapsed time every 1000 ms. Stopping removes both
 * loops, resets the UI and, when the recorder returns a file name, creates the attachment in the
 * repository. Record permission is checked in onResume and asked for once; the answer arrives as a
 * local "permission_result" broadcast that enables or disables the indicator.
 */
package com.caldanor.contentstrack.fragment.voiceMemo;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.contentstrack.CreateInRepository;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.IPermissionRequester;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.controls.audioRecorder.RecordingIndicator;
import com.caldanor.contentstrack.controls.audioRecorder.VoiceMemoRecorder;
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity;
import com.caldanor.contentstrack.repo.packout.IItemAttachmentLocalSource;

import java.util.Objects;

public class VoiceMemoRecordFragment extends Fragment implements RecordingIndicator.IRecordingIndicatorListener {
    private static final String PAGE_VOICE_MEMO_RECORD = "Voice Memo Record";

    /**
     * Amplitude poll interval in milliseconds; the same value is passed to the indicator with each
     * sample.
     */
    private static final short SampleRate = 150;
    /**
     * Elapsed-time refresh interval in milliseconds.
     */
    private static final short TimerUpdateRate = 1000;

    /**
     * Created on the constructing thread's looper, so both polling loops run on that thread.
     */
    private final Handler _handler = new Handler();
    private RecordingIndicator _recordingIndicator;
    private VoiceMemoRecorder _recorder;
    private TextView _recordingTextView;
    private VoiceMemoFragmentHelper _helper;
    private final VoiceMemoTimeHelper _timeHelper = new VoiceMemoTimeHelper();
    /**
     * Limits the permission prompt to one request per fragment instance, which survives rotation
     * because it is retained.
     */
    private boolean _hasRequestedPermission = false;
    private IPermissionRequester _permissionRequester;
    private BroadcastReceiver _broadcastReceiver;

    // background task helpers
    private final Runnable PollTask = new Runnable() {
        @Override
        public void run() {
            float amplitude = (float) _recorder.getAmplitudePercent();
            _recordingIndicator.setNewSize(amplitude, SampleRate);
            // Reposts itself, so polling continues until removeCallbacksAndResetUI removes it.
            _handler.postDelayed(PollTask, SampleRate);
        }
    };

    private final Runnable UpdateTimer = new Runnable() {
        @Override
        public void run() {
            VoiceMemoRecorder.MinutesAndSeconds minutesAndSeconds = _recorder.getRunningMinutesAndSeconds();
            String formattedTime = _timeHelper.formatMinutesSeconds(minutesAndSeconds.getMinutes(), minutesAndSeconds.getSeconds());

            _recordingTextView.setText(formattedTime);
            // Same self-reposting pattern as PollTask, ended by the same removeCallbacks step.
            _handler.postDelayed(UpdateTimer, TimerUpdateRate);
        }
    };

    /**
     * Tells the recorder where to write by routing directory creation and file paths through the
     * helper's item-attachment location.
     */
    private class AudioFileAccessor implements VoiceMemoRecorder.IAudioFileAccessor {

        @Override
        public void createDirectoryIfNotExists() {
            _helper.getFilePathUtil().createItemAttachmentDirectory();
        }

        @Override
        public String getFilePath(String fileName) {
            return _helper.getFilePathUtil().getItemAttachmentFilePath(fileName);
        }
    }

    private class PermissionBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent);
        }
    }

    public VoiceMemoRecordFragment() {
        super();
        setRetainInstance(true);
    }

    /**
     * A new recorder is made whatever the answer; the indicator is enabled only when
     * "permission_granted" is true, and a missing extra counts as denied.
     */
    private void handleBroadcast(Intent intent) {
        if (Objects.equals(intent.getAction(), "permission_result")) {
            _recorder = new VoiceMemoRecorder();
            boolean recordPermission = intent.getBooleanExtra("permission_granted", false);

            _recordingIndicator.setEnabled(recordPermission);
        }
    }

    private void removeCallbacksAndResetUI() {
        _recordingIndicator.turnOff();
        // Resets the clock text to 00:00 through the padded format.
        _recordingTextView.setText(_timeHelper.formatMinutesSeconds(0, 0));
        _handler.removeCallbacks(PollTask);
        _handler.removeCallbacks(UpdateTimer);
    }

    private void start() {
        _helper.execute(startAsync);
    }

    private void stop() {
        // A null file name means nothing was saved, which skips the analytics event and the
        // repository insert.
        String fileName = _recorder.stop();
        removeCallbacksAndResetUI();

        if (fileName != null) {
            FirebaseAnalytics.INSTANCE.logEvent("ATTACHMENT_VOICE_NOTE_ADDED");
            _helper.execute(new CreateInRepository<>(_helper.getItemAttachmentRepository(), _helper.getNewItemAttachment(fileName)));
        }
    }

    private final Runnable startAsync = new Runnable() {
        @Override
        public void run() {
            // The indicator and both loops start only when the recorder reports a successful
            // start.
            if (_recorder.start(new AudioFileAccessor())) {
                _recordingIndicator.turnOn();
                _handler.postDelayed(PollTask, SampleRate);
                _handler.postDelayed(UpdateTimer, TimerUpdateRate);
            }
        }
    };

    @Override
    public void clicked(boolean recording) {
        if (recording) {
            // we are currently recording so we just need to stop.
            stop();
        } else {
            // Changes are flagged before recording starts, not after it stops.
            _helper.changesMade();
            start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (_helper == null) {
            _helper = new VoiceMemoFragmentHelper(context);
        } else {
            _helper.setInteractor(context);
        }

        // The host must implement IPermissionRequester; any other host fails here with a
        // ClassCastException.
        _permissionRequester = (IPermissionRequester) context;
        _broadcastReceiver = new PermissionBroadcastReceiver();
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Registered here and unregistered in onDetach, so the receiver lives exactly as long as
        // the attachment.
        LocalBroadcastManager.getInstance(context).registerReceiver(_broadcastReceiver, new IntentFilter("permission_result"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_voice_memo_record, container, false);

        _recordingIndicator = view.findViewById(R.id.recordingIndicator);
        _recordingTextView = view.findViewById(R.id.recordingTimeIndicator);
        _recordingIndicator.setListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (_helper != null) {
            _helper.setInteractor(null);
        }

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(_broadcastReceiver);
        _broadcastReceiver = null;
        _permissionRequester = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A rotation is skipped because the retained fragment keeps recording; a real exit stops
        // and saves like a tap would.
        if (!requireActivity().isChangingConfigurations() && _recorder != null && _recorder.isRecording()) {
            // leaving the fragment while recording stops the recording and saves the file.
            String fileName = _recorder.stop();
            removeCallbacksAndResetUI();
            // The repository and the new entity are taken before the task is queued, so the task
            // does not read the helper later.
            IItemAttachmentLocalSource repo = _helper.getItemAttachmentRepository();

            if (fileName != null) {
                ItemAttachmentEntity attachment = _helper.getNewItemAttachment(fileName);
                _helper.execute(() -> new CreateInRepository<>(repo,  attachment).run());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean hasPermission = _permissionRequester.hasPermission(Manifest.permission.RECORD_AUDIO);

        _recordingIndicator.setEnabled(hasPermission);

        // The first resume without permission asks once; after a refusal later resumes only keep
        // the indicator disabled. With permission, a recorder is created only if none exists yet.
        if (!hasPermission && !_hasRequestedPermission) {
            _hasRequestedPermission = true;
            _permissionRequester.requestPermission(Manifest.permission.RECORD_AUDIO, true);
        } else if (hasPermission && _recorder == null) {
            _recorder = new VoiceMemoRecorder();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_VOICE_MEMO_RECORD);
    }
}
