/*
 * Converts attachment records to cache entities and back, one at a time or as lists. The list
 * methods map each element through the single-item converters, so both directions follow one set
 * of rules. Ids, paths and task id copy straight across, and only the entity-to-record direction
 * alters any value.
 */
package app.cache.converter

import app.cache.entity.XssAttachmentEntity
import app.xss.model.XssAttachmentRecord
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter

object XssAttachmentConverter: IEntityContentConverter<XssAttachmentEntity, XssAttachmentRecord> {
    override fun convertFromTransferObject(transferObject: XssAttachmentRecord): XssAttachmentEntity {
        // Copies fields one to one; the record id becomes the entity id.
        return XssAttachmentEntity(
            id = transferObject.id,
            filePath = transferObject.filePath,
            serverPath = transferObject.serverPath,
            taskId = transferObject.taskId
        )
    }

    /**
     * Null paths become empty strings, so entity to record to entity turns a null filePath or
     * serverPath into "".
     */
    override fun convertToTransferObject(entity: XssAttachmentEntity): XssAttachmentRecord {
        return XssAttachmentRecord(
            id = entity.id,
            filePath = entity.filePath ?: "",
            serverPath = entity.serverPath ?: "",
            taskId = entity.taskId
        )
    }

    /**
     * Keeps input order; an empty list gives an empty list.
     */
    override fun convertListFromTransferObjectList(transferObjects: List<XssAttachmentRecord>): List<XssAttachmentEntity> {
        return transferObjects.map {
            convertFromTransferObject(it) }
    }

    /**
     * Mirrors the list method above and keeps input order; each entity goes through
     * convertToTransferObject, so null paths become empty here too.
     */
    override fun convertListToTransferObjectList(entities: List<XssAttachmentEntity>): List<XssAttachmentRecord> {
        return entities.map { convertToTransferObject(it) }
    }
}
