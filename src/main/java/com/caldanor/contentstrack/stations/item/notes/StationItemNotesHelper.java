/*
 * Helpers for note editing: one compares an edited note with its original to decide whether the
 * form is dirty, and one builds an unsaved placeholder note for a given item.
 */
package com.caldanor.contentstrack.stations.item.notes;

import android.text.TextUtils;

import com.caldanor.contentstrack.model.web_api.IItemNote;
import com.caldanor.contentstrack.model.web_api.ItemNoteRecord;
import com.caldanor.contentstrack.util.DateUtil;
import com.caldanor.contentstrack.util.StringUtil;

public class StationItemNotesHelper {
    public static boolean areNotesEqual(IItemNote note1, IItemNote note2) {
        // A note1 with an empty guid is never equal to anything, so an unsaved note always counts
        // as changed.
        return !StringUtil.stringFieldDifferent(note1.getText(), note2.getText())
                && note1.isInternal() == note2.isInternal()
                && !TextUtils.isEmpty(note1.getGuid());
    }

    public static ItemNoteRecord getNewNote(String itemGuid) {
        ItemNoteRecord note = new ItemNoteRecord();

        // Prepopulate with data
        note.setGuid(null);
        note.setItemGuid(itemGuid);
        note.setText("");
        note.setInternal(false);
        note.setDateAdded(DateUtil.getOffsetUtcNow());

        return note;
    }
}
