/*
 * Shows a form for adding or editing one room: a name field with suggestions, level and type
 * spinners, and a display image. The hosting activity supplies the room, repository, task id and
 * path helper through IRoomEditCallback, and gets the built room back on save. The first tap on
 * the image prepares the temp directory on a background thread. For an existing room it copies the
 * stored attachments there; for a new room it clears it. The image gallery then opens from the
 * completion callback, and later taps open it directly. The image selection, the edited flag and
 * the room id survive configuration changes through the saved instance state.
 */
package com.caldanor.contentstrack.jobs.pack_out.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.caldanor.contentstrack.ModelType;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.database.util.AttachmentRunnables;
import com.caldanor.contentstrack.extensions.ImageViewExtensionsKt;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageGalleryActivity;
import com.caldanor.contentstrack.model.Room;
import com.caldanor.contentstrack.model.RoomLevel;
import com.caldanor.contentstrack.model.RoomType;
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource;
import com.caldanor.contentstrack.util.FilePathUtil;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RoomDetailFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AttachmentRunnables.CopyImageAttachmentsToTemp.ICopyImageAttachmentsCallback,
        AttachmentRunnables.DeleteTempImageAttachments.IDeleteTempImageAttachmentsCallback {
    /**
     * Keys under which onSaveInstanceState stores edit state and onCreate reads it back after a
     * configuration change.
     */
    private final static String DISPLAY_IMAGE_ID_KEY = "DisplayImageId";
    private final static String DISPLAY_IMAGE_PATH_KEY = "DisplayImagePath";
    private final static String HAS_EDITED_IMAGES_KEY = "HasEditedImages";
    /**
     * Page names sent to navigation logging, chosen by whether an existing room is being edited.
     */
    private final static String PAGE_ADD_ROOM = "Add Room";
    private final static String PAGE_EDIT_ROOM = "Edit Room";
    private final static String ROOM_ID_KEY = "ROOM_ID";

    /**
     * Request code shared by all three gallery launches; onActivityResult accepts results only
     * when they carry it.
     */
    public static final int ROOM_IMAGES_ADD = 124;

    /**
     * Id of the image currently shown, -1 when none has been chosen or loaded; copied into the
     * room built by getRoomFromUI.
     */
    private long _displayImageId;
    private String _displayImagePath;
    private ImageView _displayImageView;
    /**
     * Set on the first image tap and never cleared, so later taps go straight to the gallery and
     * the host is told temp images may need saving.
     */
    private boolean _hasEditedImages;
    /**
     * True when onCreate found saved state; populateView then keeps the restored image rather than
     * reloading it from the room, and skips the default level for a new room.
     */
    private boolean _isConfigChange;
    /**
     * Makes taps ignored while a background copy or delete is still running, so the work is not
     * started twice.
     */
    private boolean _isPreparingTempImages;
    private Spinner _levelSpinner;
    private IRoomEditCallback _roomEditCallback;
    private AutoCompleteTextView _nameField;
    private Spinner _typeSpinner;
    private Room _room;
    /**
     * -1 marks a new room; the value is passed to the duplicate-name check and stored on the built
     * room.
     */
    private long _roomId;

    /**
     * Interface to be implemented by the Activity that hosts this fragment. It is used to obtain data and to
     * hand changes back to the Activity.
     */
    public interface IRoomEditCallback {
        /**
         * Gets the IRoomLocalSource instance to use to load room data.
         *
         * @return the IRoomLocalSource instance to use to load room data
         */
        IRoomLocalSource getRoomRepository();

        /**
         * Gets the Room object to be viewed and possibly edited. If this method returns null then the
         * fragment is to be used to create a new room.
         *
         * @return the Room object to be viewed and possibly edited
         */
        Room getRoom();

        /**
         * Gets the task id of the task this room should belong to.
         *
         * @return the task id of the task this room should belong to
         */
        long getTaskID();

        /**
         * Gets the FilePathUtil object that helps provide file paths.
         *
         * @return the FilePathUtil object that helps provide file paths
         */
        FilePathUtil getFilePathUtil();

        /**
         * Hands back the supplied room together with whether its images were edited. This method is also
         * responsible for closing the Activity.
         *
         * @param room            the room to save or update
         * @param hasEditedImages whether there are any edited images to save or delete
         */
        void saveRoom(final Room room, boolean hasEditedImages);
    }

    /**
     * Dropdown entry pairing a suggested room name with the type spinner position to select;
     * toString supplies the text the adapter shows and the field fills in.
     */
    private static class Suggestion {
        final String text;
        final int type;

        @Override
        public String toString() {
            return text;
        }

        private Suggestion(final String text, final int type) {
            this.text = text;
            this.type = type;
        }
    }

    private void displayImageClicked() {
        if (_isPreparingTempImages) {
            return;
        }
        if (!_hasEditedImages) {
            // Set before the background work starts; clicks while the temp directory is being
            // prepared are ignored, so the gallery opens only once the work completes.
            _hasEditedImages = true;
            _isPreparingTempImages = true;
            final Executor executor = getExecutor();
            final FilePathUtil filePathUtil = _roomEditCallback.getFilePathUtil();
            // Existing room: point the path helper at this room and copy its stored attachments
            // into temp, starting from its display image id.
            if (_room != null) {
                filePathUtil.setRoomID(_room.get_id());
                executor.execute(new AttachmentRunnables.CopyImageAttachmentsToTemp(
                        ModelType.Room,
                        filePathUtil,
                        _room.getDisplayImageID(),
                        getActivity().getApplicationContext(),
                        this
                ));
            } else {
                // New room: there are no stored attachments to copy, so the temp directory is
                // cleared instead.
                executor.execute(new AttachmentRunnables.DeleteTempImageAttachments(
                        ModelType.Room,
                        filePathUtil.getTempDirectoryName(),
                        getActivity().getApplicationContext(),
                        this
                ));
            }
        } else {
            // Temp images were prepared on an earlier tap, so the gallery opens at once with the
            // current display image id.
            Intent intent = getImageGalleryIntent();
            intent.putExtra("ModelDisplayImageID", _displayImageId);
            startActivityForResult(intent, ROOM_IMAGES_ADD);
        }
    }

    /**
     * The name must be non-blank after trimming, and unique within the selected level of the
     * current task. The duplicate check runs only for a non-blank name and receives this room's id
     * (-1 when new). Any failure puts an error message on the name field and returns false.
     */
    private boolean fieldsAreValid() {
        boolean ret = true;
        final String roomName = _nameField.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            ret = false;
            _nameField.setError(getString(R.string.room_name_is_required));
        } else if (_roomEditCallback.getRoomRepository().isRoomNameDuplicatedInLevel(
                _roomEditCallback.getTaskID(),
                _roomId,
                RoomLevel.values()[_levelSpinner.getSelectedItemPosition()],
                roomName)) {
            ret = false;
            _nameField.setError(getString(R.string.room_names_must_be_unique));
        }
        return ret;
    }

    private String getEventLogMessage() {
        return _room != null ? PAGE_EDIT_ROOM : PAGE_ADD_ROOM;
    }

    private Executor getExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * Gets the full filepath to use to display the image. If a file already exists for the supplied image filepath
     * then that file path is simply returned. Otherwise a full file path is calculated from the supplied room id.
     *
     * @param imageFilePath the relative path of the image file
     * @param roomID        the room id of the room the image belongs to
     * @return the filepath to use to display the image
     */
    private String getFullDisplayImagePath(final String imageFilePath, final long roomID) {
        String ret = imageFilePath;
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(imageFilePath)) {
            final File displayImageFile = new File(imageFilePath);
            // A path that does not point to an existing file is resolved against the room's
            // attachment location through FilePathUtil.
            if (!displayImageFile.exists()) {
                final FilePathUtil filePathUtil = _roomEditCallback.getFilePathUtil();
                // The helper is the same instance the activity holds, so this room id stays set on
                // it for later uses.
                filePathUtil.setRoomID(roomID);
                ret = filePathUtil.getRoomAttachmentFilePath(imageFilePath);
            }
        }
        return ret;
    }

    private Intent getImageGalleryIntent() {
        final Intent ret = new Intent(getActivity(), ImageGalleryActivity.class);
        // The gallery receives the model type as an enum ordinal, not as the enum itself.
        ret.putExtra("ModelTypeIntentKey", ModelType.Room.ordinal());
        return ret;
    }

    /**
     * Builds a fresh Room from the form. Spinner positions are used directly as enum ordinals, so
     * the level and type string arrays must list entries in enum order. The name is taken
     * untrimmed.
     */
    private Room getRoomFromUI() {
        final Room ret = new Room();
        ret.set_id(_roomId);
        ret.setName(_nameField.getText().toString());
        ret.setLevel(RoomLevel.values()[_levelSpinner.getSelectedItemPosition()]);
        ret.setType(RoomType.values()[_typeSpinner.getSelectedItemPosition()]);
        ret.setDisplayImageID(_displayImageId);
        return ret;
    }

    /**
     * Pairs each suggested name with the type index at the same position in the parallel integer
     * array. The name array's length drives the loop, so the integer array must be at least as
     * long.
     */
    private Suggestion[] makeSuggestionsArray() {
        final String[] names = getResources().getStringArray(R.array.room_name_suggestions);
        final int[] types = getResources().getIntArray(R.array.room_name_suggestons_map);
        Suggestion[] ret = new Suggestion[names.length];
        for (int i = 0; i < names.length; i++) {
            ret[i] = new Suggestion(names[i], types[i]);
        }
        return ret;
    }

    private void populateLevelSpinner() {
        // Positions in this array are read back as RoomLevel ordinals when validating and building
        // the room.
        final String[] items = getResources().getStringArray(R.array.room_levels);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _levelSpinner.setAdapter(adapter);
    }

    private void populateNameSuggestions() {
        final ArrayAdapter<Suggestion> adapter = new ArrayAdapter<Suggestion>(
                getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                makeSuggestionsArray()
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Typing filters these suggestions; picking one fires onItemClick, which sets the type
        // spinner.
        _nameField.setAdapter(adapter);
    }

    private void populateTypeSpinner() {
        final String[] items = getResources().getStringArray(R.array.room_types);
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _typeSpinner.setAdapter(adapter);
    }

    /**
     * Adapters are attached before any setSelection call. On first creation a new room defaults to
     * the Main level. An existing room always refreshes the name, level and type fields from the
     * room, but takes its image id and path from the room only when no saved state was restored.
     */
    private void populateView() {
        populateLevelSpinner();
        populateTypeSpinner();
        if (_room == null) {
            if (!_isConfigChange) {
                _levelSpinner.setSelection(RoomLevel.Main.ordinal());
            }
        } else {
            _levelSpinner.setSelection(_room.getLevel().ordinal());
            _typeSpinner.setSelection(_room.getType().ordinal());
            _nameField.setText(_room.getName());
            _nameField.setSelection(_room.getName().length());
            if (!_isConfigChange) {
                _displayImageId = _room.getDisplayImageID();
                _displayImagePath = getFullDisplayImagePath(_room.getDisplayAttachmentPath(), _room.get_id());
            }
        }
        // Runs in both branches, so a restored image is shown for a new room too.
        showDisplayImage();
        populateNameSuggestions();
    }

    /**
     * When validation fails nothing is handed back and the screen stays open with the field error.
     */
    private void save() {
        if (fieldsAreValid()) {
            _roomEditCallback.saveRoom(getRoomFromUI(), _hasEditedImages);
        }
    }

    private void showDisplayImage() {
        ImageViewExtensionsKt.loadImage(_displayImageView, _displayImagePath);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the room from the host and fills the form. An absent room means adding, with id
        // -1.
        if (_roomEditCallback != null) {
            _room = _roomEditCallback.getRoom();
            if (_room != null) {
                _roomId = _room.get_id();
            } else {
                _roomId = -1;
            }
            populateView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the current image alone. The gallery's chosen id
        // and path replace the shown image. The id is also set on the held room, although
        // getRoomFromUI reads it from the field.
        if (requestCode == ROOM_IMAGES_ADD && resultCode == Activity.RESULT_OK) {
            _displayImageId = data.getLongExtra("ModelDisplayImageID", -1);
            _displayImagePath = data.getStringExtra("ModelDisplayImagePath");
            if (_room != null) {
                _room.setDisplayImageID(_displayImageId);
            }
            showDisplayImage();
        }
    }

    /**
     * When the Fragment onAttach method is called, accept the IRoomEditCallback implementation from the
     * Activity that hosts the Fragment.
     *
     * @param context The Activity that will provide the IRoomEditCallback implementation
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time with a descriptive message when the host does not implement the
            // callback.
            _roomEditCallback = (IRoomEditCallback) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " needs to implement IRoomEditCallback.");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_holder) {
            displayImageClicked();
        }
    }

    @Override
    public void onCopyImageAttachmentsCompleted(final long displayImageID) {
        // Sends the gallery the id reported by the copy task rather than the field value.
        _isPreparingTempImages = false;
        final Intent intent = getImageGalleryIntent();
        intent.putExtra("ModelDisplayImageID", displayImageID);
        startActivityForResult(intent, ROOM_IMAGES_ADD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state marks a configuration change, so populateView does not reset the image
        // from the room. A fresh start clears the edited flag and sets the image id to -1 and the
        // path to null.
        if (savedInstanceState != null) {
            _isConfigChange = true;
            _roomId = savedInstanceState.getLong(ROOM_ID_KEY);
            _hasEditedImages = savedInstanceState.getBoolean(HAS_EDITED_IMAGES_KEY, false);
            _displayImageId = savedInstanceState.getLong(DISPLAY_IMAGE_ID_KEY, -1);
            _displayImagePath = savedInstanceState.getString(DISPLAY_IMAGE_PATH_KEY, null);
        } else {
            _isConfigChange = false;
            _hasEditedImages = false;
            _displayImageId = -1;
            _displayImagePath = null;
        }
        // Required for onCreateOptionsMenu to be called, which is what shows the save action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.room_edit, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View mainView = inflater.inflate(R.layout.fragment_room_detail, container, false);
        _displayImageView = mainView.findViewById(R.id.room_display_image);
        _levelSpinner = mainView.findViewById(R.id.roomLevelSpinner);
        _typeSpinner = mainView.findViewById(R.id.roomTypeSpinner);
        _nameField = mainView.findViewById(R.id.roomNameEditText);
        mainView.findViewById(R.id.image_holder).setOnClickListener(this);
        _nameField.setOnItemClickListener(this);
        return mainView;
    }

    @Override
    public void onDeleteTempImageAttachmentsCompleted() {
        // New-room counterpart of onCopyImageAttachmentsCompleted; it sends the fragment's current
        // display image id.
        _isPreparingTempImages = false;
        final Intent intent = getImageGalleryIntent();
        intent.putExtra("ModelDisplayImageID", _displayImageId);
        startActivityForResult(intent, ROOM_IMAGES_ADD);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Suggestion suggestion = (Suggestion) parent.getItemAtPosition(position);
        // Suggestion.type is used as a spinner position, so every mapped value must fall inside
        // the room type list.
        _typeSpinner.setSelection(suggestion.type);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        final int menuItemId = item.getItemId();
        // Only the save action is handled here; any other item goes to the default handling.
        if (menuItemId == R.id.action_room_save) {
            save();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores exactly the values onCreate reads back when savedInstanceState is present.
        outState.putLong(ROOM_ID_KEY, _roomId);
        outState.putBoolean(HAS_EDITED_IMAGES_KEY, _hasEditedImages);
        outState.putLong(DISPLAY_IMAGE_ID_KEY, _displayImageId);
        outState.putString(DISPLAY_IMAGE_PATH_KEY, _displayImagePath);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a navigation event on every start, using the add or edit page name.
        FirebaseAnalytics.INSTANCE.logNavigation(getEventLogMessage());
    }
}
