/*
 * Keeps an item's notes in a plain array that stays null until setNotes or addNote runs, which is
 * what hasLoaded reports. Each mutation replaces or edits the array and then passes the current
 * array to every registered listener.
 */
package com.caldanor.contentstrack.stations.item.notes;

import android.text.TextUtils;

import com.caldanor.contentstrack.model.web_api.ItemNoteRecord;

import java.util.ArrayList;

public class StationItemNoteData implements IStationItemNoteData {
    private ItemNoteRecord[] _notes;
    private final ArrayList<IOnNotesChangedListener> _notesChangedListeners;

    public StationItemNoteData() {
        _notesChangedListeners = new ArrayList<>();
    }

    /**
     * Returns a new array one slot longer with the old entries copied in, or a one-slot array when
     * nothing is loaded yet, so adding a note also counts as loading.
     */
    private ItemNoteRecord[] expandNotesArray() {
        ItemNoteRecord[] updatedNotes;

        if (_notes == null) {
            updatedNotes = new ItemNoteRecord[1];
        } else {
            int existingCount = _notes.length;
            updatedNotes = new ItemNoteRecord[existingCount + 1];
            System.arraycopy(_notes, 0, updatedNotes, 0, existingCount);
        }

        return updatedNotes;
    }

    private void notifyNotesChanged() {
        for (IOnNotesChangedListener listener : _notesChangedListeners) {
            listener.onNotesChanged(_notes);
        }
    }

    @Override
    public void addNote(ItemNoteRecord note) {
        _notes = expandNotesArray();
        // The last slot is the empty slot added by expandNotesArray, so new notes always go to the
        // end of the list.
        _notes[_notes.length - 1] = note;
        notifyNotesChanged();
    }

    @Override
    public void addNotesChangedListener(IOnNotesChangedListener listener) {
        _notesChangedListeners.add(listener);
    }

    @Override
    public boolean hasLoaded() {
        return _notes != null;
    }

    @Override
    public void removeNote(String noteGuid) {
        if (_notes == null) {
            return;
        }

        // Rebuilds the array without every note whose guid equals noteGuid; TextUtils.equals
        // treats two nulls as equal, so passing null drops all notes that have no guid yet.
        ArrayList<ItemNoteRecord> notes = new ArrayList<>();
        for (ItemNoteRecord note : _notes) {
            String noteGuidToDelete = noteGuid;

            if (!TextUtils.equals(noteGuidToDelete, note.getGuid())) {
                notes.add(note);
            }
        }

        _notes = notes.toArray(new ItemNoteRecord[0]);
        notifyNotesChanged();
    }

    @Override
    public void removeNotesChangedListener(IOnNotesChangedListener listener) {
        _notesChangedListeners.remove(listener);
    }

    @Override
    public void replaceNote(String noteGuid, ItemNoteRecord note) {
        // Only the first note with a matching guid is replaced in place; listeners are notified
        // even when nothing matched.
        for (int idx = 0; idx < _notes.length; idx++) {
            String referenceNoteGuid = noteGuid;

            if (TextUtils.equals(referenceNoteGuid, _notes[idx].getGuid())) {
                _notes[idx] = note;
                break;
            }
        }

        notifyNotesChanged();
    }

    @Override
    public void setNotes(ItemNoteRecord[] records) {
        // Stores the given array itself rather than a copy, and null returns the store to the
        // not-loaded state.
        _notes = records;
        notifyNotesChanged();
    }

    @Override
    public ItemNoteRecord[] getNotes() {
        return _notes;
    }

    @Override
    public void getNotes(String key) {

    }
}
