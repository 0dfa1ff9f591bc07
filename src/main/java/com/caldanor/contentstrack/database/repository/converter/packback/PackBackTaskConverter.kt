/*
 * Translates pack-back tasks in both directions between the web API object and the stored entity,
 * field by field. The list methods map each element through the single-object methods, so any rule
 * added to those also applies to lists. On the way in, both timestamps are screened with
 * DateUtil.isValidDateTime. On the way back, null item counts and file sizes become 0. The id is
 * copied unchanged in both directions, with no sentinel translation.
 */
package com.caldanor.contentstrack.database.repository.converter.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackTaskEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.util.DateUtil

/**
 * Maps pack-back tasks between the web API transfer object and the database entity.
 */
class PackBackTaskConverter : IEntityContentConverter<PackBackTaskEntity, PackBackTask> {

    /**
     * Order is preserved, and an empty list yields an empty list.
     */
    override fun convertListFromTransferObjectList(transferObjects: List<PackBackTask>): List<PackBackTaskEntity> =
            transferObjects.map { convertFromTransferObject(it as PackBackTask) }.toList()

    override fun convertListToTransferObjectList(entities: List<PackBackTaskEntity>): List<PackBackTask> =
            entities.map { convertToTransferObject(it as PackBackTaskEntity) }.toList()

    override fun convertFromTransferObject(transferObject: PackBackTask): PackBackTaskEntity {
        // A timestamp the validator rejects is stored as an empty string rather than failing the
        // conversion, and the elvis also falls back to an empty string if the value is null; for
        // example, a malformed dateCreated gives dateCreated = "" while the rest of the task is
        // still saved.
        val dateCreated = if (DateUtil.isValidDateTime(transferObject.dateCreated)) {
                transferObject.dateCreated ?: ""
            } else ""
        val dateChanged = if (DateUtil.isValidDateTime(transferObject.dateChanged)) {
            transferObject.dateChanged ?: ""
        } else ""
        // The API's name field lands in customerName; the other fields keep their names.
        return PackBackTaskEntity(
            id = transferObject._id,
            taskId = transferObject.taskId,
            jobCode = transferObject.jobCode,
            customerName = transferObject.name,
            phone = transferObject.phone,
            altPhone = transferObject.altPhone,
            street1 = transferObject.street1,
            street2 = transferObject.street2,
            street3 = transferObject.street3,
            city = transferObject.city,
            state = transferObject.state,
            zip = transferObject.zip,
            country = transferObject.country,
            email = transferObject.email,
            dateCreated = dateCreated,
            dateChanged = dateChanged,
            status = transferObject.status,
            numItems = transferObject.numItems,
            fileSize = transferObject.fileSize,
            jobId = transferObject.jobId,
            openCount = transferObject.openCount
        )
    }

    /**
     * Stored dates go back as they are, without being revalidated.
     */
    override fun convertToTransferObject(entity: PackBackTaskEntity): PackBackTask {
        val task = PackBackTask()
        task._id = entity.id
        task.taskId = entity.taskId
        task.jobCode = entity.jobCode
        task.name = entity.customerName
        task.phone = entity.phone
        task.altPhone = entity.altPhone
        task.street1 = entity.street1
        task.street2 = entity.street2
        task.street3 = entity.street3
        task.city = entity.city
        task.state = entity.state
        task.zip = entity.zip
        task.country = entity.country
        task.email = entity.email
        task.dateCreated = entity.dateCreated
        task.dateChanged = entity.dateChanged
        task.status = entity.status
        // Only these two counts get a 0 default; every other nullable field, openCount included,
        // is passed through as stored.
        task.numItems = entity.numItems ?: 0
        task.fileSize = entity.fileSize ?: 0
        task.jobId = entity.jobId
        task.openCount = entity.openCount
        return task
    }
}
