/*
 * Declares Room access to the rooms of a task, which nest through parent_id and level and are
 * soft-deleted by setting a positive deleted_time. It reads rooms as a cursor, as entities or as
 * single rows. It also checks for duplicate names within one level, counts qualifying items per
 * room and sets a room's display image.
 */
package com.caldanor.contentstrack.repo.packout

import android.database.Cursor
import androidx.room.Query
import com.caldanor.contentstrack.database.data.LevelItemCount
import com.caldanor.contentstrack.database.entities.RoomEntity
import com.caldanor.contentstrack.database.repository.IDBDeleteable
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.model.RoomLevel

interface IRoomLocalSource : BaseDAO<RoomEntity>,
    IDBDeleteable {

    companion object {
        const val TABLE_NAME = RoomEntity.TABLE_NAME
        const val COLUMN_ID = RoomEntity.COLUMN_ID
        const val COLUMN_TASK_ID = RoomEntity.COLUMN_TASK_ID
        const val COLUMN_NAME = RoomEntity.COLUMN_NAME
        const val COLUMN_LEVEL = RoomEntity.COLUMN_LEVEL
        const val COLUMN_PARENT_ID = "parent_id"
        const val COLUMN_DELETED_TIME = "deleted_time"
        const val COLUMN_DISPLAY_IMAGE_ID = RoomEntity.COLUMN_DISPLAY_ATTACHMENT
    }

    @Query(
        "SELECT * FROM ${RoomEntity.TABLE_NAME} " +
                "WHERE $COLUMN_TASK_ID = :taskId"
    )
    fun getRooms(taskId: Long): Cursor

    @Query(
        "SELECT * FROM ${RoomEntity.TABLE_NAME} " +
        "WHERE $COLUMN_TASK_ID = :taskId"
    )
    fun getRoomEntities(taskId: Long): List<RoomEntity>

    @Query(
        "SELECT name from ${RoomEntity.TABLE_NAME} " +
                "WHERE $COLUMN_ID = :roomId"
    )
    fun getRoomName(roomId: Long): String

    @Query(
        "SELECT COUNT(*) > 0 FROM ${RoomEntity.TABLE_NAME}" +
                " WHERE $COLUMN_TASK_ID = :taskId" +
                " AND $COLUMN_PARENT_ID = :levelId" +
                " AND $COLUMN_LEVEL = :level" +
                " AND $COLUMN_DELETED_TIME <= 0" +
                " AND $COLUMN_NAME = :name"
    )
    /**
     * Only live rows (deleted_time at most zero) under the same task, parent and level are
     * compared, so a deleted room's name can be reused. A null name never compares equal, so it
     * gives false.
     */
    fun isRoomNameDuplicatedInLevel(
        taskId: Long,
        levelId: Long,
        level: RoomLevel?,
        name: String?
    ): Boolean

    @Query(
        "SELECT * " +
                "FROM $TABLE_NAME " +
                "WHERE $COLUMN_ID = :roomId"
    )
    fun getRoom(roomId: Long): RoomEntity?

    @Query(
        "SELECT rooms.id," +
                " rooms.name," +
                " rooms.cat," +
                " rooms.level," +
                " rooms.parent_id," +
                " COUNT(items.id) AS 'item_count'," +
                " SUM(case" +
                " when deleted_time <= 0 then 1" +
                " else 0" +
                " end) AS 'room_count'" +
                " FROM room rooms" +
                " INNER JOIN item items" +
                " ON rooms.id = items.parent_id" +
                " AND parent_type = 2" +
                " WHERE rooms.task_id = :taskId" +
                " AND qty >= 1" +
                " AND (selection_status > 0" +
                " OR ( items.added_by_user_type > 0" +
                " ))" +
                " GROUP BY rooms.id"
    )
    /**
     * The inner join leaves out rooms with no qualifying item. An item qualifies when the room
     * parents it with parent_type 2, its qty is at least 1, and it is either selected or added by
     * a user. COUNT counts rows, not quantities: a room holding selected items of qty 2, 0 and 1
     * gets item_count 2.
     */
    fun getLevelsItemCounts(taskId: Long): List<LevelItemCount>

    @Query(
        "UPDATE $TABLE_NAME" +
                " SET $COLUMN_DISPLAY_IMAGE_ID = :imageId" +
                " WHERE $COLUMN_ID = :roomId"
    )
    /**
     * An unknown roomId updates nothing.
     */
    fun updateDisplayImage(roomId: Long, imageId: Long)
}
