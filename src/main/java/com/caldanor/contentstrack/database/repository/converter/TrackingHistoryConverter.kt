/*
 * Converts full TrackingHistory records to TrackingHistoryEntity rows and back, copying every
 * field. Three fields change form. date is a Date in the model and a UTC string in the entity.
 * offline is a Boolean in the model and the string "Y" or "" in the entity. A null entity
 * sectionId becomes 0 in the model. The list methods map each element in order.
 */
package com.caldanor.contentstrack.database.repository.converter

import com.caldanor.contentstrack.database.entities.TrackingHistoryEntity
import com.caldanor.contentstrack.model.TrackingHistory
import com.caldanor.contentstrack.util.DateUtil

import java.util.Date

object TrackingHistoryConverter : IEntityContentConverter<TrackingHistoryEntity, TrackingHistory> {

    /**
     * A null Date stays null; otherwise it goes through toInstant() and is written by
     * DateUtil.utcStringFrom.
     */
    private fun getFormattedDateString(date: Date?): String? {
        return when (date) {
            null -> null
            else -> {
                DateUtil.utcStringFrom(date.toInstant())
            }
        }
    }

    override fun convertListFromTransferObjectList(transferObjects: List<TrackingHistory>): List<TrackingHistoryEntity?> {
        return transferObjects.map(::convertFromTransferObject)
    }

    override fun convertListToTransferObjectList(entities: List<TrackingHistoryEntity>): List<TrackingHistory?> {
        return entities.map(::convertToTransferObject)
    }

    /**
     * Unlike TrackingDataConverter, this keeps the model's _id as the entity id. offline true is
     * written as "Y" and false as "".
     */
    override fun convertFromTransferObject(transferObject: TrackingHistory): TrackingHistoryEntity? {
        return TrackingHistoryEntity(
            id = transferObject._id,
            newContainerGuid = transferObject.newContainerGuid,
            idToMove = transferObject.idToMove,
            date = getFormattedDateString(transferObject.date),
            status = transferObject.status,
            offline = if (transferObject.offline) "Y" else "",
            newContainerName = transferObject.newContainerName,
            oldContainerName = transferObject.oldContainerName,
            itemId = transferObject.itemId,
            boxId = transferObject.boxId,
            description = transferObject.description,
            userGuid = transferObject.userGuid,
            conditionCodes = transferObject.conditionCodes,
            sectionId = transferObject.sectionId
        )
    }

    override fun convertToTransferObject(entity: TrackingHistoryEntity): TrackingHistory {
        val trackingHistory = TrackingHistory()
        trackingHistory._id = entity.id
        trackingHistory.newContainerGuid = entity.newContainerGuid
        trackingHistory.idToMove = entity.idToMove
        // Parsing the stored string back into a Date is left to DateUtil.getDateFromString.
        trackingHistory.date = DateUtil.getDateFromString(entity.date)
        trackingHistory.userGuid = entity.userGuid
        trackingHistory.status = entity.status
        // Only the exact string "Y" reads as true. "", null or any other value, "y" included,
        // reads as false. So true goes to "Y" and back to true, and false goes to "" and back to
        // false.
        trackingHistory.offline = entity.offline == "Y"
        trackingHistory.newContainerName = entity.newContainerName
        trackingHistory.oldContainerName = entity.oldContainerName
        trackingHistory.itemId = entity.itemId
        trackingHistory.boxId = entity.boxId
        trackingHistory.description = entity.description
        trackingHistory.conditionCodes = entity.conditionCodes
        // A null sectionId becomes 0; otherwise the value goes through toLong().
        trackingHistory.sectionId =
            if (entity.sectionId != null) entity.sectionId.toLong() else 0
        return trackingHistory
    }
}
