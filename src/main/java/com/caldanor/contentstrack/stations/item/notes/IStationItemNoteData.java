/*
 * Mutable store of one item's notes: it extends the read-only note source with loaded state, a
 * getter for the whole array, and add, remove, replace and bulk-set operations.
 */
package com.caldanor.contentstrack.stations.item.notes;

import com.caldanor.contentstrack.datasource.interfaces.IItemNoteReadonlyDataSource;
import com.caldanor.contentstrack.model.web_api.ItemNoteRecord;

public interface IStationItemNoteData extends IItemNoteReadonlyDataSource<String> {
    void addNote(ItemNoteRecord note);
    ItemNoteRecord[] getNotes();
    boolean hasLoaded();
    void removeNote(String noteGuid);
    void replaceNote(String noteGuid, ItemNoteRecord note);
    void setNotes(ItemNoteRecord[] records);
}
