/*
 * Shows an item's audio recordings as a single-choice list beside a details panel, and lets the
 * user record, edit and delete them. The fragment never calls the network itself: load, add,
 * update and delete requests go out as local broadcasts, and the host hands results back through
 * the public load…Result methods, each of which re-enables input before acting on success or
 * failure. The dirty flag and the input-enabled flag together decide whether the add button and
 * delete menu item show, and dirty and saving states are pushed to the host through
 * IStationItemCallback. Recording is gated on the RECORD_AUDIO permission, and a granted
 * permission_result broadcast resumes the add flow. The list contents, the current recording and
 * the input flag are kept in the saved instance state so a recreated fragment can skip reloading.
 */
package com.caldanor.contentstrack.stations.item.recordings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.IPermissionRequester;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.controls.AudioPlayer;
import com.caldanor.contentstrack.controls.audioRecorder.AudioRecorderView;
import com.caldanor.contentstrack.controls.audioRecorder.VoiceMemoRecorder;
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord;
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecordResponse;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.stations.StationsNetworkResponseErrorHelper;
import com.caldanor.contentstrack.stations.item.IStationItemCallback;
import com.caldanor.contentstrack.stations.item.IStationItemTab;
import com.caldanor.contentstrack.util.FilePathUtil;

/**
 * Listens to list selection, detail edits, recorder file creation and recording state, and
 * playback errors; onAttach requires the host context to implement IStationItemCallback, its
 * ICountCallback and IPermissionRequester.
 */
public class StationItemRecordingsFragment extends Fragment implements IStationItemTab,
        StationsRecordingListView.IOnSelectionChanged, RecordingDetails.IRecordingDetailsCallback,
        AudioRecorderView.IAudioFileCreatedListener, AudioRecorderView.IRecordingStateListener,
        AudioPlayer.IAudioErrorListener {
    /**
     * Playback errors whose extra equals this value produce no snackbar; see onPlaybackError.
     */
    private static final int MEDIA_PLAYER_UNKNOWN_ERROR_EXTRA = -107;
    /**
     * Page name logged to analytics each time the fragment starts.
     */
    private static final String PAGE_ONLINE_ITEM_RECORDINGS = "Online Item Recordings";
    /**
     * Bundle keys written by onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String RECORDINGS_KEY = "Recordings";
    private static final String CURRENT_RECORDING_KEY = "CurrentRecording";
    private static final String UI_ENABLED_KEY = "uiEnabled";

    /**
     * True while the details panel holds unsaved edits; while set, the list is disabled and the
     * add and delete controls are hidden.
     */
    private boolean _formIsDirty;
    private FloatingActionButton _addFab;
    /**
     * Null until onCreateOptionsMenu runs, so showHideAddDelete checks it before use.
     */
    private MenuItem _deleteMenuItem;
    private IStationItemCallback _stationItemCallback;
    private IStationItemCallback.ICountCallback _countCallback;
    private StationsRecordingListView _recordingListView;
    private RecordingDetails _recordingDetails;
    private AudioRecorderView _audioRecorderView;
    private BroadcastReceiver _broadcastReceiver;
    private TextView _selectRecordingView;
    /**
     * The recording last shown in the details panel; after a list refresh it is reselected by
     * GUID, and delete is only offered while it is non-null.
     */
    private ItemAttachmentRecord _currentRecording;
    private FilePathUtil _filePathUtil;
    private IPermissionRequester _permissionRequester;
    /**
     * False while a request is outstanding or a recording is under way; saved so a recreated
     * fragment restores the same lock.
     */
    private boolean _uiEnabled;

    private class AddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            addRecordingClicked();
        }
    }

    /**
     * Gives the recorder its target path in the app temp directory; audioFileCreated rebuilds the
     * same path from the bare file name.
     */
    private class RecordingFileAccessor implements VoiceMemoRecorder.IAudioFileAccessor {
        @Override
        public void createDirectoryIfNotExists() {

        }

        @Override
        public String getFilePath(String fileName) {
            // The temp directory name and file name are joined directly, with no separator added
            // here.
            return _filePathUtil.getTempDirectoryName() + fileName;
        }
    }

    /**
     * Sends the file path to the host for upload and keeps input locked until
     * loadAddRecordingResult runs; a null activity or empty path sends nothing and leaves input as
     * it was.
     */
    private void addRecording(String path) {
        Activity activity = getActivity();

        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }

        setUserInputEnabled(false);
        updateSavingStatus(true);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        Intent addRecordingRequested = new Intent("station_item_add_recording_request");
        addRecordingRequested.putExtra("ItemAttachmentFilePath", path);
        localBroadcastManager.sendBroadcast(addRecordingRequested);
    }

    /**
     * Without RECORD_AUDIO it only asks for the permission, and handleBroadcastIntent calls back
     * here once it is granted. With permission it hides the prompt, details and list and starts
     * the recorder, which reports through recordingStarted, recordingStopped and audioFileCreated.
     */
    private void addRecordingClicked() {
        if (!_permissionRequester.hasPermission(android.Manifest.permission.RECORD_AUDIO)) {
            _permissionRequester.requestPermission(android.Manifest.permission.RECORD_AUDIO, true);

            return;
        }

        setUserInputEnabled(false);
        _selectRecordingView.setVisibility(View.GONE);
        _recordingDetails.setVisibility(View.GONE);
        _recordingListView.setVisibility(View.GONE);
        _audioRecorderView.setVisibility(View.VISIBLE);

        _audioRecorderView.start();
    }

    /**
     * Uses the list's checked row rather than _currentRecording; GUID, sub-bucket and extension
     * are sent so the host can address the stored attachment, and the outcome arrives in
     * loadDeleteRecordingResult.
     */
    private void deleteRecording() {
        Activity activity = getActivity();
        ItemAttachmentRecord selectedRecording = _recordingListView.getSelectedRecording();

        if (selectedRecording == null || activity == null) {
            return;
        }

        setUserInputEnabled(false);
        updateSavingStatus(true);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);

        Intent deleteAttachmentRequested = new Intent("station_item_delete_recording_request");
        deleteAttachmentRequested.putExtra("ItemAttachmentGuid", selectedRecording.getGuid());
        deleteAttachmentRequested.putExtra("ItemAttachmentSubBucket", selectedRecording.getSubBucket());
        deleteAttachmentRequested.putExtra("ItemAttachmentExt", selectedRecording.getExt());
        localBroadcastManager.sendBroadcast(deleteAttachmentRequested);
    }

    /**
     * Pauses playback before asking; only the Yes button goes on to deleteRecording, No just
     * closes the dialog.
     */
    private void deleteRecordingClicked() {
        _recordingDetails.pauseAudio();

        new AlertDialog.Builder(getActivity(), R.style.AppAltAlertDialogTheme)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.delete)
                .setMessage(R.string.are_you_sure_delete_recording)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteRecording())
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Returns an empty string before the list view exists; otherwise picks the prompt by row
     * count, e.g. 3 rows gives the select prompt and 0 gives the no-recordings prompt.
     */
    private String getMessage() {
        if (_recordingListView == null)
            return "";

        if (_recordingListView.getCount() > 0) {
            return getString(R.string.select_a_recording);
        }

        return getString(R.string.there_arent_any_recordings);
    }

    /**
     * Casts each saved Parcelable back one by one, since the bundle returns a Parcelable[] that
     * cannot be cast as a whole; returns null when no array was saved, which makes
     * onActivityCreated request the list from the host.
     */
    private ItemAttachmentRecord[] getRecordingsArray(Bundle savedInstanceState) {
        Parcelable[] parcelables = savedInstanceState.getParcelableArray(RECORDINGS_KEY);

        ItemAttachmentRecord[] recordings = null;

        if (parcelables != null) {
            recordings = new ItemAttachmentRecord[parcelables.length];

            for (int i = 0; i < parcelables.length; i++) {
                recordings[i] = (ItemAttachmentRecord) parcelables[i];
            }
        }
        return recordings;
    }

    /**
     * Indefinite length keeps the snackbar up until it is dismissed or its action is used; returns
     * null when the fragment has no view.
     */
    private Snackbar getStickySnackbar(String message) {
        View view = getView();

        if (view != null) {
            return Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        }

        return null;
    }

    /**
     * Reacts only to a granted RECORD_AUDIO result by restarting the add flow; denials and other
     * permissions are ignored.
     */
    private void handleBroadcastIntent(Intent intent) {
        if (intent.getAction().equals("permission_result")) {
            if (intent.getStringExtra("permission")
                    .equals(android.Manifest.permission.RECORD_AUDIO)) {
                if (intent.getBooleanExtra("permission_granted", false)) {
                    addRecordingClicked();
                }
            }
        }
    }

    /**
     * Wraps the network-specific error text in the tap-to-retry message, and the Retry action
     * sends the load request again.
     */
    private void handleLoadRecordingsError(NetworkResponse networkResponse) {
        String errorMessage = getString(R.string.tap_to_retry_station_item_recordings,
                getString(StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(networkResponse)));

        Snackbar snackbar = getStickySnackbar(errorMessage);

        if (snackbar != null) {
            snackbar.setAction(R.string.retry, v -> loadRecordings());
            snackbar.show();
        }
    }

    /**
     * Returns the screen to its idle state: clears the dirty flag and list choice, hides the
     * details panel and shows the prompt that fits the list size.
     */
    private void loadNoRecordingSelected() {
        setIsDirty(false);
        _recordingDetails.setVisibility(View.INVISIBLE);
        _selectRecordingView.setVisibility(View.VISIBLE);
        _selectRecordingView.setText(getMessage());
        _recordingListView.setVisibility(View.VISIBLE);
        _recordingListView.clearChoices();
        _currentRecording = null;

        showHideAddDelete();
    }

    /**
     * Locks input and asks the host for the recordings; loadGetRecordingsResult unlocks it. With
     * no activity nothing is sent and input stays as it was.
     */
    private void loadRecordings() {
        Activity activity = getActivity();

        if (activity != null) {
            setUserInputEnabled(false);

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);

            Intent getAttachmentsRequested = new Intent("station_item_get_recordings_request");

            localBroadcastManager.sendBroadcast(getAttachmentsRequested);
        }
    }

    /**
     * Shows the checked record in the details panel; _currentRecording is only replaced when a
     * record is checked, so a null selection keeps the previous one.
     */
    private void loadSelectedRecording() {
        _recordingDetails.setVisibility(View.VISIBLE);
        _selectRecordingView.setVisibility(View.GONE);

        ItemAttachmentRecord record = _recordingListView.getSelectedRecording();
        _recordingDetails.loadRecording(record, true);

        if (record != null) {
            _currentRecording = record;
        }

        showHideAddDelete();
    }

    /**
     * Pins the activity to the sensor variant of its current layout orientation, chosen by the
     * is_landscape resource, so it cannot switch between portrait and landscape while recording.
     */
    private void lockScreenOrientation() {
        Activity activity = getActivity();

        if (activity != null) {
            int orientation = getResources().getBoolean(R.bool.is_landscape) ?
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

            activity.setRequestedOrientation(orientation);
        }
    }

    public static StationItemRecordingsFragment newInstance() {
        return new StationItemRecordingsFragment();
    }

    /**
     * Reports the current row count to the host through ICountCallback.
     */
    private void refreshRecordingCount() {
        _countCallback.updateRecordingsCount(_recordingListView.getCount());
    }

    /**
     * Replaces the rows, then reselects _currentRecording by GUID, which fires selectionChanged
     * and reloads the details; with no current recording or an empty GUID it falls back to the
     * no-selection state. If the GUID is no longer in the list, no selection callback fires.
     */
    private void refreshRecordings(ItemAttachmentRecord[] recordings) {
        _recordingListView.refresh(recordings);

        if (_currentRecording != null && !TextUtils.isEmpty(_currentRecording.getGuid())) {
            _recordingListView.selectRecordingById(_currentRecording.getGuid());
        } else {
            loadNoRecordingSelected();
        }

        refreshRecordingCount();
    }

    /**
     * The one place that sets the input lock; the list and details panel follow it and the add and
     * delete controls are recomputed.
     */
    private void setUserInputEnabled(boolean enabled) {
        _uiEnabled = enabled;
        _recordingListView.setEnabled(enabled);
        _recordingDetails.setEnabled(enabled);

        showHideAddDelete();
    }

    private void showErrorSnackbar(String message) {
        View view = getView();

        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Both controls hide while there are unsaved edits or input is locked; otherwise the add
     * button shows and delete shows only when a recording is current.
     */
    private void showHideAddDelete() {
        if (_deleteMenuItem != null) {
            if (_formIsDirty || !_uiEnabled) {
                _deleteMenuItem.setVisible(false);
            } else {
                _deleteMenuItem.setVisible(_currentRecording != null);
            }
        }

        _addFab.setVisibility(_formIsDirty || !_uiEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Hands orientation choice back to the system after recording stops.
     */
    private void unlockScreenOrientation() {
        Activity activity = getActivity();

        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Takes the edited copy from the details panel; a null copy sends nothing. The host answers
     * through loadUpdateRecordingResult.
     */
    private void updateRecording() {
        ItemAttachmentRecord itemAttachmentRecord = _recordingDetails.getEditedRecording();
        Activity activity = getActivity();

        if (activity == null || itemAttachmentRecord == null) {
            return;
        }

        setUserInputEnabled(false);
        updateSavingStatus(true);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);

        Intent updateAttachmentRequested = new Intent("station_item_update_recording_request");
        updateAttachmentRequested.putExtra("ItemAttachmentRecord", itemAttachmentRecord);
        localBroadcastManager.sendBroadcast(updateAttachmentRequested);
    }

    /**
     * Null-checked because onDetach clears the host reference.
     */
    private void updateSavingStatus(boolean saving) {
        if (_stationItemCallback != null) {
            _stationItemCallback.savingStatusChange(saving);
        }
    }

    /**
     * The recorder supplies only the file name, so the path is rebuilt with the same
     * temp-directory prefix the file accessor used.
     */
    @Override
    public void audioFileCreated(String fileName) {
        _audioRecorderView.setVisibility(View.GONE);

        addRecording(_filePathUtil.getTempDirectoryName() + fileName);
    }

    /**
     * Input is unlocked first so a failure also frees the screen. On success the record is
     * appended, checked by GUID, which shows it through selectionChanged, and the count is
     * refreshed; a success with no content is treated as a failure.
     */
    public void loadAddRecordingResult(NetworkResponse<? extends ItemAttachmentRecord> response) {
        setUserInputEnabled(true);
        updateSavingStatus(false);

        if (response instanceof NetworkResponse.Success && response.getContent() != null) {
            ItemAttachmentRecord record = response.getContent();

            _recordingListView.setVisibility(View.VISIBLE);
            _recordingListView.addItem(record);
            _recordingListView.selectRecordingById(record.getGuid());
            refreshRecordingCount();
        } else {
            showErrorSnackbar(getString(R.string.error_saving_recording));
        }
    }

    /**
     * On success the row is removed by GUID and the screen returns to the no-selection state; an
     * empty attachmentId counts as a failure and shows the error.
     */
    public void loadDeleteRecordingResult(NetworkResponse<Void> response, String attachmentId) {
        setUserInputEnabled(true);
        updateSavingStatus(false);

        if (response instanceof NetworkResponse.Success && !TextUtils.isEmpty(attachmentId)) {
            _recordingListView.removeRecording(attachmentId);
            _recordingListView.clearChoices();

            loadNoRecordingSelected();
            refreshRecordingCount();
        } else {
            showErrorSnackbar(getString(R.string.error_deleting_recording));
        }
    }

    /**
     * Leaves the saving status alone, since loadRecordings never set it; failures show the sticky
     * retry snackbar instead of a timed one.
     */
    public void loadGetRecordingsResult(NetworkResponse<ItemAttachmentRecord[]> response) {
        setUserInputEnabled(true);

        if (response instanceof NetworkResponse.Success) {
            refreshRecordings(response.getContent());
        } else {
            handleLoadRecordingsError(response);
        }
    }

    /**
     * Replaces the matching row with the attachment the host returned and clears the dirty flag; a
     * success with no content leaves the form dirty.
     */
    public void loadUpdateRecordingResult(NetworkResponse<ItemAttachmentRecordResponse> response) {
        setUserInputEnabled(true);
        updateSavingStatus(false);

        if (response instanceof NetworkResponse.Success) {
            if (response.getContent() != null) {
                _recordingListView.updateItem(response.getContent().getAttachment());
                setIsDirty(false);
            }
        } else {
            showErrorSnackbar(getString(R.string.error_saving_recording));
        }
    }

    /**
     * Runs after onCreateView, so the views exist. A fresh start enables input and requests
     * recordings; a recreation restores the current recording, saved list and input flag, and only
     * requests again when no list was saved.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ItemAttachmentRecord[] recordings = null;

        if (savedInstanceState != null) {
            _currentRecording = savedInstanceState.getParcelable(CURRENT_RECORDING_KEY);
            recordings = getRecordingsArray(savedInstanceState);
            _uiEnabled = savedInstanceState.getBoolean(UI_ENABLED_KEY, true);
        } else {
            _uiEnabled = true;
        }

        // Goes through setUserInputEnabled so the view states match the restored flag.
        setUserInputEnabled(_uiEnabled);

        if (recordings == null) {
            loadRecordings();
        } else {
            refreshRecordings(recordings);
        }
    }

    /**
     * Fails fast with a ClassCastException when the host lacks either callback interface. Volume
     * keys are pointed at the music stream so they control playback volume.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Activity activity = (Activity) context;

        if (activity != null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }

        try {
            _stationItemCallback = (IStationItemCallback) context;
            _countCallback = (IStationItemCallback.ICountCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " needs to implement IStationItemCallback, IStationItemCallback.ITabCallback.");
        }

        _filePathUtil = new FilePathUtil(context.getApplicationContext());
        _permissionRequester = (IPermissionRequester) context;

        // Kept in a field so onDetach can unregister this same receiver instance.
        _broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcastIntent(intent);
            }
        };

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(_broadcastReceiver, new IntentFilter("permission_result"));
    }

    /**
     * Drops the details panel's edits and resyncs _currentRecording with the list's checked row.
     */
    @Override
    public void onCancel() {
        _recordingDetails.discardChanges();
        _currentRecording = _recordingListView.getSelectedRecording();
        setIsDirty(false);
    }

    /**
     * Delete visibility can only be applied once the menu item exists, so it is recomputed here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.generic_delete, menu);

        _deleteMenuItem = menu.findItem(R.id.action_delete);

        showHideAddDelete();
    }

    /**
     * Wires the recorder, details panel and list to report back to this fragment; the recorder
     * gets the temp-directory file accessor.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_station_item_recordings, container, false);

        _selectRecordingView = view.findViewById(R.id.station_select_recording);
        _audioRecorderView = view.findViewById(R.id.station_recorder_view);
        _audioRecorderView.setFileAccessor(new RecordingFileAccessor());
        _audioRecorderView.setFileCreatedListener(this);
        _audioRecorderView.setRecordingStateListener(this);

        _recordingDetails = view.findViewById(R.id.station_recording_details);
        _recordingDetails.setCallback(this);
        _recordingDetails.setPlaybackErrorListener(this);
        _recordingListView = view.findViewById(R.id.station_recording_list);
        _recordingListView.setOnSelectionChangedListener(this);

        _addFab = view.findViewById(R.id.station_item_recordings_add_fab);
        _addFab.setOnClickListener(new AddClickListener());

        return view;
    }

    /**
     * Drops the host references taken in onAttach and unregisters the permission receiver.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        _stationItemCallback = null;
        _countCallback = null;

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(_broadcastReceiver);
        _broadcastReceiver = null;
        _permissionRequester = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            deleteRecordingClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases playback resources whenever the fragment leaves the foreground; onResume reloads
     * the recording.
     */
    @Override
    public void onPause() {
        super.onPause();

        _recordingDetails.release();
    }

    /**
     * Maps the MediaPlayer extra to a message: timeouts and unsupported media get specific text,
     * anything else the generic one. Extras equal to MEDIA_PLAYER_UNKNOWN_ERROR_EXTRA or
     * MEDIA_ERROR_IO show nothing.
     */
    @Override
    public void onPlaybackError(int what, int extra) {
        int errorMessage;

        if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            errorMessage = R.string.operation_timed_out;
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            errorMessage = R.string.playback_not_supported;
        } else {
            errorMessage = R.string.an_error_has_occurred;
        }

        if (extra != MEDIA_PLAYER_UNKNOWN_ERROR_EXTRA &&
                extra != MediaPlayer.MEDIA_ERROR_IO) {
            showErrorSnackbar(getString(errorMessage));
        }
    }

    /**
     * Reloads what onPause released; the details view is absent until onCreateView has run.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (_recordingDetails != null) {
            _recordingDetails.reloadRecording();
        }
    }

    /**
     * Host-triggered save of the details panel's edits.
     */
    @Override
    public void onSave() {
        updateRecording();
    }

    /**
     * The list is saved as an array so recreation can skip the host request; it is omitted if the
     * view was never created.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(CURRENT_RECORDING_KEY, _currentRecording);

        if (_recordingListView != null) {
            outState.putParcelableArray(RECORDINGS_KEY, _recordingListView.getRecordings());
        }

        outState.putBoolean(UI_ENABLED_KEY, _uiEnabled);
    }

    @Override
    public void onStart() {
        super.onStart();

        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_ONLINE_ITEM_RECORDINGS);
    }

    /**
     * Marks the host as saving for the length of the recording and locks orientation until
     * recordingStopped.
     */
    @Override
    public void recordingStarted() {
        _stationItemCallback.savingStatusChange(true);

        lockScreenOrientation();
    }

    /**
     * Restores the idle list screen like loadNoRecordingSelected but without touching the dirty
     * flag or the add and delete controls, then unlocks orientation; input is not re-enabled here.
     */
    @Override
    public void recordingStopped() {
        _recordingDetails.setVisibility(View.INVISIBLE);
        _selectRecordingView.setVisibility(View.VISIBLE);
        _selectRecordingView.setText(getMessage());
        _recordingListView.setVisibility(View.VISIBLE);
        _recordingListView.clearChoices();
        _currentRecording = null;

        unlockScreenOrientation();
    }

    /**
     * A position of -1 means the row was unchecked or choices were cleared; otherwise the chosen
     * record is shown and scrolled into view. The dirty flag is cleared first.
     */
    @Override
    public void selectionChanged(int selectedPosition) {
        setIsDirty(false);

        if (selectedPosition != -1) {
            loadSelectedRecording();
            _recordingListView.smoothScrollToPosition(selectedPosition);
        } else {
            loadNoRecordingSelected();
        }
    }

    /**
     * Acts only on a real change so the host hears each transition once; a dirty form disables the
     * list so the selection cannot change under unsaved edits.
     */
    @Override
    public void setIsDirty(boolean dirty) {
        if (dirty != _formIsDirty) {
            _formIsDirty = dirty;
            _stationItemCallback.formStatusChanged(dirty);
            _recordingListView.setEnabled(!dirty);

            showHideAddDelete();
        }
    }
}
