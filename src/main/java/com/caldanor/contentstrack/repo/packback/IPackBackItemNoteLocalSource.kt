package com.caldanor.contentstrack.repo.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackItemNoteEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemNote

/**
 * Notes belong to an item by local item_id and also keep the item's guid for matching outside the
 * local ids.
 */
interface IPackBackItemNoteLocalSource: BaseDAO<PackBackItemNoteEntity> {
    companion object {
        const val COLUMN_GUID = "guid"
        const val COLUMN_ITEM_ID = "item_id"
        const val COLUMN_NOTE_TEXT = "note_text"
        const val COLUMN_INTERNAL = "internal"
        const val COLUMN_DATE_ADDED = "date_added"
        const val COLUMN_ITEM_GUID = "item_guid"

        /**
         * Index on item_id speeds the per-item note lookups and counts below.
         */
        const val IndexName = "ITEM_NOTE_ITEM_ID_INDEX"
    }


    /**
     * Gets the notes, sorted by date descending
     * @param itemId
     * @return the notes of the item
     */
    fun getNotes(itemId: Long): List<PackBackItemNoteEntity>

    /**
     * Uses the item identifier to get the number of them from the table
     * @param itemId
     * @return the number of item notes
     */
    fun getCount(itemId: Long): Int

    /**
     * Take the array of item notes on the task, and map them to the entities, then insert them into the db
     * @param notes the list of item notes to bring into the database
     */
    fun create(notes: Array<PackBackItemNote>)
}
