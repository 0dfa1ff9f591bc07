/*
 * Deletes, reads and updates rows of pb_task, and reads tasks by status together with an
 * attachment guid and extension and room and box counts. The status-based overrides take
 * PackBackStatusEnum and pass its ordinal to Int-typed query methods, so the stored status is the
 * enum's position and reordering its constants changes what existing rows mean. The four status
 * selects differ only in what Room returns: LiveData, Cursor, a list or one task.
 */
package com.caldanor.contentstrack.database.repository.dao.packback

import android.database.Cursor

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.packback.PackBackTaskEntity
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.repo.packback.IPackBackTaskLocalSource

@Dao
abstract class PackBackTaskDAO : IPackBackTaskLocalSource {
    @Query("DELETE FROM pb_task WHERE _id IN (:ids)")
    abstract override fun delete(ids: Array<Long>)

    @Query("SELECT * FROM pb_task WHERE job_id = :jobId")
    abstract override fun getTasksByJobId(jobId: String): List<PackBackTaskEntity>

    /**
     * Matches tasks of either job id; passing the same id twice gives the one-job result.
     */
    @Query("SELECT * FROM pb_task WHERE job_id = :jobId OR job_id = :secondJob")
    abstract override fun getTasksByJobId(jobId: String, secondJob: String): List<PackBackTaskEntity>

    @Query("SELECT * FROM pb_task WHERE _id in (:ids)")
    abstract override fun getTasksById(ids: Array<Long>): List<PackBackTaskEntity>

    /**
     * Sets one status on all listed ids in one statement; updateTaskStatus calls it with a
     * one-element array.
     */
    @Query("UPDATE pb_task SET status = :status WHERE _id IN (:ids)")
    abstract fun updateTaskStatusForIds(status: Int, ids: Array<Long>)

    /**
     * Adds count to the stored value, so a negative count lowers it; with open_count 3 and count 2
     * the result is 5.
     */
    @Query("UPDATE pb_task SET open_count = open_count + :count WHERE _id = :id")
    abstract fun updateOpenCount(count: Int, id: Long)


    /**
     * Room re-runs this query and updates the LiveData when the tables it reads change.
     */
    @Query(SELECT_WHERE_STATUS)
    abstract fun selectTasksLiveDataByStatus(status: Int): LiveData<List<PackBackTask>>
    @Query(SELECT_WHERE_STATUS)
    abstract fun selectTasksCursorByStatus(status: Int): Cursor
    @Query(SELECT_WHERE_STATUS)
    abstract fun selectTasksByStatus(status: Int): List<PackBackTask>
    /**
     * Uses the query with an extra id filter, so at most one task row comes back.
     */
    @Query(SELECT_WHERE_ID_AND_STATUS)
    abstract fun selectTasksByStatusAndId(id: Long, status: Int): PackBackTask

    override fun getTasksLiveDataByStatus(status: PackBackStatusEnum): LiveData<List<PackBackTask>> {
        return selectTasksLiveDataByStatus(status.ordinal)
    }

    override fun getTasksCursorByStatus(status: PackBackStatusEnum): Cursor {
        return selectTasksCursorByStatus(status.ordinal)
    }

    override fun getTasksByStatus(status: PackBackStatusEnum): List<PackBackTask> {
        return selectTasksByStatus(status.ordinal)
    }

    override fun getTaskByStatusAndId(id: Long, status: PackBackStatusEnum): PackBackTask {
        return selectTasksByStatusAndId(id, status.ordinal)
    }

    override fun updateTaskStatus(id: Long, status: PackBackStatusEnum) {
        updateTaskStatusForIds(status.ordinal, arrayOf(id))
    }

    /**
     * Passes count straight through, so the stored value grows by count, not always by one.
     */
    override fun updateOpenCountByOne(count: Int, id: Long) {
        updateOpenCount(count, id)
    }

    companion object {
        /**
         * The subquery counts distinct rooms per task, so room_count is not affected by the
         * number of items in each room, while box_count counts distinct box barcodes, ignoring
         * nulls. The attachment join can yield several rows per task; GROUP BY pt._id keeps one,
         * with the attachment guid and extension taken from one of them.
         */
        private const val SELECT_WHERE_ID_AND_STATUS =
            "\nSELECT\n" +
            "    pt.*,\n" +
            "    pta.guid,\n" +
            "    pta.ext,\n" +
            "    r.room_count,\n" +
            "    r.box_count\n" +
            "FROM pb_task pt\n" +
            "LEFT JOIN pb_task_attachment pta ON pt.`_id` = pta.task_id\n" +
            "LEFT JOIN (\n" +
            "    SELECT\n" +
            "        COUNT(DISTINCT r.`_id`) AS room_count,\n" +
            "        COUNT(DISTINCT i.box_barcode) AS box_count,\n" +
            "        r.task_id\n" +
            "    FROM pb_room r\n" +
            "    LEFT JOIN pb_item AS i ON r.`_id` = i.room_id\n" +
            "    GROUP BY r.task_id\n" +
            ") r ON r.task_id = pt.`_id`\n" +
            "WHERE pt.`_id` = :id AND status = :status\n" +
            "GROUP BY pt.`_id`\n" +
            "ORDER BY pt.job_code ASC;"
        /**
         * The same query as SELECT_WHERE_ID_AND_STATUS without the id filter, returning every task
         * of the status ordered by job_code.
         */
        private const val SELECT_WHERE_STATUS =
            "\nSELECT\n" +
            "    pt.*,\n" +
            "    pta.guid,\n" +
            "    pta.ext,\n" +
            "    r.room_count,\n" +
            "    r.box_count\n" +
            "FROM pb_task pt\n" +
            "LEFT JOIN pb_task_attachment pta ON pt.`_id` = pta.task_id\n" +
            "LEFT JOIN (\n" +
            "    SELECT\n" +
            "        COUNT(DISTINCT r.`_id`) AS room_count,\n" +
            "        COUNT(DISTINCT i.box_barcode) AS box_count,\n" +
            "        r.task_id\n" +
            "    FROM pb_room r\n" +
            "    LEFT JOIN pb_item AS i ON r.`_id` = i.room_id\n" +
            "    GROUP BY r.task_id\n" +
            ") r ON r.task_id = pt.`_id`\n" +
            "WHERE status = :status\n" +
            "GROUP BY pt.`_id`\n" +
            "ORDER BY pt.job_code ASC;"
    }
}
