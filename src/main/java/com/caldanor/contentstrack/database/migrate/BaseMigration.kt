/*
 * Base for Room migrations that report progress and errors to one optional listener, set through
 * setIMigrateProgressListener. While no listener is set, both send methods do nothing.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.math.roundToInt

abstract class BaseMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    interface IMigrateProgressListener {
        fun onException(messageRes: Int, exception: Exception)
        fun onProgressUpdated(progress: Int, messageRes: Int, currentStatus: Int, totalStatus: Int)
    }

    private var _migrateProgressListener: IMigrateProgressListener? = null

    protected fun sendExceptionMessage(messageRes: Int, exception: Exception) {
        _migrateProgressListener?.onException(messageRes, exception)
    }

    protected fun sendProgressMessage(messageRes: Int, currentStatus: Int, totalStatus: Int) {
        val progress = (currentStatus / totalStatus.toFloat() * 100f).roundToInt()
        // Sends only at 0%, at 100%, or when currentStatus divides totalStatus evenly. For
        // example, with a total of 10, steps 1, 2, 5 and 10 are sent but step 3 is not. Step 0
        // gives 0%, so the check stops before the modulo runs.
        if (progress == 0 || progress == 100 || totalStatus % currentStatus == 0) {
            _migrateProgressListener?.onProgressUpdated(progress, messageRes, currentStatus, totalStatus)
        }
    }

    abstract override fun migrate(database: SupportSQLiteDatabase)

    fun setIMigrateProgressListener(listener: IMigrateProgressListener?) {
        _migrateProgressListener = listener
    }
}
