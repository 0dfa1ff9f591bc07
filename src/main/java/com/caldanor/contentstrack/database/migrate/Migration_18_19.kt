/*
 * Deletes orphaned rows when going from version 18 to 19. It first removes rooms whose task_id
 * matches no task, then items whose room_id matches no room, with foreign keys switched off around
 * both deletes.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

private val migration1819: Migration by lazy {
    object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("PRAGMA FOREIGN_KEYS=OFF;")
            // Rooms go first so that the next statement also catches their items. Example: with no
            // task 5, a room with task_id 5 is deleted here, and its items then have no room.
            database.execSQL("DELETE FROM room WHERE room._id IN (SELECT room._id FROM room LEFT JOIN task ON task._id = room.task_id WHERE task._id IS NULL)")
            database.execSQL("DELETE FROM item WHERE item._id IN (SELECT item._id FROM item LEFT JOIN room ON room._id = item.room_id WHERE room._id IS NULL)")
            database.execSQL("PRAGMA FOREIGN_KEYS=ON;")
        }
    }
}

val ContentsTrackDatabase.Migrations.MIGRATION_18_19: Migration
    get() = migration1819
