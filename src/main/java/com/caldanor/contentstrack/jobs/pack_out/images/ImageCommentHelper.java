/*
 * Switches a selected image's comment panel between a read-only view and an editable field, and
 * saves edits for the image the gallery callback reports as selected. The constructor finds the
 * views, attaches click handlers and starts in view mode. Clicks on the comment text or its
 * right-hand container enter edit mode; accept stores the text and returns to view mode, and
 * cancel returns to view mode without storing. Every mode change goes through setMode(Mode,
 * String), which rereads the selected attachment and hides the panel when none is selected. The
 * mode and any unsaved text can be written to a Bundle and restored later.
 */
package com.caldanor.contentstrack.jobs.pack_out.images;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.UpdateInRepository;
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity;
import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity;
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity;
import com.caldanor.contentstrack.database.repository.converter.packout.ItemAttachmentConverter;
import com.caldanor.contentstrack.database.repository.converter.packout.RoomAttachmentConverter;
import com.caldanor.contentstrack.database.repository.converter.packout.TaskAttachmentConverter;
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO;
import com.caldanor.contentstrack.model.ItemAttachment;
import com.caldanor.contentstrack.model.RoomAttachment;
import com.caldanor.contentstrack.model.TaskAttachment;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.widget.CommentAutoCompleteTextView;

import app.xss.model.XssAttachment;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImageCommentHelper {
    private final IImageGalleryCallback _imageGalleryCallback;
    private final LinearLayout _commentLayout;
    private final ImageButton _editCommentButton;
    private final LinearLayout _editButtonsLayout;
    private final TextView _commentView;
    private final CommentAutoCompleteTextView _commentEdit;
    /**
     * Left null when the constructor gets a null Context; setMode then skips showing or hiding the
     * keyboard.
     */
    private InputMethodManager _inputMethodManager;
    private Mode _mode;
    private Context context;
    /**
     * Created on first save by getExecutor; being single-threaded, queued repository updates run
     * one at a time in submission order, off the calling thread.
     */
    private Executor _executor;

    /**
     * Bundle keys used by saveToInstanceState and setModeFromSavedInstanceState; the text key is
     * written only in edit mode.
     */
    private final String IMAGE_COMMENT_MODE_KEY = "IMAGE_COMMENT_MODE";
    private final String IMAGE_COMMENT_IN_PROGRESS_KEY = "IMAGE_COMMENT_IN_PROGRESS";

    public ImageCommentHelper(Context c, IImageGalleryCallback imageGalleryCallback, View layout) {
        if (c != null) {
            context = c;
            _inputMethodManager = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        _imageGalleryCallback = imageGalleryCallback;
        // The callback is already stored when this throws, but no views have been looked up.
        if (layout == null) {
            throw new ExceptionInInitializerError(ImageCommentHelper.class.toString() + ": View should not be null.");
        }
        _commentLayout = layout.findViewById(R.id.image_comment_edit_layout);
        _commentView = layout.findViewById(R.id.image_comment_text_view);

        // One listener serves both the comment text and its button container, so either tap starts
        // editing.
        EditClickListener editClickListener = new EditClickListener();
        _commentView.setOnClickListener(editClickListener);
        View editArea = layout.findViewById(R.id.image_comment_right_button_container);
        editArea.setOnClickListener(editClickListener);

        PreferenceReader preferenceReader = new PreferenceReader(c);
        // Suggestions for the edit field come from stored preferences rather than from earlier
        // comments.
        String[] commentAutoCompleteArray = preferenceReader.getImageCommentAutoCompleteArray();
        ArrayAdapter<String> commentAutoCompleteAdapter = new ArrayAdapter<>(c, R.layout.comment_auto_complete, commentAutoCompleteArray);
        _commentEdit = layout.findViewById(R.id.image_comment_edit);
        _commentEdit.setAdapter(commentAutoCompleteAdapter);

        _editButtonsLayout = layout.findViewById(R.id.image_comment_buttons_layout);

        _editCommentButton = layout.findViewById(R.id.edit_image_comment_button);

        ImageButton acceptCommentEditButton = layout.findViewById(R.id.edit_image_comment_accept_button);
        // The selected image is read when accept is clicked, so the save targets whichever image
        // is current at that moment.
        acceptCommentEditButton.setOnClickListener((View view) -> saveComment(_imageGalleryCallback.getSelectedImage()));
        ImageButton cancelCommentEditButton = layout.findViewById(R.id.edit_image_comment_cancel_button);
        // Cancel discards typed text, because setMode refills the edit field from the stored
        // comment.
        cancelCommentEditButton.setOnClickListener((View view) -> setMode(Mode.View));

        // Assigned directly rather than through setMode, so view visibility stays as inflated
        // until reload or another mode change runs.
        _mode = Mode.View;
    }

    /**
     * Only moves from view to edit; taps while already editing are ignored.
     */
    private void editClickHandler() {
        if (_mode == Mode.View) {
            setMode(Mode.Edit);
        }
    }

    private Executor getExecutor() {
        if (_executor == null) {
            _executor = Executors.newSingleThreadExecutor();
        }
        return _executor;
    }

    private void setMode(Mode mode) {
        setMode(mode, null);
    }


    public Boolean commentEditInProgress() {
        return _mode == Mode.Edit;
    }

    /**
     * An absent or empty stored comment counts as "". With stored comment null and the field
     * holding "", the result is false; with "a" typed while editing, it is true. Outside edit mode
     * it is always false.
     */
    public boolean isCommentDirty() {
        XssAttachment attachment = _imageGalleryCallback.getSelectedImage();

        String startingComment = "";
        if (attachment != null && !TextUtils.isEmpty(attachment.getComment())) {
            startingComment = attachment.getComment();
        }

        return commentEditInProgress() && !startingComment.equals(_commentEdit.getText().toString());

    }

    /**
     * Re-syncs the panel with whatever image is now selected and leaves edit mode.
     */
    public void reload() {
        setMode(Mode.View);
    }

    /**
     * The model's comment is changed before persisting, and the mode returns to view even when no
     * attachment is given.
     */
    public void saveComment(XssAttachment attachment) {
        if (attachment != null) {
            attachment.setComment(_commentEdit.getText().toString());
            IBaseAttachmentDAO repository = _imageGalleryCallback
                    .getRepositoryFactory()
                    .createAttachmentRepositoryInstance(context.getApplicationContext());

            // The parent type picks the converter and cast. Task and Item entities are marked as
            // image attachments; the Room entity is queued without a type set.
            switch (_imageGalleryCallback.getParentModelType()) {
                case Task:
                    TaskAttachment taskModel = (TaskAttachment) attachment;
                    TaskAttachmentEntity taskEntity = new TaskAttachmentConverter().convertFromTransferObject(taskModel);
                    taskEntity.setType(TaskAttachment.PackOutType.Image);
                    // The update runs on the executor, so this method returns before the
                    // repository write finishes.
                    getExecutor().execute(new UpdateInRepository<>(repository, taskEntity));
                    break;
                case Room:
                    RoomAttachment roomModel = (RoomAttachment) attachment;
                    RoomAttachmentEntity roomEntity = new RoomAttachmentConverter().convertFromTransferObject(roomModel);
                    getExecutor().execute(new UpdateInRepository<>(repository, roomEntity));
                    break;
                case Item:
                    ItemAttachment itemModel = (ItemAttachment) attachment;
                    ItemAttachmentEntity itemAttachmentEntity = new ItemAttachmentConverter().convertFromTransferObject(itemModel);
                    itemAttachmentEntity.setType(ItemAttachment.Type.Image);
                    getExecutor().execute(new UpdateInRepository<>(repository, itemAttachmentEntity));
                    break;
            }
        }

        setMode(Mode.View);
    }

    public void saveToInstanceState(Bundle outState) {
        // The mode is stored by ordinal, so reordering the Mode constants would change what a
        // restored state means.
        outState.putInt(IMAGE_COMMENT_MODE_KEY, _mode.ordinal());
        if (_mode == Mode.Edit) {
            outState.putString(IMAGE_COMMENT_IN_PROGRESS_KEY, _commentEdit.getText().toString());
        }
    }

    public void setModeFromSavedInstanceState(Bundle state) {
        if (state != null) {
            // A missing key yields ordinal 0, which restores view mode.
            int modeOrd = state.getInt(IMAGE_COMMENT_MODE_KEY, 0);
            Mode mode = Mode.values()[modeOrd];
            // Saved text is passed on only for edit mode; in view mode the field is refilled from
            // the stored comment.
            setMode(mode, mode == Mode.Edit ? state.getString(IMAGE_COMMENT_IN_PROGRESS_KEY, null) : null);
        }
    }

    private class EditClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            editClickHandler();
        }
    }

    /**
     * With no selected image, the requested mode is still recorded but the whole panel is hidden,
     * so commentEditInProgress can report true while nothing is shown.
     */
    private void setMode(Mode mode, String editText) {
        XssAttachment attachment = _imageGalleryCallback.getSelectedImage();
        if (attachment != null) {
            _mode = mode;
            _commentLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps each hidden view's space, so the panel does not
            // resize when the mode switches.
            int commentViewVisibility = _mode == Mode.View ? View.VISIBLE : View.INVISIBLE;
            int editCommentViewVisibility = _mode == Mode.Edit ? View.VISIBLE : View.INVISIBLE;
            int commentViewBackgroundColor = _mode == Mode.View ? R.color.image_comment_view_background_color : R.color.image_comment_edit_background_color;
            _commentLayout.setBackgroundResource(commentViewBackgroundColor);
            String commentViewText = attachment.getComment();
            String commentEditText = commentViewText;
            if (!TextUtils.isEmpty(commentViewText)) {
                _commentView.setText(commentViewText);
            } else {
                // An empty or null comment shows a placeholder string in view mode, while the edit
                // field gets the comment itself.
                _commentView.setText(R.string.empty_comment);
            }
            _commentView.setVisibility(commentViewVisibility);
            _editCommentButton.setVisibility(commentViewVisibility);
            // Non-empty restored text wins over the stored comment; restored empty text falls back
            // to the stored comment.
            if (!TextUtils.isEmpty(editText)) {
                commentEditText = editText;
                _commentEdit.setText(commentEditText);
            } else {
                _commentEdit.setText(commentEditText);
            }
            _commentEdit.setVisibility(editCommentViewVisibility);
            _editButtonsLayout.setVisibility(editCommentViewVisibility);
            if (_mode == Mode.Edit && _inputMethodManager != null) {
                // Posting defers focus and keyboard work until the queued visibility change has
                // been handled, so the field can take focus.
                _commentEdit.post(() -> {
                    _commentEdit.requestFocusFromTouch();
                    String inputText = _commentEdit.getText().toString();
                    // Moves the cursor to the end, so typing appends to an existing comment.
                    if (inputText != null && inputText.length() > 0) {
                        _commentEdit.setSelection(inputText.length());
                    }
                    _inputMethodManager.showSoftInput(_commentEdit, 0);
                });
            } else if (_mode == Mode.View && _inputMethodManager != null) {
                // Hiding uses the field's window token and is likewise posted, so it runs after
                // the view-mode visibility changes.
                _commentEdit.post(() -> _inputMethodManager.hideSoftInputFromWindow(_commentEdit.getWindowToken(), 0));
            }
        } else {
            _mode = mode;
            _commentLayout.setVisibility(View.INVISIBLE);
        }
    }

    private enum Mode {
        View,
        Edit
    }
}
