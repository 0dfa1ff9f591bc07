/*
 * Compound view that shows one IItemNote's text and internal flag, writing user edits straight
 * back into that note object and then notifying an optional listener. In editable mode the text
 * lives in an EditText; in read-only mode a plain TextView replaces it and the checkbox is
 * disabled. When no note is set, the note layout is hidden and a message takes its place, chosen
 * by the note count. setNote, setNoteCount and setReadonly each rebuild the shown state through
 * refreshViews, so they can be called in any order.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.web_api.IItemNote;

public class ItemNoteField extends FrameLayout implements TextWatcher, CompoundButton.OnCheckedChangeListener {
	
	private EditText      _editText;
	private TextView      _readonlyView;
	private CheckBox      _internalCheckbox;
	private IItemNote     _note;
	private int           _noteCount;
	private boolean       _isReadonly;
	private LinearLayout  _itemNoteLayout;
	private TextView      _messageTextView;
	private IOnNoteChangedListener _noteChangedListener;
	
	public interface IOnNoteChangedListener {
		void onNoteChanged();
	}
	
	public ItemNoteField(Context context) {
		this(context, null);
	}
	
	public ItemNoteField(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ItemNoteField(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * A positive note count asks the user to select a note; a count of zero or below says there
	 * are none.
	 */
	private String getMessage() {
		if (_noteCount > 0) {
			return getContext().getString(R.string.select_a_note);
		}
		return getContext().getString(R.string.there_arent_any_notes);
	}
	
	private TextView getTextView() {
		return _isReadonly ? _readonlyView : _editText;
	}
	
	private void hideMessage() {
		// Hiding and showing use INVISIBLE rather than GONE, so the hidden view keeps its space in
		// the layout.
		_itemNoteLayout.setVisibility(VISIBLE);
		_messageTextView.setVisibility(INVISIBLE);
	}
	
	/**
	 * Inflates the layout into this view and registers this object as text watcher and checkbox
	 * listener. It then applies editable mode, which shows the message because no note is set yet.
	 */
	private void init() {
		final View view = LayoutInflater.from(getContext()).inflate(R.layout.control_item_note, this);
		_editText = view.findViewById(R.id.item_note_edit_text);
		_editText.addTextChangedListener(this);
		_readonlyView = view.findViewById(R.id.item_note_text_view);
		_internalCheckbox = view.findViewById(R.id.item_note_internal);
		_internalCheckbox.setOnCheckedChangeListener(this);
		_itemNoteLayout = view.findViewById(R.id.item_note_layout);
		_messageTextView = view.findViewById(R.id.item_note_message);
		setReadonly(false);
	}
	
	private void onNoteChanged() {
		if (_noteChangedListener != null) {
			_noteChangedListener.onNoteChanged();
		}
	}
	
	/**
	 * Only the view for the current mode receives the text. With a note set, writing its text into
	 * the EditText fires afterTextChanged, which stores the same text back and notifies the
	 * listener. With no note set, the watcher does nothing.
	 */
	private void refreshViews() {
		final TextView textView = getTextView();
		if (_note == null) {
			textView.setText("");
			_internalCheckbox.setChecked(false);
			showMessage();
		} else {
			hideMessage();
			textView.setText(_note.getText());
			_internalCheckbox.setChecked(_note.isInternal());
		}
	}
	
	private void showMessage() {
		_itemNoteLayout.setVisibility(INVISIBLE);
		_messageTextView.setText(getMessage());
		_messageTextView.setVisibility(VISIBLE);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Edits are written back only when a note exists and the field is in editable mode.
		if (_note != null && !_isReadonly) {
			_note.setText(s.toString());
			onNoteChanged();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	/**
	 * This also fires when refreshViews changes the checked state to match a newly set note, so
	 * the listener is notified then as well.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (_note != null) {
			_note.setInternal(isChecked);
			onNoteChanged();
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		_editText.setEnabled(enabled);
		_internalCheckbox.setEnabled(enabled);
	}
	
	public void setNote(IItemNote note) {
		_note = note;
		refreshViews();
	}
	
	public void setNoteChangedListener(IOnNoteChangedListener noteChangedListener) {
		_noteChangedListener = noteChangedListener;
	}
	
	public void setNoteCount(int noteCount) {
		_noteCount = noteCount;
		refreshViews();
	}
	
	public void setReadonly(boolean readonly) {
		this._isReadonly = readonly;
		if (readonly) {
			_editText.setVisibility(GONE);
			_readonlyView.setVisibility(VISIBLE);
			// In read-only mode the internal flag can be seen but not toggled.
			_internalCheckbox.setEnabled(false);
		} else {
			_editText.setVisibility(VISIBLE);
			_readonlyView.setVisibility(GONE);
			_internalCheckbox.setEnabled(true);
		}
		refreshViews();
	}
}
