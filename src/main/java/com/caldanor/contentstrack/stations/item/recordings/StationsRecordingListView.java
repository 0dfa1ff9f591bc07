/*
 * Single-choice list of recordings backed by an ArrayAdapter over its own ArrayList, so the
 * methods mutate that list and then call notifyDataSetChanged. It tracks the selected position
 * apart from the ListView's checked position so a second tap on the checked row unchecks it, and
 * reports selection changes to one listener. Selection, removal and replacement all match records
 * by GUID.
 */
package com.caldanor.contentstrack.stations.item.recordings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord;

import java.util.ArrayList;
import java.util.Collections;

public class StationsRecordingListView extends ListView {
    private ArrayAdapter<ItemAttachmentRecord> _adapter;
    private ArrayList<ItemAttachmentRecord> _records;
    private IOnSelectionChanged _selectionChangedListener;
    /**
     * -1 when nothing is selected; compared with the checked position after a tap to detect a
     * repeat tap.
     */
    private int _selectedPosition;

    /* we need this constructor for Android to be able to inflate this class considering
    we are using it just like a normal view */
    public StationsRecordingListView(Context context, AttributeSet set) {
        super(context, set);
        init();
    }

    public StationsRecordingListView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        init();
    }

    /**
     * Shared by both constructors; the adapter wraps the same list instance the other methods
     * mutate.
     */
    private void init() {
        _records = new ArrayList<>();
        _adapter = new ArrayAdapter<>(getContext(), R.layout.simple_selectable_list_item, _records);
        setAdapter(_adapter);
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        _selectedPosition = -1;
    }

    /**
     * Clears choices along with rows so an old checked position cannot point into new data.
     */
    private void loadRecordings(ItemAttachmentRecord[] records) {
        _records.clear();
        clearChoices();

        Collections.addAll(_records, records);
        _adapter.notifyDataSetChanged();
    }

    private void notifySelectionChanged() {
        if (_selectionChangedListener != null) {
            _selectionChangedListener.selectionChanged(_selectedPosition);
        }
    }

    /**
     * Appends without changing the selection; callers select it separately.
     */
    public void addItem(ItemAttachmentRecord record) {
        _records.add(record);
        _adapter.notifyDataSetChanged();
    }

    /**
     * Keeps _selectedPosition in step with the cleared check state.
     */
    @Override
    public void clearChoices() {
        super.clearChoices();
        _selectedPosition = -1;
    }

    public ItemAttachmentRecord[] getRecordings() {
        ItemAttachmentRecord[] recordings = new ItemAttachmentRecord[_records.size()];
        return _records.toArray(recordings);
    }

    /**
     * Reads the ListView's checked position; returns null when nothing is checked.
     */
    public ItemAttachmentRecord getSelectedRecording() {
        int position = getCheckedItemPosition();

        if (position >= 0) {
            return _records.get(position);
        }

        return null;
    }

    /**
     * After the base class checks the tapped row, an unchanged position means the same row was
     * tapped again. Example: row 2 selected, tap row 2, checked 2 equals 2, so it is unchecked and
     * the listener gets -1; tap row 3 instead and the listener gets 3.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean result = super.performItemClick(view, position, id);

        if (getCheckedItemPosition() == _selectedPosition) {
            setItemChecked(position, false);
            _selectedPosition = -1;
        } else {
            _selectedPosition = position;
        }

        notifySelectionChanged();

        return result;
    }

    public void refresh(ItemAttachmentRecord[] records) {
        loadRecordings(records);
    }

    /**
     * Removes only the first match and clears any selection without notifying the listener.
     */
    public void removeRecording(String guid) {
        for (int i = 0; i < _records.size(); i++) {
            if (_records.get(i).getGuid().equals(guid)) {
                _records.remove(i);
                clearChoices();
                _adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Checks the first record with the GUID and notifies the listener; an unknown GUID changes
     * nothing and sends no notification.
     */
    public void selectRecordingById(String id) {
        for (int i = 0; i < _records.size(); i++) {
            if (_records.get(i).getGuid().equals(id)) {
                setItemChecked(i, true);
                _selectedPosition = i;
                notifySelectionChanged();
                break;
            }
        }
    }

    public void setOnSelectionChangedListener(IOnSelectionChanged listener) {
        _selectionChangedListener = listener;
    }

    /**
     * Swaps in the new object at the same index so row order and the checked position are kept.
     */
    public void updateItem(ItemAttachmentRecord record) {
        for (int i = 0; i < _records.size(); i++) {
            if (_records.get(i).getGuid().equals(record.getGuid())) {
                _records.remove(i);
                _records.add(i, record);
                _adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Receives the new selected position, or -1 for none.
     */
    public interface IOnSelectionChanged {
        void selectionChanged(int selectedPosition);
    }
}
