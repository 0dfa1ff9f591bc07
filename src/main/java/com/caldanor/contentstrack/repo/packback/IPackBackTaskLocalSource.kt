/*
 * Declares the Room queries for locally stored pack-back tasks, keyed by task_id and filtered by
 * status or by job id and code. Reads return mapped task models, entity rows, one nullable task or
 * a raw Cursor over the same SQL. Writes delete by a list of ids, overwrite a status or add to
 * open_count. Every query string is assembled from the companion column names, so renaming a
 * column means changing its constant here.
 */
package com.caldanor.contentstrack.repo.packback

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.Query
import com.caldanor.contentstrack.database.entities.packback.PackBackTaskEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask

interface IPackBackTaskLocalSource : BaseDAO<PackBackTaskEntity> {

    /**
     * Being const vals, these names are spliced into the annotation strings at compile time.
     */
    companion object {
        const val PackBackTaskRepositoryChanged = "PackBackTaskRepositoryChanged"

        const val COLUMN_TASK_ID = "task_id"
        const val COLUMN_OPEN_COUNT = "open_count"
        const val COLUMN_JOB_ID = "job_id"
        const val COLUMN_JOB_CODE = "job_code"
        const val COLUMN_CUSTOMER_NAME = "customer_name"
        const val COLUMN_DATE_CREATED = "date_created"
        const val COLUMN_STATUS = "status"
        const val COLUMN_STREET_1 = "street"
        const val COLUMN_STREET_2 = "street_2"
        const val COLUMN_STREET_3 = "street_3"
        const val COLUMN_CITY = "city"
        const val COLUMN_STATE = "state"
        const val COLUMN_COUNTRY = "country"
        const val COLUMN_ZIP = "zip"
        const val COLUMN_PHONE = "phone"
        const val COLUMN_ALT_PHONE = "alt_phone"
        const val COLUMN_EMAIL = "email"
        const val COLUMN_DATE_CHANGED = "date_changed"
        const val COLUMN_NUM_ITEMS = "num_items"
        const val COLUMN_FILE_SIZE = "file_size"
        const val ATTACHMENT_ID = "guid"
        const val ATTACHMENT_EXTENSION = "ext"
        const val BOX_COUNT = "box_count"
        const val ROOM_COUNT = "room_count"
    }

    /**
     * An empty array deletes nothing, and ids with no matching row are ignored.
     */
    @Query("DELETE FROM ${PackBackTaskEntity.TABLE_NAME} WHERE $COLUMN_TASK_ID in(:id)")
    fun delete(id: Array<Long>)

    @Query(
        "SELECT * FROM ${PackBackTaskEntity.TABLE_NAME}" +
                " WHERE $COLUMN_STATUS = :status"
    )
    /**
     * Runs the same SQL as getTasksCursorByStatus but maps the rows to models; a status with no
     * rows gives an empty list.
     */
    fun getTasksByStatus(status: PackBackStatusEnum): List<PackBackTask>

    @Query(
        "SELECT * FROM ${PackBackTaskEntity.TABLE_NAME}" +
                " WHERE $COLUMN_STATUS = :status"
    )
    /**
     * The Cursor is handed to the caller open, and the caller must close it after reading.
     */
    fun getTasksCursorByStatus(status: PackBackStatusEnum): Cursor

    @Query(
        "UPDATE ${PackBackTaskEntity.TABLE_NAME}" +
                " SET $COLUMN_OPEN_COUNT = $COLUMN_OPEN_COUNT + :openCount" +
                " WHERE $COLUMN_TASK_ID = :taskId"
    )
    /**
     * Adds openCount to the stored value rather than setting it, so open_count 4 with openCount 1
     * becomes 5; an unknown taskId changes no row.
     */
    fun updateOpenCountByOne(openCount: Int, taskId: Long)

    @Query(
        "UPDATE ${PackBackTaskEntity.TABLE_NAME}" +
                " SET $COLUMN_STATUS = :status" +
                " WHERE $COLUMN_TASK_ID = :taskId"
    )
    fun updateTaskStatus(taskId: Long, status: PackBackStatusEnum)

    fun getTasksLiveDataByStatus(status: PackBackStatusEnum): LiveData<List<PackBackTask>>

    @Query(
        "SELECT * FROM ${PackBackTaskEntity.TABLE_NAME}" +
                " WHERE $COLUMN_TASK_ID = :taskId" +
                " AND $COLUMN_STATUS = :statusEnum"
    )
    /**
     * Null when the id is absent or when its row carries a different status.
     */
    fun getTaskByStatusAndId(taskId: Long, statusEnum: PackBackStatusEnum): PackBackTask?

    @Query(
        "SELECT * FROM ${PackBackTaskEntity.TABLE_NAME}" +
                " WHERE ${COLUMN_TASK_ID} IN (:id)"
    )
    /**
     * Matches task_id against each id in the array, and unknown ids are skipped.
     */
    fun getTasksById(id: Array<Long>): List<PackBackTaskEntity>

    @Query(
        "SELECT * FROM ${PackBackTaskEntity.TABLE_NAME}" +
                " WHERE ${COLUMN_JOB_ID} = :jobId" +
                " AND ${COLUMN_JOB_CODE} = :jobCode"
    )
    /**
     * Both job_id and job_code must match, whereas the one-argument overload below matches job_id
     * alone.
     */
    fun getTasksByJobId(jobId: String, jobCode: String): List<PackBackTaskEntity>

    @Query(
        "SELECT * FROM ${PackBackTaskEntity.TABLE_NAME}" +
                " WHERE ${COLUMN_JOB_ID} = :id"
    )
    /**
     * Can return rows from several job codes that share one job id.
     */
    fun getTasksByJobId(id: String): List<PackBackTaskEntity>

}
