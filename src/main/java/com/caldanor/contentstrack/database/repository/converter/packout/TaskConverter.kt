/*
 * Converts tasks between the transfer model and the database entity in both directions, with the
 * list methods mapping each element through the single-item converters. The model marks "no id
 * yet" with -1 and the entity with 0, so a model id of -1 becomes entity id 0 and back to -1. Both
 * directions fill a blank created date with the current UTC offset time. A few fields exist on one
 * side only and are dropped or defaulted when crossing over.
 */
package com.caldanor.contentstrack.database.repository.converter.packout

import com.caldanor.contentstrack.database.entities.TaskEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.util.DateUtil

object TaskConverter : IEntityContentConverter<TaskEntity, Task> {

    override fun convertListFromTransferObjectList(transferObjects: List<Task>): List<TaskEntity> {
        // Output keeps input order and size, and an empty list gives an empty list.
        return transferObjects.map { t ->  convertFromTransferObject(t as Task) }
    }

    override fun convertListToTransferObjectList(entities: List<TaskEntity>): List<Task> {
        // Output keeps input order and size, and an empty list gives an empty list.
        return entities.map { e -> convertToTransferObject(e as TaskEntity) }
    }

    /**
     * An id of -1 becomes 0 so that the insert can assign a row id. A blank or null dateCreated is
     * replaced with the current UTC offset time, and mostRecentContainer is never carried over.
     */
    override fun convertFromTransferObject(transferObject: Task): TaskEntity {
        return TaskEntity(
            id = if (transferObject._id != -1L) transferObject._id else 0,
            jobCode = transferObject.jobCode,
            name = transferObject.name,
            phone = transferObject.phone,
            street1 = transferObject.street1,
            street2 = transferObject.street2,
            street3 = transferObject.street3,
            city = transferObject.city,
            state = transferObject.state,
            zip = transferObject.zip,
            country = transferObject.country,
            email = transferObject.email,
            dateCreated = transferObject.dateCreated?.takeIf { it.isNotBlank() } ?: DateUtil.getOffsetUtcNow(),
            status = transferObject.status,
            imageId = transferObject.displayImageID,
            jobId = transferObject.jobId,
            mostRecentContainer = null,
            distributeTaskId = transferObject.distributeTaskId,
            uploadId = transferObject.uploadId,
            altPhone = transferObject.altPhone,
            openCount = transferObject.openCount,
        )
    }

    /**
     * An entity id of 0 becomes -1 and any other id is kept, so 0 gives -1 and 5 gives 5. A null
     * imageId becomes 0. The path is always null because the entity holds no path.
     */
    override fun convertToTransferObject(entity: TaskEntity): Task {
        return Task(
            _id = if (entity.id != 0L) entity.id else -1,
            jobCode = entity.jobCode,
            name = entity.name,
            phone = entity.phone,
            street1 = entity.street1,
            street2 = entity.street2,
            street3 = entity.street3,
            city = entity.city,
            state = entity.state,
            country = entity.country,
            zip = entity.zip,
            email = entity.email,
            dateCreated = entity.dateCreated.ifBlank { DateUtil.getOffsetUtcNow() },
            status = entity.status,
            displayImageID = entity.imageId ?: 0,
            displayImagePath = null,
            jobId = entity.jobId,
            distributeTaskId = entity.distributeTaskId,
            uploadId = entity.uploadId,
            altPhone = entity.altPhone,
            openCount = entity.openCount,
        )
    }
}
