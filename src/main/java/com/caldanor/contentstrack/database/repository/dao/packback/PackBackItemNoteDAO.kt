/*
 * Stores notes converted from server objects and reads the notes of one item, as rows or as a
 * count.
 */
package com.caldanor.contentstrack.database.repository.dao.packback

import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.packback.PackBackItemNoteEntity
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackItemNoteConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemNote
import com.caldanor.contentstrack.repo.packback.IPackBackItemNoteLocalSource

@Dao
abstract class PackBackItemNoteDAO : IPackBackItemNoteLocalSource {
    @Query("SELECT * FROM pb_item_note WHERE item_id = :id")
    abstract override fun getNotes(id: Long): List<PackBackItemNoteEntity>

    /**
     * Returns 0 when the item has no notes.
     */
    @Query("SELECT COUNT(*) FROM pb_item_note WHERE item_id = :id")
    abstract override fun getCount(id: Long): Int

    /**
     * Converts the transfer objects to entities and hands them to insertAll as varargs.
     */
    override fun create(notes: Array<PackBackItemNote>) {
        insertAll(*PackBackItemNoteConverter().convertListFromTransferObjectList(notes.asList()).toTypedArray())
    }
}
