/*
 * Lists and edits the notes of the item whose guid is passed in the arguments. The notes live in a
 * StationItemNoteData, and the selected note is held twice: the list entry and a copy that the
 * note field edits. Loading, saving and deleting go out as local broadcasts, and the host returns
 * each outcome through loadGetNotesResult, loadSaveNoteResult or loadDeleteNoteResult. These
 * re-enable input and then update the list, the counts and the delete menu item. Comparing the
 * copy with the entry gives the dirty state, which blocks selecting another note, hides the add
 * button and is reported to the host. The context must implement both callback interfaces.
 */
package com.caldanor.contentstrack.stations.item.notes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.controls.ItemNoteField;
import com.caldanor.contentstrack.controls.ItemNotesListView;
import com.caldanor.contentstrack.controls.SelectListView;
import com.caldanor.contentstrack.model.web_api.ItemNoteRecord;
import com.caldanor.contentstrack.model.web_api.SaveNoteResponse;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.stations.StationsNetworkResponseErrorHelper;
import com.caldanor.contentstrack.stations.item.IStationItemCallback;
import com.caldanor.contentstrack.stations.item.IStationItemTab;

public class StationItemNotesFragment extends Fragment
        implements IStationItemTab, ItemNoteField.IOnNoteChangedListener, SelectListView.ISingleItemSelectedListener {
    private final static String PAGE_ONLINE_ITEM_NOTES = "Online Item Notes";

    /**
     * Keys for the saved instance state; ITEM_GUID_KEY is the exception, because it is read from
     * the fragment arguments.
     */
    private static final String EDIT_NOTE_KEY = "EditNote";
    private static final String ITEM_GUID_KEY = "item_guid";
    private static final String NOTES_KEY = "Notes";
    private static final String ORIG_NOTE_KEY = "OrigNote";
    private static final String USER_INPUT_ENABLED_KEY = "user_input_enabled";

    private IStationItemNoteData _noteDataSource;
    private ItemNotesListView _notesListView;
    private ItemNoteField _itemNoteField;
    /**
     * _origNote is the same object held by the data source; _editNote is a separate copy bound to
     * the note field. A null guid on _origNote marks a note not yet saved.
     */
    private ItemNoteRecord _origNote;
    private ItemNoteRecord _editNote;
    private FloatingActionButton _addFab;
    private MenuItem _deleteNoteMenuItem;

    /**
     * Change this only through updateFormIsDirty, so that the host, the add button and the menu
     * stay in step.
     */
    private boolean _formIsDirty;
    /**
     * Mirrors the last setUserInputEnabled call so the value can be saved and restored.
     */
    private boolean _uiEnabled;
    private IStationItemCallback.ICountCallback _countCallback;
    private IStationItemCallback _stationItemCallback;

    private void confirmDeleteNote() {
        new AlertDialog.Builder(getActivity(), R.style.AppAltAlertDialogTheme)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.delete)
                .setMessage(R.string.are_you_sure_delete_note)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteNote())
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * The placeholder note is added to the list before it is saved, so it shows up and is counted
     * at once; its null guid is how onCancel and noteSaved find it later.
     */
    private void createNewNote() {
        _origNote = StationItemNotesHelper.getNewNote(getItemGuid());
        _editNote = new ItemNoteRecord(_origNote);
        _noteDataSource.addNote(_origNote);
        _notesListView.selectItem(_origNote);
        _itemNoteField.requestFocus();
        updateNoteCount();
    }

    /**
     * Input stays disabled and saving is reported until loadDeleteNoteResult arrives; without an
     * activity nothing is sent.
     */
    private void deleteNote() {
        FragmentActivity parentActivity = getActivity();

        if (parentActivity != null) {
            setUserInputEnabled(false);
            updateSavingStatus(true);

            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(parentActivity);
            broadcaster.sendBroadcast(new Intent("station_item_delete_note_request")
                    .putExtra("ItemNoteGuid", _origNote.getGuid()));
        }
    }

    /**
     * Relies on arguments set by newInstance; without them getArguments returns null.
     */
    private String getItemGuid() {
        String itemGuid;
        Bundle args = getArguments();

        itemGuid = args.getString(ITEM_GUID_KEY);

        return itemGuid;
    }

    /**
     * Input stays disabled until the host calls loadGetNotesResult.
     */
    private void getNotes() {
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            setUserInputEnabled(false);

            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(activity);
            broadcaster.sendBroadcast(new Intent("station_item_get_notes_request"));
        }
    }

    /**
     * Returns null when no array was saved; loadNotes then treats the notes as not loaded and
     * shows a count of 0.
     */
    private ItemNoteRecord[] getNotesFromBundle(Bundle savedInstanceState) {
        Parcelable[] noteParcels = savedInstanceState.getParcelableArray(NOTES_KEY);
        ItemNoteRecord[] notes = null;

        if (noteParcels != null) {
            notes = new ItemNoteRecord[noteParcels.length];

            for (int idx = 0; idx < noteParcels.length; idx++) {
                notes[idx] = (ItemNoteRecord) noteParcels[idx];
            }
        }

        return notes;
    }

    private void getViews(View parent) {
        _notesListView = parent.findViewById(R.id.station_item_note_list);
        _notesListView.setDataSource(_noteDataSource);
        _notesListView.setSingleItemSelectedListener(this);

        _itemNoteField = parent.findViewById(R.id.station_item_note_field);
        _itemNoteField.setNoteChangedListener(this);

        _addFab = parent.findViewById(R.id.station_item_note_add_fab);
        _addFab.setOnClickListener(new AddClickListener());
    }

    private void handleDeleteNoteError(NetworkResponse result) {
        int errorId = StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(result);
        String errorDetail = getResources().getString(errorId);
        String failureMessage = getString(R.string.note_not_deleted, errorDetail);
        View view = getView();
        if (view != null) {
            Snackbar.make(view, failureMessage, Snackbar.LENGTH_LONG).show();
        }
    }

    private void handleGetNotesError(NetworkResponse result) {
        int errorId = StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(result);
        String errorDetail = getResources().getString(errorId);
        String failureMessage = getString(R.string.tap_to_retry_station_item_notes, errorDetail);
        // The retry action calls getNotes, which sends the request again and disables input until
        // the result arrives.
        Snackbar snackbar = Snackbar.make(getView(), failureMessage, Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(R.string.retry, view -> getNotes());

        showOrHideMenuItems();

        snackbar.show();
    }

    private void handleSaveNoteError(NetworkResponse result) {
        int errorId = StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(result);
        String errorDetail = getResources().getString(errorId);
        String failureMessage = getString(R.string.note_not_saved, errorDetail);
        View view = getView();
        if (view != null) {
            Snackbar.make(view, failureMessage, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Creates the store only when none exists yet, so one already held by this instance is reused.
     */
    private void initDataSource() {
        if (_noteDataSource == null) {
            _noteDataSource = new StationItemNoteData();
        }
    }

    private void loadNote(ItemNoteRecord note) {
        setNote(note);
        showOrHideMenuItems();
    }

    /**
     * The count comes straight from the array: 3 records show 3, and null shows 0.
     */
    private void loadNotes(ItemNoteRecord[] notes) {
        _noteDataSource.setNotes(notes);

        int count = (notes != null) ? notes.length : 0;
        updateNoteCount(count);
        populateViews();
        showOrHideMenuItems();
    }

    public static StationItemNotesFragment newInstance(String itemGuid) {
        StationItemNotesFragment fragment = new StationItemNotesFragment();
        Bundle args = new Bundle();
        args.putString(ITEM_GUID_KEY, itemGuid);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The list selection is cleared before the removal so nothing stays selected; the field then
     * shows an empty form because _editNote is null.
     */
    private void noteDeleted(String noteGuid) {
        // Clean up - Set notes to null
        _origNote = null;
        _editNote = null;

        FirebaseAnalytics.INSTANCE.logEvent("STATION_NOTE_DELETED");

        _notesListView.clearChoices();

        // Update data source
        _noteDataSource.removeNote(noteGuid);
        updateNoteCount();
        populateViews();
        showOrHideMenuItems();
    }

    /**
     * A null returned note changes nothing here, so the form stays dirty.
     */
    private void noteSaved(ItemNoteRecord returnedNote, boolean isNewNote) {
        // Update orig note and edit note
        if (returnedNote != null) {
            setNote(returnedNote);

            // Update note in the list
            String existingGuid = (isNewNote) ? null : returnedNote.getGuid();
            _noteDataSource.replaceNote(existingGuid, returnedNote);

            String event = (isNewNote) ? "STATION_NOTE_ADDED" : "STATION_NOTE_UPDATED";
            FirebaseAnalytics.INSTANCE.logEvent(event);

            updateFormIsDirty(false);
            updateNoteCount();
        }
    }

    private void populateViews() {
        _itemNoteField.setNote(_editNote);
    }

    /**
     * Passing null removes every note without a guid, which is the unsaved placeholder.
     */
    private void removeNewNote() {
        // Clean up
        _origNote = null;
        _editNote = null;

        _noteDataSource.removeNote(null);
        _notesListView.clearChoices();
        updateNoteCount();
        showOrHideMenuItems();
    }

    /**
     * Sends the edited copy; the list entry stays unchanged until noteSaved replaces it.
     */
    private void saveNote() {
        final FragmentActivity activity = getActivity();

        if (_editNote != null && activity != null) {
            setUserInputEnabled(false);
            updateSavingStatus(true);

            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(activity);
            broadcaster.sendBroadcast(new Intent("station_item_save_note_request")
                    .putExtra("ItemNoteRecord", _editNote));
        }
    }

    /**
     * The copy means that typing in the field does not touch the list entry until a save succeeds.
     */
    private void setNote(ItemNoteRecord note) {
        _origNote = note;

        if (note != null) {
            _editNote = new ItemNoteRecord(note);
        } else {
            _editNote = null;
        }

        populateViews();
    }

    private void setUserInputEnabled(boolean enabled) {
        _uiEnabled = enabled;

        _notesListView.setEnabled(enabled);
        _itemNoteField.setEnabled(enabled);
        // The add button is hidden while input is disabled, so a new note cannot be started during
        // a request.
        _addFab.setVisibility((enabled) ? View.VISIBLE : View.INVISIBLE);
    }

    private void showOrHideMenuItems() {
        // The options menu may not have been created yet
        if (_deleteNoteMenuItem == null) {
            return;
        }

        // The delete item is hidden if there is no data, or if the form is dirty
        boolean enabled = !_formIsDirty && (_noteDataSource.hasLoaded());

        if (enabled) {
            _deleteNoteMenuItem.setVisible(_notesListView.noteSelected());
        } else {
            _deleteNoteMenuItem.setVisible(false);
        }
    }

    /**
     * Acts only on a real change, so the host is told once for each transition; the add button is
     * hidden while dirty.
     */
    private void updateFormIsDirty(boolean isDirty) {
        if (_formIsDirty != isDirty) {
            _formIsDirty = isDirty;

            if (_stationItemCallback != null) {
                _stationItemCallback.formStatusChanged(isDirty);
            }

            _addFab.setVisibility((isDirty) ? View.INVISIBLE : View.VISIBLE);
            showOrHideMenuItems();
        }
    }

    private void updateNoteCount() {
        // Shows 0 until notes have been loaded.
        int count = (_noteDataSource.hasLoaded()) ? _noteDataSource.getNotes().length : 0;
        updateNoteCount(count);
    }

    private void updateNoteCount(int count) {
        // Needs the fragment to be attached, because onDetach sets _countCallback to null.
        _countCallback.updateNotesCount(count);
        _itemNoteField.setNoteCount(count);
    }

    private void updateSavingStatus(boolean status) {
        if (_stationItemCallback != null) {
            _stationItemCallback.savingStatusChange(status);
        }
    }

    @Override
    public void allItemsDeselected() {
        loadNote(null);
    }

    @Override
    public boolean beforeItemSelected(int position) {
        // Only allow this action if the form is clean
        return !_formIsDirty;
    }

    @Override
    public void itemSelected(int position) {
        ItemNoteRecord note = (ItemNoteRecord) _notesListView.getItemAtPosition(position);
        loadNote(note);
    }

    /**
     * Input is re-enabled for any outcome; a success with an empty guid removes nothing.
     */
    public void loadDeleteNoteResult(String noteGuid, NetworkResponse<Void> result) {
        setUserInputEnabled(true);
        updateSavingStatus(false);

        if (result instanceof NetworkResponse.Success) {
            if (!TextUtils.isEmpty(noteGuid)) {
                noteDeleted(noteGuid);
            }
        } else {
            handleDeleteNoteError(result);
        }
    }

    /**
     * On failure the list keeps its current state and the snackbar offers a retry.
     */
    public void loadGetNotesResult(NetworkResponse<ItemNoteRecord[]> result) {
        setUserInputEnabled(true);

        if (result instanceof NetworkResponse.Success) {
            ItemNoteRecord[] notes = result.getContent();
            loadNotes(notes);
        } else {
            handleGetNotesError(result);
        }
    }

    public void loadSaveNoteResult(NetworkResponse<SaveNoteResponse> result, boolean newNote) {
        setUserInputEnabled(true);
        updateSavingStatus(false);

        // A success with no content leaves the form as it is.
        if (result instanceof NetworkResponse.Success) {
            if (result.getContent() != null) {
                noteSaved(result.getContent().getNote(), newNote);
            }
        } else {
            handleSaveNoteError(result);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both roles are cast from the same context; if either cast fails, a ClassCastException
        // with a more specific message is thrown.
        try {
            _stationItemCallback = (IStationItemCallback) context;
            _countCallback = (IStationItemCallback.ICountCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " needs to implement IStationItemCallback, IStationItemCallback.ITabCallback.");
        }
    }

    @Override
    public void onCancel() {
        // Clearing the dirty flag first shows the add button again; this needs a selected note,
        // because _origNote is dereferenced below.
        updateFormIsDirty(false);

        // If this is a new note, need to remove it from the adapter
        if (TextUtils.isEmpty(_origNote.getGuid())) {
            removeNewNote();
        } else {
            _editNote = new ItemNoteRecord(_origNote);
        }

        populateViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keep a reference to the delete item so it can be shown or hidden later
        inflater.inflate(R.menu.generic_delete, menu);
        // The delete item is kept so that showOrHideMenuItems can change its visibility later.
        _deleteNoteMenuItem = menu.findItem(R.id.action_delete);
        showOrHideMenuItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The data source must exist before getViews hands it to the list view.
        initDataSource();
        View rootView = inflater.inflate(R.layout.fragment_station_item_notes, container, false);
        getViews(rootView);

        // Add the menu options
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        _stationItemCallback = null;
        _countCallback = null;
    }

    @Override
    public void onNoteChanged() {
        if (_editNote != null) {
            // areNotesEqual never treats a note with an empty guid as equal, so an unsaved new
            // note counts as dirty from its first change.
            boolean isDirty = !StationItemNotesHelper.areNotesEqual(_origNote, _editNote);
            updateFormIsDirty(isDirty);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.action_delete:
                confirmDeleteNote();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onSave() {
        // Needs a selected note; whitespace-only text such as "   " trims to "" and shows a
        // message without sending anything.
        String trimmedNote = _editNote.getText().trim();

        if (!TextUtils.isEmpty(trimmedNote)) {
            saveNote();
        } else {
            View view = getView();
            if (view != null) {
                Snackbar.make(view, R.string.blank_note_not_allowed, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (_noteDataSource != null) {
            // The notes array may be null, and then it is stored as null.
            outState.putParcelableArray(NOTES_KEY, _noteDataSource.getNotes());
        }

        outState.putParcelable(ORIG_NOTE_KEY, _origNote);
        outState.putParcelable(EDIT_NOTE_KEY, _editNote);
        outState.putBoolean(USER_INPUT_ENABLED_KEY, _uiEnabled);
    }

    @Override
    public void onStart() {
        super.onStart();

        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_ONLINE_ITEM_NOTES);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore stored data if applicable
        if (savedInstanceState != null) {
            // Notes are loaded first so that the list contains the entry selectItem looks for; the
            // edit copy is restored after that and before populateViews, and onNoteChanged then
            // recomputes the dirty state from the restored pair.
            loadNotes(getNotesFromBundle(savedInstanceState));
            _origNote = savedInstanceState.getParcelable(ORIG_NOTE_KEY);
            _uiEnabled = savedInstanceState.getBoolean(USER_INPUT_ENABLED_KEY);

            // Should also "reselect" the note in the list view
            _notesListView.selectItem(_origNote);
            setUserInputEnabled(_uiEnabled);
            _editNote = savedInstanceState.getParcelable(EDIT_NOTE_KEY);
            populateViews();
            onNoteChanged();
        } else {
            // A fresh start always requests the notes from the host.
            getNotes();
        }
    }

    /**
     * Each tap on the add button starts a new placeholder note.
     */
    private class AddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            createNewNote();
        }
    }
}
