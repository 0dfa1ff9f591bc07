/*
 * Moves the schema from 11 to 12. It adds three columns, each only if it is missing, and sends a
 * progress step after each one. It then fills item.unit for existing items. Items with status
 * Replace, a blank or USR cat, or a blank or MISC sel are skipped. The rest are looked up in
 * PL_SELECTOR of the database from CleanDatabaseHelper. Item ids are grouped by the unit found and
 * written back in batches, with progress sent per row.
 */
package com.caldanor.contentstrack.database.migrate

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.CleanDatabaseHelper

// From 11 to 12
// - Add reported_cost_cents to item table
// - Add unit to item table
// - Add reported_cost to item_change table
class Migration_11_12(private val context: Context) : BaseMigration(FROM_DB_VERSION, TO_DB_VERSION) {

    /**
     * The stored status integer is read as an ordinal, so 0 is Clean and 1 is Replace. Reordering
     * or inserting constants changes how existing rows are read, and a value outside 0..3 throws.
     */
    private enum class ItemStatus {
        Clean,
        Replace,
        Questionable,
        Store
    }

    companion object {
        private const val FROM_DB_VERSION = 11
        private const val TO_DB_VERSION = 12
        /**
         * Matches the three column steps in migrate, so the last step reports 100%.
         */
        private const val TOTAL_MIGRATE_TASKS = 3

        private const val ITEM_TABLE_ADD_REPORTED_COST_CENTS_COLUMN_SQL = """
            ALTER TABLE item ADD COLUMN reported_cost_cents INTEGER
        """

        private const val ITEM_TABLE_ADD_UNIT_COLUMN_SQL = """
            ALTER TABLE item ADD COLUMN unit TEXT
        """

        private const val ITEM_CHANGE_TABLE_ADD_REPORTED_COST_COLUMN_SQL = """
            ALTER TABLE item_change ADD COLUMN reported_cost TEXT
        """
    }

    private val cleanDatabaseHelper by lazy {
        CleanDatabaseHelper.getDb(context)
    }

    private fun isCatCodeSet(catCode: String?): Boolean {
        return !catCode.isNullOrBlank() && "USR" != catCode
    }

    private fun isSelCodeSet(selCode: String?): Boolean {
        return !selCode.isNullOrBlank() && "MISC" != selCode
    }

    private fun batchProcess(unit: String, itemIds: Array<Long>, db: SupportSQLiteDatabase) {
        // One parameter is reserved because the unit value is also bound. That leaves at most 998
        // ids per UPDATE, so 2,000 ids with one unit become updates of 998, 998 and 4.
        process(itemIds, 1) {
            val ids = it.map { id ->
                return@map id.toString()
            }.toTypedArray()
            // Builds one placeholder per id, so three ids give _id IN (?,?,?).
            val where = "_id IN (${ids.map { _ -> return@map "?" }.joinToString(",")})"
            val values = ContentValues().apply {
                put("unit", unit)
            }

            db.update("item", SQLiteDatabase.CONFLICT_ABORT, values, where, ids)
        }
    }

    // Splits items into chunks that stay within SQLite's limit of 999 bound variables.
    private fun <T> process(items: Array<T>, reservedParameters: Int, block: (Array<T>) -> Unit) {
        val itemsCount = items.size
        val maximumVariables = 999 - reservedParameters

        // Reserving 999 or more parameters leaves no room for ids, so no block runs.
        if (maximumVariables <= 0)
            return

        var i = 0
        while (i < itemsCount) {
            val next = i + maximumVariables
            val end = if (next > itemsCount) itemsCount else next

            block((items.copyOfRange(i, end)))

            i = end
        }
    }

    private fun updateUnitForExistingItems(db: SupportSQLiteDatabase) {
        // Groups item ids by unit, so each distinct unit needs only a few batched updates instead
        // of one per item.
        val unitToItemIds = mutableMapOf<String, MutableList<Long>>()

        val itemQuery = SupportSQLiteQueryBuilder.builder("item")
            .columns(arrayOf("_id", "status", "cat", "sel"))
            .create()

        val itemCursor = db.query(itemQuery) ?: return
        itemCursor.use {
            // An empty item table leaves the map empty, so no update runs.
            if (!itemCursor.moveToFirst())
                return@use

            val itemsForProcess = itemCursor.count
            var currentProcessedItem = 0
            // selectorCursor holds the readable database from the helper, and use closes it after
            // the loop.
            val selectorCursor = cleanDatabaseHelper.readableDatabase
            selectorCursor.use {
                if (selectorCursor == null)
                    return@use

                do {
                    // Counted before any skip, so every row moves progress forward. A continue in
                    // this do-while still reaches moveToNext in the condition.
                    currentProcessedItem++

                    val itemStatus =
                        ItemStatus.values()[itemCursor.getInt(itemCursor.getColumnIndex("status"))]
                    if (itemStatus == ItemStatus.Replace) {
                        sendUpdatingItemsMessage(currentProcessedItem, itemsForProcess)
                        continue
                    }

                    val catCode = itemCursor.getString(itemCursor.getColumnIndex("cat"))
                    val selCode = itemCursor.getString(itemCursor.getColumnIndex("sel"))
                    if (!isCatCodeSet(catCode) || !isSelCodeSet(selCode)) {
                        sendUpdatingItemsMessage(currentProcessedItem, itemsForProcess)
                        continue
                    }

                    val selectionArgs = arrayOf(catCode, selCode)
                    val selectorCr = selectorCursor.query(
                        "PL_SELECTOR",
                        arrayOf("UNIT"),
                        "CAT = ? AND SEL = ?",
                        selectionArgs,
                        null,
                        null,
                        null
                    )

                    selectorCr?.use {
                        // If no selector row is found or the unit is blank, the item gets no
                        // update, but progress is still sent below.
                        if (!selectorCr.moveToFirst()) {
                            return@use
                        }

                        val unit = selectorCr.getString(selectorCr.getColumnIndex("UNIT"))
                        if (unit.isNullOrBlank()) {
                            return@use
                        }

                        val itemId = itemCursor.getLong(itemCursor.getColumnIndex("_id"))
                        // The first item for a unit starts a new list, and later items for that
                        // unit add to the stored list.
                        val itemIds =
                            if (unitToItemIds.containsKey(unit)) unitToItemIds[unit] else mutableListOf()

                        itemIds?.add(itemId)
                        unitToItemIds[unit] = itemIds!!
                    }

                    sendUpdatingItemsMessage(currentProcessedItem, itemsForProcess)
                } while (itemCursor.moveToNext())
            }

            // Updates start only after every item is grouped and the selector database is closed.
            unitToItemIds.entries.forEach {
                batchProcess(it.key, it.value.toTypedArray(), db)
            }
        }
    }

    /**
     * Item progress is sparse. With 1,000 items, item 3 rounds to 0% and is sent, item 7 at 1% is
     * not sent, and item 8 is sent because 1000 % 8 is 0.
     */
    private fun sendUpdatingItemsMessage(currentStatus: Int, totalStatus: Int) {
        sendProgressMessage(
            R.string.migrating_items,
            currentStatus,
            totalStatus
        )
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // Each column is added only when absent, so running again on a partly migrated database
        // does not fail on duplicate columns.
        if (!MigrationUtils.columnExists(database, "item", "reported_cost_cents")) {
            database.execSQL(ITEM_TABLE_ADD_REPORTED_COST_CENTS_COLUMN_SQL)
        }

        // Step 1 is sent at 33% because 3 % 1 is 0. Step 2 at 67% is filtered out because 3 % 2 is
        // 1. Step 3 is sent at 100%.
        sendProgressMessage(R.string.updating_tables, 1, TOTAL_MIGRATE_TASKS)

        if (!MigrationUtils.columnExists(database, "item_change", "reported_cost")) {
            database.execSQL(ITEM_CHANGE_TABLE_ADD_REPORTED_COST_COLUMN_SQL)
        }

        sendProgressMessage(R.string.updating_tables, 2, TOTAL_MIGRATE_TASKS)

        if (!MigrationUtils.columnExists(database, "item", "unit")) {
            database.execSQL(ITEM_TABLE_ADD_UNIT_COLUMN_SQL)
        }

        sendProgressMessage(R.string.updating_tables, 3, TOTAL_MIGRATE_TASKS)

        // Must come after the unit column is added, because its updates write to that column.
        updateUnitForExistingItems(database)
    }
}
