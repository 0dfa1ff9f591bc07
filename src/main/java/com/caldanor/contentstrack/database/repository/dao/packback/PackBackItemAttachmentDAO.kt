/*
 * Reads and writes the attachments of one item, either as a count or as entity rows of a given
 * type. The list lookup exists twice: the override taking ItemAttachment.Type passes the enum's
 * ordinal on to the Int overload bound to SELECT_ATTACHMENTS_QUERY.
 */
package com.caldanor.contentstrack.database.repository.dao.packback

import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.packback.PackBackItemAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackItemAttachmentConverter
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemAttachment
import com.caldanor.contentstrack.repo.packback.IPackBackItemAttachmentLocalSource

@Dao
abstract class PackBackItemAttachmentDAO : IPackBackItemAttachmentLocalSource {
    @Query(
        "select count(*) from pb_item_attachment a " +
                "left join " +
                "pb_item i on a.item_id = i._id " +
                "left join " +
                "pb_room r on i.room_id = r._id " +
                "left join " +
                "pb_task t on r.task_id = t._id " +
                "where i._id = :id and type = :type"
    )
    abstract override fun getCount(id: Long, type: ItemAttachment.Type): Int

    @Query(SELECT_ATTACHMENTS_QUERY)
    abstract fun getAttachments(itemId: Long, type: Int): List<PackBackItemAttachmentEntity>

    override fun create(attachments: Array<PackBackItemAttachment>) {
        // The converter turns the transfer objects into entities, and the spread passes them as
        // varargs to insertAll.
        insertAll(*PackBackItemAttachmentConverter().convertListFromTransferObjectList(attachments.asList()).toTypedArray())
    }
    override fun getAttachments(id: Long, type: ItemAttachment.Type): List<PackBackItemAttachmentEntity> {
        return getAttachments(id, type.ordinal)
    }

    companion object {
        /**
         * Joins through room to task only to add t.task_id to each row; the filter is on the item
         * id, and rows come oldest date_created first, then by name.
         */
        private const val SELECT_ATTACHMENTS_QUERY =
            "SELECT a.*, t.task_id FROM pb_item_attachment a " +
                    "LEFT JOIN pb_item i ON a.item_id = i._id " +
                    "LEFT JOIN pb_room r ON i.room_id = r._id " +
                    "LEFT JOIN pb_task t ON r.task_id = t._id " +
                    "WHERE i ._id = :itemId AND a.type = :type " +
                    "ORDER BY a.date_created, a.name ASC"
    }
}
