/*
 * Renames the stored HTML files of authorization templates and of type-1 task attachments from
 * their name to their server id, and deletes rows whose file is missing. migrate sends one label
 * message, then processes templates and then authorizations. Each pass first loads every row into
 * a list through a cursor, then walks the list renaming or deleting, and sends an "x of y"
 * progress message after each row. Both passes share the lazily built FilePathUtil, whose taskID
 * the authorization pass sets before reading taskDirectory.
 */
package com.caldanor.contentstrack.database.migrate

import android.content.Context

import androidx.sqlite.db.SupportSQLiteDatabase

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.util.FilePathUtil

import java.io.File

import timber.log.Timber

/**
 * This migration makes sure files are named with server Id rather than their name.
 */
class Migration_12_13(private val context: Context) : BaseMigration(FROM_DB_VERSION, TO_DB_VERSION) {
    /**
     * Built on first access from the given context, so it is never created if migrate is never
     * called.
     */
    private val filePathUtil by lazy { FilePathUtil(context) }

    /**
     * One row of task_attachment; name comes from the filename column and serverId from the
     * comment column.
     */
    private data class Authorization(
        val _id: Long,
        val taskId: Long,
        val date: String,
        val name: String,
        val serverId: String?
    )

    private data class AuthorizationTemplate(
        val _id: Long,
        val date: String,
        val name: String?,
        val serverId: String?,
    )

    /**
     * Collects every row into a list before any delete runs, so deleting rows later never affects
     * an open cursor. If the query gives null, the result is an empty list.
     */
    private fun getAllAuthorizations(database: SupportSQLiteDatabase): List<Authorization> {
        return database.query(SELECT_AUTHORIZATIONS)
            ?.use { cursor ->
                buildList {
                    // On an empty result moveToFirst is false and the list stays empty; otherwise
                    // the do-while reads the current row before advancing.
                    if (cursor.moveToFirst()) {
                        do {
                            add(
                                Authorization(
                                    _id = cursor.getLong(cursor.getColumnIndex(_ID_COLUMN)),
                                    taskId = cursor.getLong(cursor.getColumnIndex(TASK_COLUMN)),
                                    date = cursor.getString(cursor.getColumnIndex(DATE_COLUMN)),
                                    name = cursor.getString(cursor.getColumnIndex(FILE_NAME_COLUMN)),
                                    serverId = cursor.getString(cursor.getColumnIndex(COMMENT_COLUMN)),
                                )
                            )
                        } while (cursor.moveToNext())
                    }
                }
            }
            .orEmpty()
    }

    private fun getAllAuthorizationTemplates(database: SupportSQLiteDatabase): List<AuthorizationTemplate> {
        return database.query(SELECT_AUTHORIZATION_TEMPLATES)
            ?.use { cursor ->
                buildList {
                    if (cursor.moveToFirst()) {
                        do {
                            add(
                                AuthorizationTemplate(
                                    _id = cursor.getLong(cursor.getColumnIndex(_ID_COLUMN)),
                                    date = cursor.getString(cursor.getColumnIndex(DATE_COLUMN)),
                                    name = cursor.getString(cursor.getColumnIndex(NAME_COLUMN)),
                                    serverId = cursor.getString(cursor.getColumnIndex(SERVER_ID_COLUMN)),
                                )
                            )
                        } while (cursor.moveToNext())
                    }
                }
            }
            .orEmpty()
    }

    private fun migrateAuthorizations(database: SupportSQLiteDatabase) {
        val allAuthorizations = getAllAuthorizations(database)

        // Example: name "Report" and serverId "abc" renames taskDirectory/Report.html to
        // taskDirectory/abc.html.
        allAuthorizations.forEachIndexed { index, authorization ->
            filePathUtil.taskID = authorization.taskId
            // Read after taskID is set, so each row uses the directory for its own task.
            val filePath = filePathUtil.taskDirectory
            val file = File(filePath, "${authorization.name}.html")

            if (file.exists()) {
                // A null serverId counts as success: the file keeps its old name and nothing is
                // logged. A failed rename is only logged, and both the row and the file stay as
                // they were.
                val successfullyRenamed = authorization.serverId == null ||
                    file.renameTo(File(filePath, "${authorization.serverId}.html"))

                if (!successfullyRenamed) {
                    Timber.i("Could not rename authorization from %s to %s", authorization.name, authorization.serverId)
                }
            } else {
                // If the file doesn't exist, then we delete the entry from the database as well.
                database.delete(
                    TASK_ATTACHMENT_TABLE,
                    "`$_ID_COLUMN` = ?",
                    arrayOf(authorization._id)
                )
            }

            // Counts from 1 to the list size. An empty list sends no progress message at all.
            updateProgress(index + 1, allAuthorizations.size)
        }
    }

    private fun updateProgress(
        current: Int,
        max: Int,
    ) {
        sendProgressMessage(R.string.x_of_y_digit, current, max)
    }

    /**
     * Renames the authorization and authorization template files to their server id.
     *
     * If the file does not exist, it will delete the record from the database.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // The label is sent once, before both passes; each pass then restarts its own count at 1.
        sendProgressMessage(R.string.authorizations, 1, 1)
        this.migrateAuthorizationTemplates(database)
        this.migrateAuthorizations(database)
    }

    private fun migrateAuthorizationTemplates(database: SupportSQLiteDatabase) {
        val allAuthorizationTemplates = getAllAuthorizationTemplates(database)
        // Read once outside the loop, unlike the authorization pass, which reads the directory for
        // each row.
        val filePath = filePathUtil.templateDirectory

        allAuthorizationTemplates.forEachIndexed { index, authorizationTemplate ->
            val file = File(filePath, "${authorizationTemplate.name}.html")

            if (file.exists()) {
                val successfullyRenamed = authorizationTemplate.serverId == null ||
                    file.renameTo(File(filePath, "${authorizationTemplate.serverId}.html"))

                if (!successfullyRenamed) {
                    Timber.i(
                        "Could not rename authorization template from %s to %s",
                        authorizationTemplate.name,
                        authorizationTemplate.serverId
                    )
                }
            } else {
                // If the file doesn't exist, then we delete the entry from the database as well.
                database.delete(
                    AUTHORIZATION_TEMPLATE_TABLE,
                    "`$_ID_COLUMN` = ?",
                    arrayOf(authorizationTemplate._id)
                )
            }

            updateProgress(index + 1, allAuthorizationTemplates.size)
        }
    }

    companion object {
        private const val FROM_DB_VERSION = 12
        private const val TO_DB_VERSION = 13

        private const val _ID_COLUMN = "_id"
        private const val DATE_COLUMN = "date"
        private const val NAME_COLUMN = "name"
        private const val FILE_NAME_COLUMN = "filename"
        private const val COMMENT_COLUMN = "comment"
        private const val TASK_COLUMN = "task_id"
        private const val SERVER_ID_COLUMN = "guid"

        private const val AUTHORIZATION_TEMPLATE_TABLE = "authorizationTemplate"
        private const val TASK_ATTACHMENT_TABLE = "task_attachment"

        private const val SELECT_AUTHORIZATION_TEMPLATES =
            "SELECT `$_ID_COLUMN`, $DATE_COLUMN, $NAME_COLUMN, $SERVER_ID_COLUMN FROM $AUTHORIZATION_TEMPLATE_TABLE"

        /**
         * Selects only rows with type = 1. It is a val rather than a const because trimIndent runs
         * at runtime.
         */
        private val SELECT_AUTHORIZATIONS =
            """
            SELECT `$_ID_COLUMN`, $TASK_COLUMN, $DATE_COLUMN, $FILE_NAME_COLUMN, comment FROM $TASK_ATTACHMENT_TABLE WHERE type = 1
        """.trimIndent()
    }
}
