package com.caldanor.contentstrack.repo.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackRoomEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.model.web_api.packback.PackBackRoom

/**
 * Rooms are linked to their task through task_id; level and type come from the source data.
 */
interface IPackBackRoomLocalSource : BaseDAO<PackBackRoomEntity> {
    companion object {
        const val COLUMN_TASK_ID = "task_id"
        const val COLUMN_NAME = "name"
        const val COLUMN_TYPE = "type"
        const val COLUMN_LEVEL = "level"

        const val IndexName = "ROOM_TASK_ID_INDEX"
    }

    /**
     * Persists an array of room entities
     * @param rooms - the list of rooms to persist
     */
    fun create(rooms: Array<PackBackRoom>)

    /**
     * Get the rooms for a given task
     * @param taskId
     * @return returns the list of rooms for the task with the specified identifier
     */
    fun getRooms(taskId: Long): List<PackBackRoomEntity>
}
