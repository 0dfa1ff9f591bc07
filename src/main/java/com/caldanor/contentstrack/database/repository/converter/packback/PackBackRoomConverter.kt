/*
 * Converts pack-back rooms between the database entity and the web API transfer object. RoomType
 * and RoomLevel are stored on the entity as the integer ordinals of those enums. Each direction
 * translates the enums itself, and taskId on the entity pairs with taskDbId on the transfer
 * object. The list methods apply the per-record conversions in order.
 */
package com.caldanor.contentstrack.database.repository.converter.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackRoomEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.model.RoomType
import com.caldanor.contentstrack.model.web_api.packback.PackBackRoom

class PackBackRoomConverter : IEntityContentConverter<PackBackRoomEntity, PackBackRoom> {

    override fun convertToTransferObject(entity: PackBackRoomEntity): PackBackRoom {
        val transferObject = PackBackRoom()

        transferObject._id = entity.id
        transferObject.taskDbId = entity.taskId
        transferObject.name = entity.name
        entity.type?.let {
            // The stored int indexes RoomType.values(), so 2 selects the third constant. A value
            // outside the range throws, and reordering the enum changes what existing rows mean.
            transferObject.type = RoomType.values()[it]
        }
        entity.level?.let {
            transferObject.level = RoomLevel.values()[it]
        }
        return transferObject
    }

    override fun convertFromTransferObject(transferObject: PackBackRoom): PackBackRoomEntity {
        // A null type or level on the transfer object becomes null in the entity through the
        // safe-call ordinal.
        return PackBackRoomEntity(
                id = transferObject._id,
                taskId = transferObject.taskDbId,
                name = transferObject.name,
                type = transferObject.type?.ordinal,
                level = transferObject.level?.ordinal
        )
    }

    override fun convertListFromTransferObjectList(transferObjects: List<PackBackRoom>): MutableList<PackBackRoomEntity> {
        return transferObjects.map { convertFromTransferObject(it) }.toMutableList()
    }

    override fun convertListToTransferObjectList(entities: List<PackBackRoomEntity>): MutableList<PackBackRoom> {
        return entities.map { convertToTransferObject(it) }.toMutableList()
    }
}
