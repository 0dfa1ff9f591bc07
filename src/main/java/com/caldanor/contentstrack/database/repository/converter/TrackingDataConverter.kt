/*
 * Maps between TrackingData and TrackingHistoryEntity, carrying only the new container, item
 * barcode, date and user across. Toward the entity, id is -1L and every other column is null.
 * Toward TrackingData, the date string is parsed and rewritten by getFormattedDateString, and a
 * null user guid is replaced with a fixed guid string. As an object it is a single shared instance
 * holding no state.
 */
package com.caldanor.contentstrack.database.repository.converter

import com.caldanor.contentstrack.database.entities.TrackingHistoryEntity
import com.caldanor.contentstrack.model.web_api.TrackingData
import com.caldanor.contentstrack.util.DateUtil

object TrackingDataConverter : IEntityContentConverter<TrackingHistoryEntity, TrackingData> {

    override fun convertListFromTransferObjectList(transferObjects: List<TrackingData>): List<TrackingHistoryEntity?> {
        return transferObjects.map(::convertFromTransferObject)
    }

    override fun convertListToTransferObjectList(entities: List<TrackingHistoryEntity>): List<TrackingData> {
        return entities.map(::convertToTransferObject)
    }

    /**
     * The date string is stored exactly as received; only the opposite direction reformats it. The
     * id comes from no field of the data and is always -1L.
     */
    override fun convertFromTransferObject(transferObject: TrackingData): TrackingHistoryEntity {
        return TrackingHistoryEntity(
                id = -1L,
                newContainerGuid = transferObject.newContainerId,
                idToMove = transferObject.itemBarcode,
                date = transferObject.date,
                status = null,
                offline = null,
                newContainerName = null,
                oldContainerName = null,
                itemId = null,
                boxId = null,
                description = null,
                userGuid = transferObject.userId,
                conditionCodes = null,
                sectionId = null
        )
    }

    /**
     * The container guid is passed by position and the remaining arguments by name. A null entity
     * date stays null through getFormattedDateString.
     */
    override fun convertToTransferObject(entity: TrackingHistoryEntity): TrackingData {
        return TrackingData(
                entity.newContainerGuid,
                itemBarcode = entity.idToMove,
                date = getFormattedDateString(entity.date),
                userId = entity.userGuid ?: "00000000-0000-0000-0000-000000000000"
        )
    }

    /**
     * Parses the string with DateUtil.instantFromUTCString and writes the result back out with
     * utcStringFrom, so the output uses utcStringFrom's format whatever form the input took. A
     * null input, or a null result from parsing, gives null.
     */
    fun getFormattedDateString(dateString: String?): String? {
        val instant = when (dateString) {
            null -> null
            else -> {
                DateUtil.instantFromUTCString(dateString)
            }
        }

        return when (instant) {
            null -> null
            else -> {
                DateUtil.utcStringFrom(instant)
            }
        }
    }
}
