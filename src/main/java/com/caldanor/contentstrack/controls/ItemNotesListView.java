/*
 * Single-choice list of item notes that subscribes to a read-only note data source. Whenever the
 * notes change, it reloads its adapter and keeps the previously checked position if that position
 * still exists. Callers can also check a given note and ask whether any note is checked.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.caldanor.contentstrack.adapter.ItemNotesAdapter;
import com.caldanor.contentstrack.datasource.interfaces.IItemNoteReadonlyDataSource;
import com.caldanor.contentstrack.model.web_api.IItemNote;

public class ItemNotesListView extends SelectListView implements IItemNoteReadonlyDataSource.IOnNotesChangedListener {
	
	private ItemNotesAdapter _adapter;
	private IItemNoteReadonlyDataSource _dataSource;

	public ItemNotesListView(Context context) {
		this(context, null);
	}
	
	public ItemNotesListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemNotesListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init() {
		_adapter = new ItemNotesAdapter(getContext());
		this.setAdapter(_adapter);
		// Long clicks are off, and only one row at a time can be checked.
		this.setLongClickable(false);
		this.setChoiceMode(CHOICE_MODE_SINGLE);
	}
	
	/**
	 * Checks the row and scrolls smoothly to it; used after the notes reload.
	 */
	private void selectItem(int position) {
		setItemChecked(position, true);
		smoothScrollToPosition(position);
	}
	
	public boolean noteSelected() {
		return getCheckedItemPosition() != AbsListView.INVALID_POSITION;
	}
	
	@Override
	public void onNotesChanged(IItemNote[] newNotes) {
		// The position is captured before the adapter receives the new notes, so it can be
		// compared against the new count.
		final int previousSelectedItem = getCheckedItemPosition();
		_adapter.setData(newNotes);
		// When nothing was checked, or the checked position is past the new notes, this passes
		// INVALID_POSITION through to setItemChecked.
		selectItem(previousSelectedItem < _adapter.getCount() ? previousSelectedItem : AbsListView.INVALID_POSITION);
	}
	
	public void selectItem(IItemNote note) {
		// The adapter resolves the note to its row; scrolling goes through the inherited
		// scrollToSelected.
		final int position = _adapter.getPosition(note);
		setItemChecked(position, true);
		scrollToSelected();
	}
	
	/**
	 * Unregisters from the previous source first, so only the current source pushes notes into
	 * this list. Passing null just detaches.
	 */
	public void setDataSource(IItemNoteReadonlyDataSource dataSource) {
		if (_dataSource != null) {
			_dataSource.removeNotesChangedListener(this);
		}
		_dataSource = dataSource;
		if (_dataSource != null) {
			_dataSource.addNotesChangedListener(this);
		}
	}
}
