package com.caldanor.contentstrack.database.migrate

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor

import androidx.sqlite.db.SupportSQLiteDatabase

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.util.FilePathUtil

import java.io.File

/**
 * Fixes the [File] paths of authorization upload attachments whose files no longer exist.
 */
class Migration_13_14(private val context: Context) : BaseMigration(FROM_DB_VERSION, TO_DB_VERSION) {
    /**
     * Created lazily, so the Context is only used once the migration actually runs.
     */
    private val filePathUtil by lazy { FilePathUtil(context) }

    private data class UploadAttachmentRecord(
        var _id: Long = 0L,
        var filePath: String? = null,
        var serverPath: String? = null,
        var taskId: Long = 0L,
    )

    /**
     * Collects upload_attachment rows whose file_path ends in ".html".
     */
    private fun getAuthorizationUploadRecords(database: SupportSQLiteDatabase): List<UploadAttachmentRecord> {
        val authorizationUploadRecords = ArrayList<UploadAttachmentRecord>()

        // Fetches all uploaded attachments that are authorizations.
        database.query(AUTHORIZATION_UPLOAD_ATTACHMENT_SQL).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    authorizationUploadRecords.add(currentCursorPositionToRecord(cursor))
                } while (cursor.moveToNext())
            }
        }

        return authorizationUploadRecords
    }

    /**
     * @param cursor refers to a cursor holding the result of [AUTHORIZATION_UPLOAD_ATTACHMENT_SQL]
     */
    private fun currentCursorPositionToRecord(cursor: Cursor): UploadAttachmentRecord {
        val record = UploadAttachmentRecord()

        // These lookups throw if a column is absent, rather than quietly reading index -1.
        val idColumnIndex = cursor.getColumnIndexOrThrow(ID_COLUMN)
        val filePathColumnIndex = cursor.getColumnIndexOrThrow(FILE_PATH_COLUMN)
        val serverPathColumnIndex = cursor.getColumnIndexOrThrow(SERVER_PATH_COLUMN)
        val taskIdColumnIndex = cursor.getColumnIndexOrThrow(TASK_ID_COLUMN)

        record._id = cursor.getLong(idColumnIndex)
        record.filePath = cursor.getString(filePathColumnIndex)
        record.serverPath = cursor.getString(serverPathColumnIndex)
        record.taskId = cursor.getLong(taskIdColumnIndex)

        return record
    }

    /**
     * Gets the correct file path to the given [fileName].
     *
     * @param fileName name of the file
     * @param taskId the id of the task the file is under
     * @param database the database
     */
    private fun getTaskAttachmentFullPathByFileName(fileName: String, taskId: Long, database: SupportSQLiteDatabase): String? {
        // Only the first matching row is used. When nothing matches, null is returned and the
        // record is left unchanged.
        database.query(TASK_ATTACHMENT_BY_FILENAME_SQL, arrayOf(taskId.toString(), fileName)).use { cursor ->
            if (cursor.moveToFirst()) {
                return getTaskAttachmentFromCursor(cursor)
            }
        }

        return null
    }

    /**
     * Given a cursor that is pointing at a row containing taskId, type, filename, AND comment, the respective path
     * to [fileName] will be determined.
     * E.g., type = 1 means it's an authorization.
     */
    @SuppressLint("Range")
    private fun getTaskAttachmentFromCursor(cursor: Cursor): String {
        val taskId = cursor.getLong(cursor.getColumnIndex(TASK_ID_COLUMN))
        val fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME_COLUMN))

        // Type 1 rows are authorizations. Their file was renamed after the GUID kept in comment,
        // so the stored filename can't be used as the file name.
        return if (cursor.getInt(cursor.getColumnIndex(TYPE_COLUMN)) == 1) {
            // This is an authorization, stored without the HTML extension
            val htmlFileName = "$fileName.html"
            // The authorization's file is named after the GUID kept in the comment column
            val comment = cursor.getString(cursor.getColumnIndex(COMMENT_COLUMN))
            val authorizationName = "$comment.html"

            // taskID must be set before the path is built, because getTaskAttachmentFilePath
            // resolves the path within that task.
            filePathUtil.taskID = taskId
            filePathUtil.getTaskAttachmentFilePath(authorizationName)
        } else {
            filePathUtil.taskID = taskId
            filePathUtil.getTaskAttachmentFilePath(fileName)
        }
    }

    private fun migrateAuthorizationUploadRecords(database: SupportSQLiteDatabase) {
        val authorizationUploadRecords = getAuthorizationUploadRecords(database)

        authorizationUploadRecords.forEachIndexed { index, record ->
            val file = File(record.filePath.orEmpty())

            // A path that still exists is left as it is. Only broken paths are looked up again.
            if (!file.exists()) {
                // Only update the filePath if the file doesn't exist
                val taskAttachmentFullPathByFileName = getTaskAttachmentFullPathByFileName(
                    fileName = file.nameWithoutExtension,
                    taskId = record.taskId,
                    database = database
                )

                // With no matching task attachment, the stale path stays in the row.
                if (taskAttachmentFullPathByFileName != null) {
                    record.filePath = taskAttachmentFullPathByFileName

                    // The statement only runs once the cursor is read
                    database.query(
                        UPDATE_UPLOAD_ATTACHMENT_SQL,
                        arrayOf(
                            record.filePath,
                            record.serverPath,
                            record.taskId,
                            record._id,
                        )
                    ).use { it.moveToFirst() }
                }
            }

            // Progress counts every record, including the ones left untouched.
            updateProgress(index + 1, authorizationUploadRecords.size)
        }
    }

    private fun updateProgress(
        current: Int,
        max: Int,
    ) {
        sendProgressMessage(R.string.x_of_y_digit, current, max)
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        migrateAuthorizationUploadRecords(database)
    }

    companion object {
        private const val FROM_DB_VERSION = 13
        private const val TO_DB_VERSION = 14

        private const val ID_COLUMN = "_id"
        private const val TASK_ID_COLUMN = "task_id"
        private const val FILE_PATH_COLUMN = "file_path"
        private const val SERVER_PATH_COLUMN = "server_path"
        private const val FILE_NAME_COLUMN = "filename"
        private const val COMMENT_COLUMN = "comment"
        private const val TYPE_COLUMN = "type"

        /**
         * Authorizations are stored as HTML files, so this LIKE pattern selects their uploads.
         */
        private const val AUTHORIZATION_UPLOAD_ATTACHMENT_SQL =
            """
            SELECT * FROM upload_attachment WHERE file_path LIKE '%.html';
        """

        private const val TASK_ATTACHMENT_BY_FILENAME_SQL =
            """
            SELECT * FROM task_attachment
            WHERE task_id = ? AND filename = ?;
        """

        private const val UPDATE_UPLOAD_ATTACHMENT_SQL =
            """
            UPDATE upload_attachment
            SET file_path = ?,
            server_path = ?,
            task_id = ?
            WHERE _id = ?;
        """
    }
}
