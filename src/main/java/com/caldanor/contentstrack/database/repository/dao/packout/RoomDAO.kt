/*
 * Reads and updates room rows of a task through Room. It lists rooms with per-room item and box
 * counts, totals items per level, sets a room's display image and checks for name clashes within a
 * level. Levels are stored as RoomLevel ordinals.
 */
package com.caldanor.contentstrack.database.repository.dao.packout

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.data.LevelItemCount
import com.caldanor.contentstrack.database.entities.RoomEntity
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource

@Dao
abstract class RoomDAO : IRoomLocalSource {
    companion object {
        /**
         * These strings must match the column aliases in SELECT_ROOMS, because readers of the
         * getRooms Cursor look columns up by name.
         */
        const val COLUMN_ITEM_COUNT = "i_count"
        const val COLUMN_BOX_COUNT = "b_count"
        const val COLUMN_DISPLAY_ATTACHMENT_PATH = "display_attachment_path"
        /**
         * The left outer joins keep rooms that have no items, giving i_count 0. count(distinct
         * container_barcode) skips nulls. Example: items with barcodes X, X and null give i_count
         * 3 and b_count 1. The attachment join matches on _id, so it adds at most one row per item
         * row. Results are grouped per room and sorted by level, then by name.
         */
        private const val SELECT_ROOMS =
            "Select count(item._id) as i_count, count(distinct item.container_barcode) as b_count, " +
                    "r._id as _id, r.task_id as task_id, r.name as name, " +
                    "r.type as type, r.level as level, r.display_attachment as display_attachment, " +
                    "room_attachment.filename as display_attachment_path from " +
                    "(select * from room where room.task_id = :taskId) as r " +
                    "left outer join item on r._id = item.room_id " +
                    "left outer join room_attachment on " +
                    "r.display_attachment = room_attachment._id " +
                    "group by r._id order by r.level, r.name"

        /**
         * Returns one row per level that has rooms for the task; a level whose rooms hold no items
         * reports 0.
         */
        private const val SELECT_LEVEL_ITEM_COUNT =
            "Select count(item._id) as i_count, r.level as level from ( " +
                    "select level, _id from room where task_id = :taskId " +
                    ") as r " +
                    "left outer join item on r._id = item.room_id " +
                    "group by r.level order by r.level"
        private const val UPDATE_DISPLAY_IMAGE =
            "UPDATE room SET display_attachment = :displayImageId WHERE _id = :roomId"

        private const val GET_ROOM_NAME =
            "SELECT name FROM room WHERE _id = :roomId"

        private const val GET_IS_ROOM_NAME_DUPLICATED_IN_LEVEL =
            "SELECT _id FROM room WHERE _id != :roomId AND task_id = :taskId AND level = :level AND name = :name"

        private const val DELETE_BY_ID =
            "DELETE FROM room WHERE _id = :id"
        private const val DELETE_ALL_BY_ID =
            "DELETE FROM room WHERE _id in (:id)"
    }

    /**
     * Rows are sorted only by level, so the order of rooms within a level is not fixed.
     */
    @Query(
        "SELECT * FROM ROOM WHERE task_id = :taskId ORDER BY level"
    )
    abstract override fun getRoomEntities(taskId: Long): List<RoomEntity>

    @Query(
        SELECT_ROOMS
    )
    abstract override fun getRooms(taskId: Long): Cursor

    @Query(
        SELECT_LEVEL_ITEM_COUNT
    )
    abstract override fun getLevelsItemCounts(taskId: Long): List<LevelItemCount>

    @Query("DELETE FROM room WHERE _id = :id")
    abstract override fun deleteById(id: Long)

    @Query(
        UPDATE_DISPLAY_IMAGE
    )
    abstract override fun updateDisplayImage(
        roomId: Long,
        displayImageId: Long
    )
    /**
     * The level is passed on as its ordinal. A null level or name makes the SQL compare with NULL,
     * which matches no row. _id != roomId keeps a room from clashing with its own name.
     */
    override fun isRoomNameDuplicatedInLevel(
        roomId: Long,
        taskId: Long,
        level: RoomLevel?,
        name: String?
    ): Boolean {
        return isRoomNameDuplicatedInLevel(
            roomId = roomId,
            taskId = taskId,
            level = level?.ordinal,
            name = name
        )
    }

    @Query(GET_IS_ROOM_NAME_DUPLICATED_IN_LEVEL)
    abstract fun isRoomNameDuplicatedInLevel(
        roomId: Long,
        taskId: Long,
        level: Int?,
        name: String?
    ): Boolean

    @Query(GET_ROOM_NAME)
    abstract override fun getRoomName(
        roomId: Long
    ): String

    /**
     * Deletes room rows whose _id is among the given ids.
     */
    @Query("DELETE FROM room WHERE _id in (:taskId)")
    abstract override fun deleteAllById(vararg taskId: Long)

    /**
     * The argument is matched against the room's _id; the result is null when no row has that id.
     */
    @Query("SELECT * FROM room WHERE _id = :taskId")
    abstract override fun getRoom(taskId: Long): RoomEntity?

}
