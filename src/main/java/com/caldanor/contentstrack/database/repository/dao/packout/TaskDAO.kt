/*
 * Room DAO that reads and writes the task table and serves as the local task source. Reads come in
 * two shapes: raw TaskEntity rows, and Task rows that add an attachment filename and room, item
 * and box counts, built by one query with joins. Each read has a one-off form and a LiveData form
 * that emits again after the table changes. Writes are single UPDATE or DELETE statements keyed by
 * `_id`, except for the status reset and the guid clearing, which touch every row.
 */
package com.caldanor.contentstrack.database.repository.dao.packout

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.TaskEntity
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.TaskStatus
import com.caldanor.contentstrack.repo.packout.ITaskLocalSource

/**
 * Room generates the implementation, binding each :name in a query to the method parameter of the
 * same name.
 */
@Dao
abstract class TaskDAO : ITaskLocalSource {

    companion object {

        /**
         * Overwrites open_count with the given value, so the caller works out the new count.
         */
        private const val UPDATE_OPEN_COUNT        = "UPDATE task SET open_count = :newCount WHERE `_id` = :id;"
        private const val UPDATE_TASK_STATUS       = "UPDATE task SET status = :status WHERE `_id` = :taskId;"
        /**
         * Has no WHERE clause, so every task row gets the same status.
         */
        private const val RESET_ALL_TASK_STATUS    = "UPDATE task SET status = :newStatus"
        /**
         * The subquery yields one row per room, with its item count and its distinct box
         * barcodes. Item and box counts are summed across rooms and the room rows are counted,
         * into one row; a missing id gives no row. A task with no rooms still returns, with null
         * item and box counts.
         */
        private const val SELECT_TASK_BY_ID         = """
SELECT
    task.`_id`,
    upload_id,
    distribute_task_id,
    job_id,
    job_code,
    name,
    phone,
    alt_phone,
    street,
    street_2,
    street_3,
    city,
    state,
    zip,
    country,
    email,
    date_created,
    status,
    open_count,
    most_recent_container,
    image_id,
    att.filename AS file_name,
    SUM(ri.item_count) AS item_count,
    COUNT(ri.room_count) AS room_count,
    SUM(ri.box_count) AS box_count
FROM task
LEFT JOIN (
    SELECT
        COUNT(item.`_id`) AS item_count,
        COUNT(room.`_id`) AS room_count,
        COUNT(DISTINCT item.container_barcode) AS box_count,
        room.task_id AS room_task_id
    FROM room
    LEFT JOIN item ON room.`_id` = item.room_id
    GROUP BY room.`_id`
) AS ri ON task.`_id` = ri.room_task_id
LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`
WHERE task.`_id` = :id
GROUP BY task.`_id`;"""

        /**
         * Each value of the vararg becomes one bound parameter in the IN list.
         */
        private const val SELECT_TASK_BY_STATUS_TYPES = "SELECT * FROM task WHERE status IN(:statuses);"

        private const val UPDATE_DISPLAY_IMAGE = "UPDATE task SET image_id = :displayImageId WHERE `_id` = :taskId;"

        /**
         * Clears job_id and distribute_task_id on every task row, not just on one.
         */
        private const val REMOVE_PROJECT_GUIDS     = "UPDATE task SET job_id = NULL, distribute_task_id = NULL;"
        private const val DELETE_BY_ID =            "DELETE FROM task WHERE `_id` = :id;"
        /**
         * Each id becomes its own bound parameter; ids that match no row are skipped without
         * error.
         */
        private const val DELETE_ALL_BY_ID =        "DELETE FROM task WHERE `_id` in (:ids);"

        /**
         * Same shape as SELECT_TASK_BY_ID, for every task: GROUP BY task._id folds the per-room
         * rows into one row per task, and ordering by date_created lists the oldest tasks first.
         */
        private const val SELECT_TASKS = """
SELECT
    task.`_id`,
    upload_id,
    distribute_task_id,
    job_id,
    job_code,
    name,
    phone,
    alt_phone,
    street,
    street_2,
    street_3,
    city,
    state,
    zip,
    country,
    email,
    date_created,
    status,
    open_count,
    most_recent_container,
    image_id,
    att.filename AS file_name,
    SUM(ri.item_count) AS item_count,
    COUNT(ri.room_count) AS room_count,
    SUM(ri.box_count) AS box_count
FROM task
LEFT JOIN (
    SELECT
        COUNT(item.`_id`) AS item_count,
        COUNT(room.`_id`) AS room_count,
        COUNT(DISTINCT item.container_barcode) AS box_count,
        room.task_id AS room_task_id
    FROM room
    LEFT JOIN item ON room.`_id` = item.room_id
    GROUP BY room.`_id`
) AS ri ON task.`_id` = ri.room_task_id
LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`
GROUP BY task.`_id`
ORDER BY task.date_created;"""
    }

    /**
     * Raw row only, with no joined counts or filename; returns null when the id is missing.
     */
    @Query("SELECT * FROM task WHERE `_id` = :id")
    abstract override fun getEntity(id: Long): TaskEntity?

    @Query(SELECT_TASKS)
    abstract override fun getTasks(): List<Task>

    @Query(SELECT_TASKS)
    abstract override fun getTasksLiveData(): LiveData<List<Task>>

    /**
     * The per-room box counts are summed, so a barcode found in two rooms of one task adds 2 to
     * box_count.
     */
    @Query(SELECT_TASK_BY_ID)
    abstract override fun get(id: Long): Task

    /**
     * Emits the same joined row as get, again whenever the tables it reads change.
     */
    @Query(SELECT_TASK_BY_ID)
    abstract override fun getTaskLiveData(id: Long): LiveData<Task?>

    /**
     * Returns raw entities, without the joined counts that getTasks gives.
     */
    @Query(SELECT_TASK_BY_STATUS_TYPES)
    abstract override fun getTaskByStatusTypes(vararg statuses: Int): List<TaskEntity>

    @Query("""SELECT * FROM task;""")
    abstract override fun getTaskEntities(): List<TaskEntity>

    @Query("""SELECT * FROM task;""")
    abstract override fun getTaskEntitiesLiveData(): LiveData<List<TaskEntity>>

    /**
     * Emits null while no row has this id.
     */
    @Query("""SELECT * FROM task WHERE `_id` = :id;""")
    abstract override fun getTaskEntityLiveData(id: Long): LiveData<TaskEntity?>

    @Query(REMOVE_PROJECT_GUIDS)
    abstract override fun removeProjectGuids()

    /**
     * Not part of ITaskLocalSource; with no argument it sets every task to TaskStatus.Normal.
     */
    @Query(RESET_ALL_TASK_STATUS)
    abstract fun resetTaskStatuses(newStatus: TaskStatus = TaskStatus.Normal)

    @Query(DELETE_BY_ID)
    abstract override fun deleteById(id: Long)

    @Query(DELETE_ALL_BY_ID)
    abstract override fun deleteAllById(vararg ids: Long)

    @Query(UPDATE_OPEN_COUNT)
    abstract override fun updateOpenCount(newCount: Int, id: Long)

    /**
     * Parameter order differs from updateDisplayImage and updateOpenCount, where the id comes
     * last.
     */
    @Query(UPDATE_TASK_STATUS)
    abstract override fun updateTaskStatus(taskId: Long, status: TaskStatus)

    /**
     * Points the task at an attachment row; SELECT_TASK_BY_ID reads its filename through image_id.
     */
    @Query(UPDATE_DISPLAY_IMAGE)
    abstract override fun updateDisplayImage(displayImageId: Long, taskId: Long)

}
