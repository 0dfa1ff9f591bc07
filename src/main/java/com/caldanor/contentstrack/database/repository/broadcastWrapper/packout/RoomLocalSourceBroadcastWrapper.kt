/*
 * Wraps an IRoomLocalSource and forwards every call. It adds broadcastChange after the writes: the
 * id-based deletes, updateDisplayImage, and the entity insert, update and delete methods. Lookups
 * return straight from the delegate, including room names, level item counts, the duplicate-name
 * check and the cursors. The broadcast follows the delegate call, so an exception from the
 * delegate skips it.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packout

import android.content.Context
import android.database.Cursor

import com.caldanor.contentstrack.database.data.LevelItemCount
import com.caldanor.contentstrack.database.entities.RoomEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource

class RoomLocalSourceBroadcastWrapper(
    appContext: Context,
    private val roomLocalSource: IRoomLocalSource
) : BaseBroadcastDataSourceWrapper(appContext), IRoomLocalSource {

    /**
     * Public, so other code can refer to the identifier string without repeating the literal.
     */
    companion object {
        const val RoomRepositoryChanged = "RoomRepositoryChanged"
    }

    override val repositoryChangedIdentifier: String
        get() = RoomRepositoryChanged

    /**
     * The ids are spread into the delegate's vararg, and one broadcast follows for the whole
     * batch, not one per id.
     */
    override fun deleteAllById(vararg id: Long) {
        roomLocalSource.deleteAllById(*id)
        broadcastChange()
    }

    override fun deleteById(roomId: Long) {
        roomLocalSource.deleteById(roomId)
        broadcastChange()
    }

    override fun getLevelsItemCounts(locationId: Long): List<LevelItemCount> {
        return roomLocalSource.getLevelsItemCounts(locationId)
    }

    override fun getRoom(id: Long): RoomEntity? {
        return roomLocalSource.getRoom(id)
    }

    override fun getRoomEntities(locationId: Long): List<RoomEntity> {
        return roomLocalSource.getRoomEntities(locationId)
    }

    override fun getRoomName(roomId: Long): String {
        return roomLocalSource.getRoomName(roomId)
    }

    /**
     * The cursor is returned unclosed, so closing it is left to the caller.
     */
    override fun getRooms(locationId: Long): Cursor {
        return roomLocalSource.getRooms(locationId)
    }

    /**
     * level and roomName are nullable and passed on as given. This check writes nothing, so it
     * does not broadcast.
     */
    override fun isRoomNameDuplicatedInLevel(
        locationId: Long,
        levelId: Long,
        level: RoomLevel?,
        roomName: String?
    ): Boolean {
        return roomLocalSource.isRoomNameDuplicatedInLevel(locationId, levelId, level, roomName)
    }

    override fun updateDisplayImage(roomId: Long, attachmentId: Long) {
        roomLocalSource.updateDisplayImage(roomId, attachmentId)
        broadcastChange()
    }

    override fun delete(entity: RoomEntity): Int {
        return roomLocalSource.delete(entity).also { broadcastChange() }
    }

    override fun deleteAll(vararg entities: RoomEntity): Int {
        return roomLocalSource.deleteAll(*entities).also { broadcastChange() }
    }

    override fun insert(entity: RoomEntity): Long {
        return roomLocalSource.insert(entity).also { broadcastChange() }
    }

    /**
     * One broadcast follows the whole batch insert, and the delegate's id array is returned
     * unchanged.
     */
    override fun insertAll(vararg entities: RoomEntity): Array<Long> {
        return roomLocalSource.insertAll(*entities).also { broadcastChange() }
    }

    override fun update(entity: RoomEntity): Int {
        return roomLocalSource.update(entity).also { broadcastChange() }
    }

    override fun updateAll(vararg entities: RoomEntity): Int {
        return roomLocalSource.updateAll(*entities).also { broadcastChange() }
    }
}
