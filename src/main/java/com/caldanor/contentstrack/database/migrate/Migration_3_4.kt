/*
 * Creates the seven pb_ tables for schema version 4: a pb_task root, pb_room and
 * pb_task_attachment under it, pb_room_attachment and pb_item under pb_room, and
 * pb_item_attachment and pb_item_note under pb_item. Each child row points at its parent's _id
 * with ON DELETE CASCADE. So deleting a pb_task row removes its rooms, their items, and every
 * attachment and note below them, provided SQLite foreign key enforcement is on. migrate only runs
 * the CREATE statements; it copies no data and changes no existing table.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

val ContentsTrackDatabase.Migrations.MIGRATION_3_4: Migration by lazy {

    object : Migration(3, 4) {

        /**
         * _id is AUTOINCREMENT, so SQLite never reuses the id of a deleted task; child tables
         * reference this integer _id, not the TEXT task_id column. Only date_created and
         * date_changed are NOT NULL, so an insert must supply both.
         */
        private val PACKBACK_TASK_TABLE_CREATE: String = """
            CREATE TABLE pb_task (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                task_id TEXT,
                job_code TEXT,
                customer_name TEXT,
                phone TEXT,
                street TEXT,
                city TEXT,
                state TEXT,
                zip TEXT,
                country TEXT,
                email TEXT,
                date_created TEXT NOT NULL,
                date_changed TEXT NOT NULL,
                status INTEGER,
                num_items INTEGER,
                file_size INTEGER,
                job_id TEXT
                );
        """

        /**
         * The pack-out task_attachment table already exists, so this one is named
         * pb_task_attachment; its foreign key points at pb_task.
         */
        private val PACKBACK_TASK_ATTACHMENT_TABLE_CREATE: String = """
            CREATE TABLE pb_task_attachment (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                task_id INTEGER NOT NULL,
                guid TEXT,
                parent_guid TEXT,
                comments TEXT,
                sub_bucket TEXT,
                ext TEXT,
                name TEXT,
                created_by TEXT,
                date_created TEXT,
                date_modified TEXT,
                type INTEGER,
                CONSTRAINT fk_PB_TASK_ATTACHMENT_TASK
                FOREIGN KEY(task_id) REFERENCES pb_task(_id) ON DELETE CASCADE
            );
        """

        /**
         * COLLATE NOCASE makes comparisons on name ignore ASCII case, so a lookup for 'kitchen'
         * matches a row stored as 'Kitchen'.
         */
        private val PACKBACK_ROOM_TABLE_CREATE: String = """
            CREATE TABLE pb_room (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                task_id INTEGER NOT NULL,
                name TEXT COLLATE NOCASE,
                type INTEGER,
                level INTEGER,
                CONSTRAINT FK_PB_ROOM_TASK
                FOREIGN KEY(task_id) REFERENCES pb_task(_id) ON DELETE CASCADE
            );
        """

        /**
         * Has the same column set as pb_task_attachment but hangs off a room through room_id, so
         * deleting a pb_room row removes its attachments when foreign keys are enforced.
         */
        private val PACKBACK_ROOM_ATTACHMENT_TABLE_CREATE: String = """
            CREATE TABLE pb_room_attachment (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                room_id INTEGER NOT NULL,
                guid TEXT,
                parent_guid TEXT,
                comments TEXT,
                sub_bucket TEXT,
                ext TEXT,
                name TEXT,
                created_by TEXT,
                date_created TEXT,
                date_modified TEXT,
                type INTEGER,
                CONSTRAINT fk_PB_ROOM_ATTACHMENT_ROOM
                FOREIGN KEY(room_id) REFERENCES pb_room(_id) ON DELETE CASCADE
            );
        """

        /**
         * age and qty are declared FLOAT, which gives them REAL affinity in SQLite; has_images and
         * has_notes are plain INTEGER columns with no CHECK limiting them to 0 or 1. guid is
         * nullable and carries no UNIQUE constraint.
         */
        private val PACKBACK_ITEM_TABLE_CREATE: String = """
            CREATE TABLE pb_item (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                guid TEXT,
                room_id INTEGER NOT NULL,
                status INTEGER,
                item_barcode TEXT,
                box_barcode TEXT,
                description TEXT,
                age FLOAT,
                qty FLOAT,
                brand TEXT,
                model TEXT,
                modified_by TEXT,
                has_images INTEGER,
                has_notes INTEGER,
                cat TEXT,
                sel TEXT,
                CONSTRAINT fk_PB_ITEM_ROOM
                FOREIGN KEY(room_id) REFERENCES pb_room(_id) ON DELETE CASCADE
            );
        """

        /**
         * The foreign key of item_id references pb_item, so with foreign keys enforced an item
         * attachment is deleted with its item.
         */
        private val PACKBACK_ITEM_ATTACHMENT_TABLE_CREATE: String = """
            CREATE TABLE pb_item_attachment (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                item_id INTEGER NOT NULL,
                guid TEXT,
                parent_guid TEXT,
                comments TEXT,
                sub_bucket TEXT,
                ext TEXT,
                name TEXT,
                created_by TEXT,
                date_created TEXT,
                date_modified TEXT,
                type INTEGER,
                CONSTRAINT fk_PB_ITEM_ATTACHMENT_ITEM
                FOREIGN KEY(item_id) REFERENCES pb_item(_id) ON DELETE CASCADE
            );
        """

        /**
         * A note is tied to its item twice: by item_id, which carries the cascading foreign key,
         * and by item_guid, a plain TEXT column with no constraint, so only item_id decides which
         * notes are deleted with an item.
         */
        private val PACKBACK_ITEM_NOTE_TABLE_CREATE_STRING: String = """
            CREATE TABLE pb_item_note (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                item_id INTEGER NOT NULL,
                guid TEXT,
                date_added TEXT,
                item_guid TEXT,
                note_text TEXT,
                internal INTEGER,
                CONSTRAINT fk_PB_ITEM_NOTE_ITEM
                FOREIGN KEY(item_id) REFERENCES pb_item(_id) ON DELETE CASCADE
            );
        """

        /**
         * Parents are created before children: pb_task before pb_task_attachment and pb_room,
         * pb_room before pb_room_attachment and pb_item, pb_item before pb_item_note. CREATE TABLE fails
         * if a table already exists, so this must run on a database without these tables.
         */
        private fun createPackBackTaskTables(db: SupportSQLiteDatabase) {
            db.execSQL(PACKBACK_TASK_TABLE_CREATE)
            db.execSQL(PACKBACK_TASK_ATTACHMENT_TABLE_CREATE)
            db.execSQL(PACKBACK_ROOM_TABLE_CREATE)
            db.execSQL(PACKBACK_ROOM_ATTACHMENT_TABLE_CREATE)
            db.execSQL(PACKBACK_ITEM_TABLE_CREATE)
            db.execSQL(PACKBACK_ITEM_ATTACHMENT_TABLE_CREATE)
            db.execSQL(PACKBACK_ITEM_NOTE_TABLE_CREATE_STRING)
        }

        /**
         * Runs the seven CREATE statements and nothing else; an SQLException from any of them
         * propagates out of migrate.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            createPackBackTaskTables(database)
        }
    }
}
