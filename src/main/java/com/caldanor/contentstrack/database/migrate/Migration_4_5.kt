/*
 * Adds container_id and container_name columns to pb_item and fills them from each task's saved
 * JSON data file. migrate selects pb_task rows with status 2 and collects their non-blank task_id
 * strings. For each one, it reads the task file, flattens the items of all its rooms and updates
 * the pb_item row with the same guid. Every task is written in its own transaction and reports
 * per-item progress through sendProgressMessage.
 */
package com.caldanor.contentstrack.database.migrate

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.migrate.preserve.packback.PackBackImportItem_Preserve
import com.caldanor.contentstrack.database.migrate.preserve.packback.PackBackImportTask_Preserve
import com.caldanor.contentstrack.service.packback.PackBackFileUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

class Migration_4_5(
    private val context: Context
) : BaseMigration(FROM_DB_VERSION, TO_DB_VERSION) {

    companion object {
        private const val FROM_DB_VERSION = 4
        private const val TO_DB_VERSION = 5

        /**
         * Counts distinct box barcodes over all rooms of a task, exposed as roomTaskID for the
         * outer join. The LEFT JOIN keeps rooms without items, whose null barcodes count nothing,
         * so such rooms add 0.
         */
        private const val SELECT_BOX_COUNT =
            "SELECT COUNT(DISTINCT i.box_barcode) AS box_count, r.task_id as roomTaskID " +
                    "FROM pb_room as r " +
                    "LEFT JOIN pb_item as i ON r.`_id`=i.room_id GROUP BY r.task_id "

        private const val SELECT_ROOM_COUNT =
            "SELECT COUNT(*) AS room_count, r.task_id  FROM pb_room r  GROUP BY r.task_id "

        /**
         * A task with several attachments yields several joined rows until GROUP_BY collapses them
         * to one per pb_task _id; tasks with no rooms get null room_count and box_count.
         */
        private const val SELECT =
            "SELECT pt.*, pta.guid, pta.ext, r.room_count, rb.box_count " +
                    "FROM pb_task pt " +
                    "LEFT JOIN pb_task_attachment pta ON pt.`_id` = pta.task_id  " +
                    "LEFT JOIN ($SELECT_ROOM_COUNT) r ON r.task_id = pt.`_id`  " +
                    "LEFT JOIN ($SELECT_BOX_COUNT) rb  ON rb.roomTaskID = pt.`_id` "

        /**
         * :status is a named SQLite parameter, filled by the single bind argument passed in
         * migrate.
         */
        private const val WHERE_CLAUSE_STATUS = " WHERE status=:status"

        private const val GROUP_BY = " GROUP BY pt.`_id` ORDER BY pt.job_code ASC"

        private const val SELECT_WHERE_STATUS = "$SELECT$WHERE_CLAUSE_STATUS$GROUP_BY"

        private const val ADD_CONTAINER_NAME = "ALTER TABLE pb_item ADD container_name TEXT"

        private const val ADD_CONTAINER_ID = "ALTER TABLE pb_item ADD container_id TEXT"
    }

    /**
     * Built on first access, so it is only created once a task is actually imported.
     */
    private val fileUtil: PackBackFileUtil by lazy { PackBackFileUtil(context) }

    /**
     * The columns must exist before importContainerInfo writes container_id and container_name
     * into them. container_id comes first, the order in which Migration_14_15 copies pb_item by
     * position.
     */
    private fun addColumns(database: SupportSQLiteDatabase) {
        database.execSQL(ADD_CONTAINER_ID)
        database.execSQL(ADD_CONTAINER_NAME)
    }

    /**
     * Only fields carrying Gson's Expose annotation are read; use closes the stream even when
     * parsing throws.
     */
    @Throws(FileNotFoundException::class)
    private fun getTask(file: File): PackBackImportTask_Preserve {
        return file.inputStream().use { fileInputStream ->
            val reader = JsonReader(InputStreamReader(fileInputStream))
            GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(reader, PackBackImportTask_Preserve::class.java)
        }
    }

    /**
     * An IOException, including a missing data file, is logged and gives an empty list, so that
     * task changes nothing while the migration continues; other exceptions propagate out of
     * migrate.
     */
    private fun getTaskItems(taskId: String): List<PackBackImportItem_Preserve> {
        try {
            val task = getTask(fileUtil.getTaskDataFile(taskId))
            val itemList = mutableListOf<PackBackImportItem_Preserve>()
            task.rooms.forEach { room ->
                itemList.addAll(room.items)
            }
            return itemList
        } catch (e: IOException) {
            e.printStackTrace()
            return emptyList()
        }
    }

    /**
     * currentItem is a zero-based index, so 3 items report 0, 1 and 2 out of 3.
     */
    private fun sendCurrentProgress(currentItem: Int, totalItemSize: Int) {
        sendProgressMessage(
            R.string.migrating_pack_back_items,
            currentItem,
            totalItemSize
        )
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        addColumns(database)

        database.query(SELECT_WHERE_STATUS, arrayOf("2")).use { cursor ->
            val taskList = if (cursor.moveToFirst()) {
                val serverIds = mutableListOf<String>()
                do {
                    val id = cursor.getString(cursor.getColumnIndex("task_id"))
                    // Null task_id values are skipped here, and blank ones are filtered out before
                    // the import.
                    id?.let {
                        serverIds.add(it)
                    }
                } while (cursor.moveToNext())
                serverIds
            } else {
                emptyList()
            }

            if (taskList.isNotEmpty()) {
                importContainerInfo(database, taskList.filter { it.isNotBlank() })
            }
        }
    }

    /**
     * If an update throws, setTransactionSuccessful is skipped and endTransaction ends the
     * transaction unmarked while the exception propagates. An item whose guid matches no row
     * updates nothing.
     */
    private fun importContainerInfo(database: SupportSQLiteDatabase, taskId: String) {
        val itemList = getTaskItems(taskId)
        try {
            database.beginTransaction()
            itemList.forEachIndexed { index, item ->
                val values = ContentValues()
                values.put("container_id", item.containerId)
                values.put("container_name", item.containerName)
                database.update(
                    "pb_item",
                    SQLiteDatabase.CONFLICT_ABORT,
                    values,
                    "guid = ?",
                    arrayOf(item.guid)
                )

                sendCurrentProgress(index, itemList.size)
            }

            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Tasks run one after another, and progress restarts at 0 for each task.
     */
    private fun importContainerInfo(database: SupportSQLiteDatabase, taskIds: List<String>) {
        taskIds.forEach { taskId ->
            importContainerInfo(database, taskId)
        }
    }
}
