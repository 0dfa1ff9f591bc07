/*
 * Maps rooms between the model and the stored entity through a single shared object instance. Ids
 * use the same -1 and 0 unsaved sentinels as the item converter, swapped in each direction, and
 * the list methods map each element in order.
 */
package com.caldanor.contentstrack.database.repository.converter.packout

import com.caldanor.contentstrack.database.entities.RoomEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.Room
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.model.RoomType

object RoomConverter : IEntityContentConverter<RoomEntity, Room> {

    override fun convertListFromTransferObjectList(transferObjects: List<Room>): List<RoomEntity> =
            transferObjects.map { convertFromTransferObject(it as Room) }.toList()

    override fun convertListToTransferObjectList(entities: List<RoomEntity>): List<Room> =
            entities.map { convertToTransferObject(it as RoomEntity) }.toList()

    /**
     * Room type and level enums are stored as their ordinal numbers, and null stays null.
     */
    override fun convertFromTransferObject(transferObject: Room): RoomEntity {
        return RoomEntity(
            id = if (transferObject._id == -1L) 0 else transferObject._id,
            taskId = transferObject.taskId,
            name = transferObject.name,
            type = transferObject.type?.ordinal,
            level = transferObject.level?.ordinal,
            displayAttachment = transferObject.displayImageID
        )
    }

    override fun convertToTransferObject(entity: RoomEntity): Room {
        val room = Room()
        room._id = if (entity.id == 0L) -1L else entity.id
        // The stored number indexes values(), so type 2 returns the third constant; reordering the
        // enum constants changes what saved rows mean, and a number past the end throws.
        room.level = entity.level?.let { RoomLevel.values()[it.toInt()] }
        room.type = entity.type?.let { RoomType.values()[it.toInt()] }
        room.name = entity.name
        room.taskId = entity.taskId
        entity.displayAttachment?.let { room.displayImageID = it.toLong() }
        return room
    }
}
