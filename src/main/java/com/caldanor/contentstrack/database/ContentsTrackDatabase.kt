/*
 * Builds the app's Room database and exposes its DAOs as abstract properties, grouped into
 * pack-out, pack-back, condition-code and other sets. The companion object creates one instance
 * under a lock and hands that same object to every caller, so all DAOs come from one database.
 * Opening an older database file runs the registered migrations in sequence until the file reaches
 * the current schema.
 */
package com.caldanor.contentstrack.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.dao.AttachmentDao
import app.cache.dao.XssDao
import com.caldanor.contentstrack.database.migrate.MIGRATION_10_11
import com.caldanor.contentstrack.database.migrate.MIGRATION_14_15
import com.caldanor.contentstrack.database.migrate.MIGRATION_15_16
import com.caldanor.contentstrack.database.migrate.MIGRATION_16_17
import com.caldanor.contentstrack.database.migrate.MIGRATION_17_18
import com.caldanor.contentstrack.database.migrate.MIGRATION_18_19
import com.caldanor.contentstrack.database.migrate.MIGRATION_19_20
import com.caldanor.contentstrack.database.migrate.MIGRATION_1_2
import com.caldanor.contentstrack.database.migrate.MIGRATION_2_3
import com.caldanor.contentstrack.database.migrate.MIGRATION_3_4
import com.caldanor.contentstrack.database.migrate.MIGRATION_5_6
import com.caldanor.contentstrack.database.migrate.MIGRATION_6_7
import com.caldanor.contentstrack.database.migrate.MIGRATION_7_8
import com.caldanor.contentstrack.database.migrate.MIGRATION_8_9
import com.caldanor.contentstrack.database.migrate.MIGRATION_9_10
import com.caldanor.contentstrack.database.migrate.Migration_11_12
import com.caldanor.contentstrack.database.migrate.Migration_12_13
import com.caldanor.contentstrack.database.migrate.Migration_13_14
import com.caldanor.contentstrack.database.migrate.Migration_20_21
import com.caldanor.contentstrack.database.migrate.Migration_4_5
import com.caldanor.contentstrack.database.repository.dao.AuthorizationTemplateDAO
import com.caldanor.contentstrack.database.repository.dao.ContainerDAO
import com.caldanor.contentstrack.database.repository.dao.TrackingHistoryDAO
import com.caldanor.contentstrack.database.repository.dao.UserDAO
import com.caldanor.contentstrack.database.repository.dao.condition_code.ConditionCodeDAO
import com.caldanor.contentstrack.database.repository.dao.condition_code.ItemConditionCodeDAO
import com.caldanor.contentstrack.database.repository.dao.macro.MacroDAO
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackItemAttachmentDAO
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackItemDAO
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackItemNoteDAO
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackMarkReturnedDAO
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackRoomAttachmentDAO
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackRoomDAO
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackTaskAttachmentDAO
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackTaskDAO
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackXssPathsDAO
import com.caldanor.contentstrack.database.repository.dao.packout.ItemAttachmentDAO
import com.caldanor.contentstrack.database.repository.dao.packout.ItemChangeDAO
import com.caldanor.contentstrack.database.repository.dao.packout.ItemDAO
import com.caldanor.contentstrack.database.repository.dao.packout.RoomAttachmentDAO
import com.caldanor.contentstrack.database.repository.dao.packout.RoomDAO
import com.caldanor.contentstrack.database.repository.dao.packout.TaskAttachmentDAO
import com.caldanor.contentstrack.database.repository.dao.packout.TaskDAO

abstract class ContentsTrackDatabase : RoomDatabase() {
    /**
     * Room supplies implementations for these abstract DAO accessors in the instance that create
     * builds.
     */
    abstract val userDAO: UserDAO

    abstract val taskDAO: TaskDAO
    abstract val taskAttachmentDAO: TaskAttachmentDAO
    abstract val roomDAO: RoomDAO
    abstract val roomAttachmentDAO: RoomAttachmentDAO
    abstract val itemDAO: ItemDAO
    abstract val itemChangeDAO: ItemChangeDAO
    abstract val itemAttachmentDAO: ItemAttachmentDAO

    abstract val containerDAO: ContainerDAO

    abstract val packBackTaskDAO: PackBackTaskDAO
    abstract val packBackRoomDAO: PackBackRoomDAO
    abstract val packBackTaskAttachmentDAO: PackBackTaskAttachmentDAO
    abstract val packBackRoomAttachmentDAO: PackBackRoomAttachmentDAO
    abstract val packBackItemDAO: PackBackItemDAO
    abstract val packBackItemNoteDAO: PackBackItemNoteDAO
    abstract val packBackItemAttachmentDAO: PackBackItemAttachmentDAO
    abstract val packBackMarkReturnedDAO: PackBackMarkReturnedDAO

    abstract val conditionCodeDAO: ConditionCodeDAO
    abstract val itemConditionCodeDAO: ItemConditionCodeDAO

    abstract val macroDAO: MacroDAO

    abstract val authorizationDAO: AuthorizationTemplateDAO

    abstract val trackingHistoryDAO: TrackingHistoryDAO

    abstract val xssDAO: XssDao
    abstract val xssAttachmentDAO: AttachmentDao
    abstract val packBackXssPathsDAO: PackBackXssPathsDAO

    companion object {
        /**
         * Room opens a file of this name in the app's database directory. Changing the name would
         * open a new, empty database instead of migrating the existing one.
         */
        const val DB_NAME = "TaskData"
        /**
         * Equals the target of the last registered migration, 20 to 21.
         */
        const val DatabaseVersion = 21

        @Volatile
        private var instance: ContentsTrackDatabase? = null

        /**
         * allowMainThreadQueries turns off Room's check that otherwise throws when a query runs on
         * the main thread. TRUNCATE makes SQLite use a rollback journal cut to zero length at each
         * commit, rather than write-ahead logging. The migrations form an unbroken chain from 1 to
         * 21, so a version-18 file runs 18_19, 19_20 and 20_21 in turn. Steps 4_5, 11_12, 12_13
         * and 13_14 are constructed with the application context.
         */
        private fun create(appContext: Context): ContentsTrackDatabase = Room
                .databaseBuilder(appContext, ContentsTrackDatabase::class.java, DB_NAME)
                .allowMainThreadQueries()
                .setJournalMode(JournalMode.TRUNCATE)
                .addMigrations(
                        Migrations.MIGRATION_1_2,
                        Migrations.MIGRATION_2_3,
                        Migrations.MIGRATION_3_4,
                        Migration_4_5(appContext),
                        Migrations.MIGRATION_5_6,
                        Migrations.MIGRATION_6_7,
                        Migrations.MIGRATION_7_8,
                        Migrations.MIGRATION_8_9,
                        Migrations.MIGRATION_9_10,
                        Migrations.MIGRATION_10_11,
                        Migration_11_12(appContext),
                        Migration_12_13(appContext),
                        Migration_13_14(appContext),
                        Migrations.MIGRATION_14_15,
                        Migrations.MIGRATION_15_16,
                        Migrations.MIGRATION_16_17,
                        Migrations.MIGRATION_17_18,
                        Migrations.MIGRATION_18_19,
                        Migrations.MIGRATION_19_20,
                        Migrations.Migration_20_21
                )
                .build()

        @JvmStatic
        fun getInstance(appContext: Context): ContentsTrackDatabase {
            // Every call takes the companion's lock, so two threads racing on first use cannot
            // each build a database. The context from the first call is the one used, and contexts
            // passed later are ignored.
            synchronized(this) {
                if (instance == null) {
                    instance = create(appContext)
                }
            }

            // instance is non-null here because the block above assigns it when it is null and
            // nothing resets it.
            return instance!!
        }
    }

    object Migrations
}
