/*
 * Converts between the cached XssEntity row and the XssRecord model by copying the six fields one
 * to one in each direction. The list methods pass each element through the single-item methods, so
 * a field added to one class needs both single-item methods updated.
 */
package app.cache.converter

import app.cache.entity.XssEntity
import app.xss.model.XssRecord
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter

/**
 * Maps every field one to one.
 */
object XssConverter: IEntityContentConverter<XssEntity, XssRecord> {
    override fun convertFromTransferObject(transferObject: XssRecord): XssEntity {
        return XssEntity(
            taskId = transferObject.taskId,
            taskName = transferObject.taskName,
            keyId = transferObject.keyId,
            base64Key = transferObject.base64Key,
            bucket = transferObject.bucket,
            baseAttachmentPath = transferObject.baseAttachmentPath
        )
    }

    override fun convertToTransferObject(entity: XssEntity): XssRecord {
        return XssRecord(
            taskId = entity.taskId,
            taskName = entity.taskName,
            keyId = entity.keyId,
            base64Key = entity.base64Key,
            bucket = entity.bucket,
            baseAttachmentPath = entity.baseAttachmentPath
        )
    }

    override fun convertListFromTransferObjectList(transferObjects: List<XssRecord>): List<XssEntity> {
        // Element order is kept, and an empty input list gives an empty result.
        return transferObjects.map { convertFromTransferObject(it) }.toList()
    }

    override fun convertListToTransferObjectList(entities: List<XssEntity>): List<XssRecord> {
        return entities.map { convertToTransferObject(it) }.toList()
    }
}
