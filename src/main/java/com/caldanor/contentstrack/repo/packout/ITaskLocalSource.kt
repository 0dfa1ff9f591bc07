/*
 * Declares Room access to tasks, where job_id is the key that rooms and items point to through
 * their task id. Two LiveData queries build a summary Task that carries its display image file
 * name and totals over live items and rooms. The plain reads return raw rows, including
 * soft-deleted tasks. Writes set a status, add to open_count, set a display image, or blank the
 * project id of every task.
 */
package com.caldanor.contentstrack.repo.packout

import androidx.lifecycle.LiveData
import androidx.room.Query
import com.caldanor.contentstrack.database.entities.ItemEntity
import com.caldanor.contentstrack.database.entities.RoomEntity
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.entities.TaskEntity
import com.caldanor.contentstrack.database.repository.IDBDeleteable
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.TaskStatus

interface ITaskLocalSource : BaseDAO<TaskEntity>,
    IDBDeleteable {

    /**
     * Status, open_count and job_id are spliced into the UPDATE statements below.
     */
    companion object {
        const val TaskRepositoryChanged = "TaskRepositoryChanged"
        const val COLUMN_NAME = "name"
        const val COLUMN_STATUS = "status"
        const val COLUMN_OPEN_COUNT = "open_count"
        const val COLUMN_DATE_CREATED = "date_created"
        const val COLUMN_JOB_ID = "job_id"
        const val COLUMN_ALT_PHONE = "alt_phone"
        const val COLUMN_PHONE = "phone"
        const val COLUMN_EMAIL = "email"
        const val COLUMN_STREET_1 = "street"
        const val COLUMN_STREET_2 = "street_2"
        const val COLUMN_STREET_3 = "street_3"
        const val COLUMN_JOB_CODE = "job_code"
        const val COLUMN_CITY = "city"
        const val COLUMN_STATE = "state"
        const val COLUMN_COUNTRY = "country"
        const val COLUMN_ZIP = "zip"
        const val COLUMN_BOX_COUNT = "box_count"
        const val COLUMN_ROOM_COUNT = "room_count"
        const val COLUMN_PRIMARY_IMAGE_FILE_NAME = "file_name"
        const val COLUMN_PRIMARY_IMAGE_ID = "image_id"
        const val COLUMN_ITEM_COUNT = "item_count"
        const val COLUMN_MOST_RECENT_CONTAINER = "most_recent_container"
        const val COLUMN_UPLOAD_ID = "upload_id"
        const val COLUMN_DISTRIBUTE_TASK_ID = "distribute_task_id"
    }

    /**
     * Counts come from per-task subqueries, so the left joins do not repeat them. Soft-deleted
     * rows add zero; tasks with deleted_time above zero are hidden.
     */
    @Query(
        "SELECT tasks.*, images.file_name as " + TaskEntity.IMAGE_FILE_NAME + ", images." + TaskEntity.IMAGE_ID + ", (SELECT COALESCE(SUM(case when i.deleted_time <= 0 then i.selection_quantity else 0 end), 0) FROM ${ItemEntity.TABLE_NAME} i WHERE i.${ItemEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}) AS item_count, (SELECT COALESCE(SUM(case when b.deleted_time <= 0 then 1 else 0 end), 0) FROM ${RoomEntity.TABLE_NAME} b WHERE b.${RoomEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}) AS box_count, (SELECT COALESCE(SUM(case when r.deleted_time <= 0 then 1 else 0 end), 0) FROM ${RoomEntity.TABLE_NAME} r WHERE r.${RoomEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}) AS room_count" +
                " FROM ${TaskEntity.TABLE_NAME} tasks" +
                " LEFT JOIN ${TaskAttachmentEntity.TABLE_NAME} images" +
                " ON tasks.${TaskEntity.DISPLAY_IMAGE_ID} = images.id" +
                " LEFT OUTER JOIN ${RoomEntity.TABLE_NAME} rooms" +
                " ON rooms.${RoomEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}" +
                " LEFT OUTER JOIN ${RoomEntity.TABLE_NAME} boxes" +
                " ON boxes.${RoomEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}" +
                " LEFT OUTER JOIN ${ItemEntity.TABLE_NAME} items" +
                " ON items.${ItemEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}" +
                " WHERE tasks." +
                TaskEntity.COLUMN_DELETED_TIME +
                " <= 0 GROUP BY tasks.${TaskEntity.COLUMN_JOB_ID}"
    )
    /**
     * Room re-runs this query and emits a new list whenever a table it reads changes. The joins to
     * rooms and items multiply rows, and GROUP BY job_id collapses them back to one row per task.
     * Live items with selection_quantity 2 and 3 plus a deleted item of 4 give item_count 5.
     * box_count and room_count read the same room rows with the same filter, so both equal the
     * task's live room rows. A task with no display image gets a null file name.
     */
    fun getTasksLiveData(): LiveData<List<Task>>

    @Query(
        "SELECT *" +
                " FROM ${TaskEntity.TABLE_NAME}"
    )
    /**
     * Includes soft-deleted tasks, unlike getTasksLiveData.
     */
    fun getTaskEntities(): List<TaskEntity>

    @Query(
        "SELECT *" +
                " FROM ${TaskEntity.TABLE_NAME}"
    )
    /**
     * Emits again whenever the task table changes, soft-deleted rows included.
     */
    fun getTaskEntitiesLiveData(): LiveData<List<TaskEntity>>

    @Query(
        "SELECT * from ${TaskEntity.TABLE_NAME}" +
                " WHERE ${TaskEntity.COLUMN_JOB_ID} = :taskId"
    )
    /**
     * Matches soft-deleted tasks too, and gives null for an unknown id.
     */
    fun get(taskId: Long): Task?

    @Query(
        "SELECT * from ${TaskEntity.TABLE_NAME}" +
                " WHERE ${TaskEntity.COLUMN_JOB_ID} = :taskId"
    )
    fun getEntity(taskId: Long): TaskEntity?

    @Query(
        "SELECT tasks.*, images.file_name as " + TaskEntity.IMAGE_FILE_NAME + ", images." + TaskEntity.IMAGE_ID + ", (SELECT COALESCE(SUM(case when i.deleted_time <= 0 then i.selection_quantity else 0 end), 0) FROM ${ItemEntity.TABLE_NAME} i WHERE i.${ItemEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}) AS item_count, (SELECT COALESCE(SUM(case when b.deleted_time <= 0 then 1 else 0 end), 0) FROM ${RoomEntity.TABLE_NAME} b WHERE b.${RoomEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}) AS box_count, (SELECT COALESCE(SUM(case when r.deleted_time <= 0 then 1 else 0 end), 0) FROM ${RoomEntity.TABLE_NAME} r WHERE r.${RoomEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}) AS room_count" +
                " FROM ${TaskEntity.TABLE_NAME} tasks" +
                " LEFT JOIN ${TaskAttachmentEntity.TABLE_NAME} images" +
                " ON tasks.${TaskEntity.DISPLAY_IMAGE_ID} = images.id" +
                " LEFT OUTER JOIN ${RoomEntity.TABLE_NAME} rooms" +
                " ON rooms.${RoomEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}" +
                " LEFT OUTER JOIN ${RoomEntity.TABLE_NAME} boxes" +
                " ON boxes.${RoomEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}" +
                " LEFT OUTER JOIN ${ItemEntity.TABLE_NAME} items" +
                " ON items.${ItemEntity.COLUMN_TASK_ID} = tasks.${TaskEntity.COLUMN_JOB_ID}" +
                " WHERE tasks." +
                TaskEntity.COLUMN_JOB_ID +
                " = :taskId AND tasks.${TaskEntity.COLUMN_DELETED_TIME} <= 0"
                + " GROUP BY tasks.${TaskEntity.COLUMN_JOB_ID}"
    )
    /**
     * Builds the same summary as getTasksLiveData for a single task. It emits null when the task
     * is missing or soft-deleted, and emits again when any table it reads changes.
     */
    fun getTaskLiveData(taskId: Long): LiveData<Task?>

    @Query(
        "SELECT *" +
                " FROM ${TaskEntity.TABLE_NAME}" +
                " WHERE ${TaskEntity.COLUMN_JOB_ID} = :taskId"
    )
    /**
     * Unlike getTaskLiveData, this still emits a soft-deleted task.
     */
    fun getTaskEntityLiveData(taskId: Long): LiveData<TaskEntity?>

    @Query(
        "SELECT * from ${TaskEntity.TABLE_NAME}"
    )
    /**
     * Returns every task row, soft-deleted ones included.
     */
    fun getTasks(): List<Task>

    @Query(
        "UPDATE ${TaskEntity.TABLE_NAME}" +
                " SET $COLUMN_STATUS = :status" +
                " WHERE $COLUMN_JOB_ID = :taskId"
    )
    /**
     * Targets the row whose job_id equals taskId; an unknown id changes nothing.
     */
    fun updateTaskStatus(taskId: Long, status: TaskStatus)

    @Query(
        "UPDATE ${TaskEntity.TABLE_NAME}" +
                " SET $COLUMN_OPEN_COUNT = $COLUMN_OPEN_COUNT + :openCount" +
                " WHERE $COLUMN_JOB_ID = :taskId"
    )
    /**
     * Adds to the stored count, so a count of 2 with openCount 1 becomes 3, and a negative
     * argument lowers it.
     */
    fun updateOpenCount(openCount: Int, taskId: Long)

    @Query(
        "UPDATE ${TaskEntity.TABLE_NAME}" +
                " SET ${TaskEntity.COLUMN_DISPLAY_IMAGE_ID} = :imageId" +
                " WHERE ${TaskEntity.COLUMN_JOB_ID} = :taskId"
    )
    /**
     * The summary queries resolve this value against the id of the task attachment table, so an id
     * with no row there gives a null image file name.
     */
    fun updateDisplayImage(taskId: Long, imageId: Long)

    @Query(
        "SELECT *" +
                " FROM ${TaskEntity.TABLE_NAME}" +
                " WHERE ${TaskEntity.COLUMN_STATUS} in (:taskStatusAccepted)"
    )
    /**
     * Room expands the vararg into the IN list and the statuses are matched as integers; calling
     * it with none returns an empty list.
     */
    fun getTaskByStatusTypes(vararg taskStatusAccepted: Int): List<TaskEntity>

    @Query(
        "UPDATE ${TaskEntity.TABLE_NAME}" +
                " SET ${TaskEntity.COLUMN_PROJECT_ID} = \"\""
    )
    /**
     * With no WHERE clause, this overwrites the project id of every task row, deleted or not.
     */
    fun removeProjectGuids()

}
