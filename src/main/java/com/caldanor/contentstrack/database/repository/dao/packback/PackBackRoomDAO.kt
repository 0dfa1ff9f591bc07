/*
 * Inserts rooms converted from server objects and lists the rooms of one task in sort_order.
 */
package com.caldanor.contentstrack.database.repository.dao.packback

import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.packback.PackBackRoomEntity
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackRoomConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackRoom
import com.caldanor.contentstrack.repo.packback.IPackBackRoomLocalSource

@Dao
abstract class PackBackRoomDAO : IPackBackRoomLocalSource {
    @Query("SELECT * FROM pb_room WHERE task_id = :id ORDER BY sort_order")
    abstract override fun getRooms(id: Long): List<PackBackRoomEntity>

    /**
     * The converter produces entities from the transfer objects, which are spread into insertAll
     * as varargs.
     */
    override fun create(rooms: Array<PackBackRoom>) {
        insertAll(*PackBackRoomConverter().convertListFromTransferObjectList(rooms.asList()).toTypedArray())
    }
}
