/*
 * Converts pack-back item notes between the database entity and the web API transfer object,
 * copying each field by name except two. The note body is named noteText on the entity and text on
 * the transfer object. The internal flag is kept on the entity as a database value, which
 * DbBooleanUtil turns into a boolean and back. The list methods convert element by element and
 * keep the input order.
 */
package com.caldanor.contentstrack.database.repository.converter.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackItemNoteEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.database.util.DbBooleanUtil
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemNote

class PackBackItemNoteConverter : IEntityContentConverter<PackBackItemNoteEntity, PackBackItemNote> {
    override fun convertToTransferObject(entity: PackBackItemNoteEntity): PackBackItemNote {
        val transferObject = PackBackItemNote()
        transferObject._id = entity.id
        transferObject.itemId = entity.itemId
        transferObject.guid = entity.guid
        transferObject.dateAdded = entity.dateAdded
        transferObject.itemGuid = entity.itemGuid
        transferObject.text = entity.noteText
        // internal is nullable on the entity. When it is null, isSet is not called and isInternal
        // keeps the transfer object's constructor default.
        entity.internal?.let { transferObject.isInternal = DbBooleanUtil.isSet(it) }
        return transferObject
    }

    override fun convertFromTransferObject(transferObject: PackBackItemNote): PackBackItemNoteEntity {
        // The boolean isInternal goes through DbBooleanUtil.getDbValue, so the entity always
        // receives the utility's database form rather than the raw boolean.
        return PackBackItemNoteEntity(
                id = transferObject._id,
                itemId = transferObject.itemId,
                guid = transferObject.guid,
                dateAdded = transferObject.dateAdded,
                itemGuid = transferObject.itemGuid,
                noteText = transferObject.text,
                internal = DbBooleanUtil.getDbValue(transferObject.isInternal)
        )
    }

    override fun convertListFromTransferObjectList(transferObjects: List<PackBackItemNote>): MutableList<PackBackItemNoteEntity> {
        return transferObjects.map { convertFromTransferObject(it) }.toMutableList()
    }

    override fun convertListToTransferObjectList(entities: List<PackBackItemNoteEntity>): MutableList<PackBackItemNote> {
        return entities.map { convertToTransferObject(it) }.toMutableList()
    }
}
