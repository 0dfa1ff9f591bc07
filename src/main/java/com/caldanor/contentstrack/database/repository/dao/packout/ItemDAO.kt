/*
 * Reads and edits item rows, which belong to rooms and through them to tasks, using Room queries
 * built from shared SQL fragments in the companion object. Every list query reuses one select
 * clause that adds an attachment file name, a voice-memo flag and the item's condition code ids to
 * each row. Each public list method picks a plain or a search variant depending on whether the
 * search text is empty. Lookups by many ids go through BatchProcess and are merged into one list.
 * Bulk edits load each item, rebuild it with the changed fields and write it back through update.
 */
package com.caldanor.contentstrack.database.repository.dao.packout

import android.database.Cursor
import android.text.TextUtils
import androidx.room.Dao
import androidx.room.Query
import com.caldanor.contentstrack.database.data.ItemAgeData
import com.caldanor.contentstrack.database.data.ItemCommentData
import com.caldanor.contentstrack.database.data.ItemQuantityData
import com.caldanor.contentstrack.database.data.ItemStatusData
import com.caldanor.contentstrack.database.entities.ItemEntity
import com.caldanor.contentstrack.database.util.BatchProcess
import com.caldanor.contentstrack.database.util.BulkItemEditParams
import com.caldanor.contentstrack.model.ItemBarcodes
import com.caldanor.contentstrack.repo.packout.IItemLocalSource

@Dao
abstract class ItemDAO:IItemLocalSource {

    companion object {
        private const val ITEM_TABLE_ALIAS = "i"
        private const val ITEM_TABLE_ALIAS_EXT = "i."

        private const val ITEM_ATTACHMENTS_TABLE_ALIAS = "a"
        private const val ITEM_ATTACHMENTS_TABLE_ALIAS_EXT = "a."

        /**
         * Each column is matched with LIKE against the same :search value, so any % or _ wildcards
         * must already be in that value, and a NULL column never matches. The parentheses keep the
         * ORs together, since AND binds tighter than OR wherever this is appended.
         */
        private const val SEARCH_WHERE = "(" + ITEM_TABLE_ALIAS_EXT + "description LIKE :search OR " +
            ITEM_TABLE_ALIAS_EXT + "comments LIKE :search OR " +
            ITEM_TABLE_ALIAS_EXT + "container_barcode LIKE :search OR " +
            ITEM_TABLE_ALIAS_EXT + "item_barcode LIKE :search" +
            ")"

        /**
         * has_voice_memo is 1 when any item_attachment row of type 1 belongs to the item, else 0.
         * condition_code_ids joins the item's cond_code_id values with commas, so codes 4 and 9
         * give "4,9" in no set order, and it is NULL when the item has none. The clause ends with
         * a space so FROM can follow directly, and it reads alias a, so every query using it must
         * join item_attachment as a.
         */
        private const val ITEMS_SELECT_CLAUSE = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, " +
                "i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, " +
                "i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, " +
                "i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, " +
                "i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, " +
                "i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, " +
                "i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, " +
                "a.fileName AS display_attachment_filename, " +
                "(SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, " +
                "(SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids "

        /**
         * One room's items, newest _id first. The LEFT JOIN keeps items without a display
         * attachment, giving them a NULL filename, and GROUP BY i._id keeps one row per item.
         */
        private const val ITEMS_LIST_QUERY =
                ITEMS_SELECT_CLAUSE +
                "FROM item AS i " +
                "LEFT JOIN item_attachment AS a ON i.display_attachment=a._id " +
                "WHERE i.room_id=:roomId  " +
                "GROUP BY i._id " +
                "ORDER BY i._id DESC"

        /**
         * Same rows and order as ITEMS_LIST_QUERY, narrowed by SEARCH_WHERE.
         */
        private const val ITEMS_LIST_QUERY_SEARCH =
                ITEMS_SELECT_CLAUSE +
                "FROM item AS i " +
                "LEFT JOIN item_attachment AS a ON i.display_attachment=a._id " +
                "WHERE i.room_id=:roomId  " +
                "AND " + SEARCH_WHERE + " " +
                "GROUP BY i._id " +
                "ORDER BY i._id DESC"

        /**
         * Each distinct non-empty container barcode in any room of the task, sorted
         * alphabetically. NULL barcodes are left out as well, because NULL<>'' is not true. The
         * constant _id column gives the cursor an _id, but every row carries 1.
         */
        private const val UNIQUE_CONTAINERS_QUERY = "SELECT DISTINCT(i.container_barcode), 1 AS _id FROM room AS r " +
                "JOIN item AS i ON i.room_id=r._id " +
                "WHERE r.task_id=:taskId " +
                "AND i.container_barcode<>'' " +
                "ORDER BY i.container_barcode"

        /**
         * Checks item_barcode only; a match on container_barcode does not count here. A NULL
         * barcode compares as unknown, so the result is false.
         */
        private const val BARCODE_ALREADY_EXISTS = "SELECT EXISTS (SELECT 1 FROM item WHERE item_barcode = " +
                ":barcode)"

        /**
         * The edited item is excluded from the item_barcode check, but container_barcode is
         * checked on all items, that one included. Example: X stored only as item 5's
         * item_barcode, checked with itemId 5, gives false; X stored as item 5's container_barcode
         * gives true.
         */
        private const val BARCODE_ALREADY_EXISTS_ITEM_BARCODE = "SELECT EXISTS (SELECT 1 FROM item WHERE " +
                "(item_barcode = :barcode AND _id != :itemId) OR container_barcode = :barcode)"

        private const val DeleteById = "DELETE FROM item WHERE _id = :id"
        private const val DeleteAllById = "DELETE FROM item WHERE _id in (:id)"

        /**
         * Overwrites the whole comments column; the text passed in must already contain anything
         * that should be kept.
         */
        private const val UPDATE_ITEM_WITH_APPENDED_COMMENT_BY_ITEM_ID = "UPDATE item SET comments = :comment WHERE _id = :itemId"

        /**
         * These IN lookups have no ORDER BY and return no row for an unknown id, so results can be
         * shorter than the id list and must be matched by _id, not by position.
         */
        private const val SELECT_ITEM_COMMENTS_BY_ITEM_IDS = "SELECT _id, comments FROM item WHERE _id IN (:itemIds)"

        private const val UPDATE_ITEMS_BY_ITEM_IDS = "UPDATE item SET comments = :comment WHERE _id IN (:itemIds)"

        private const val SELECT_QUANTITIES_BY_ITEM_IDS = "SELECT _id, qty FROM item WHERE _id IN (:ids)"

        private const val SELECT_AGES_BY_ITEM_IDS = "SELECT _id, age FROM item WHERE _id IN (:ids)"

        private const val SELECT_BARCODES_BY_ITEM_IDS = "SELECT _id, container_barcode, item_barcode FROM item WHERE _id IN (:ids)"

        private const val SELECT_STATUSES_BY_ITEM_IDS = "SELECT _id, status FROM item WHERE _id IN (:ids)"

        /**
         * The list queries join this id to item_attachment._id to get display_attachment_filename;
         * an id with no attachment row yields NULL there.
         */
        private const val UPDATE_DISPLAY_IMAGE = "UPDATE item SET display_attachment = :displayImageId WHERE _id = :itemId"

        /**
         * Rooms by level ascending, then name descending within a level; the task item queries
         * sort room names ascending instead.
         */
        private const val SELECT_ORDERED_ROOMS = "SELECT _id, name, level FROM room WHERE task_id = :taskId ORDER BY level, name DESC"

        /**
         * Joins each item to its room to filter by task and to sort by room fields. It ends with a
         * space after the WHERE, so either GROUP BY or an AND search filter can follow.
         */
        private const val SELECT_ITEMS_FOR_TASK_BASE = ITEMS_SELECT_CLAUSE +
            "FROM (item AS i JOIN room as r  ON i.room_id = r._id) " +
            "LEFT JOIN item_attachment as a  ON i.display_attachment = a._id " +
            "WHERE r.task_id = :taskId "

        /**
         * Lower room level first, then room name, then newest item first within a room.
         */
        private const val SELECT_ITEMS_FOR_TASK_BY_ROOM_ID = SELECT_ITEMS_FOR_TASK_BASE +
            " GROUP BY i._id " +
            "ORDER BY r.level, r.name, i._id DESC"

        private const val SELECT_ITEMS_FOR_TASK_BY_ROOM_ID_WITH_SEARCH = SELECT_ITEMS_FOR_TASK_BASE +
            " AND " + SEARCH_WHERE + " " +
            "GROUP BY i._id " +
            "ORDER BY r.level, r.name, i._id DESC"

        /**
         * container_barcode IS NULL evaluates to 0 or 1, so items with a container come first and
         * those without go last. Example: 'B2', NULL, 'A1' order as A1, B2, NULL; an empty string
         * sorts before any other barcode.
         */
        private const val SELECT_ITEMS_FOR_TASK_BY_CONTAINER_ID = SELECT_ITEMS_FOR_TASK_BASE +
            " GROUP BY i._id " +
            "ORDER BY i.container_barcode IS NULL, i.container_barcode, i._id DESC"

        private const val SELECT_ITEMS_FOR_TASK_BY_CONTAINER_ID_WITH_SEARCH = SELECT_ITEMS_FOR_TASK_BASE +
            " AND " + SEARCH_WHERE + " " +
            "GROUP BY i._id " +
            "ORDER BY i.container_barcode IS NULL, i.container_barcode, i._id DESC"

        /**
         * Sorted by status value, newest item first within each status.
         */
        private const val SELECT_ITEMS_FOR_TASK_BY_STATUS = SELECT_ITEMS_FOR_TASK_BASE +
            " GROUP BY i._id " +
            "ORDER BY i.status, i._id DESC"

        private const val SELECT_ITEMS_FOR_TASK_BY_STATUS_WITH_SEARCH = SELECT_ITEMS_FOR_TASK_BASE +
            " AND " + SEARCH_WHERE + " " +
            "GROUP BY i._id " +
            "ORDER BY i.status, i._id DESC"

        /**
         * Item barcodes descending; SQLite treats NULL as the smallest value, so items without an
         * item barcode come last.
         */
        private const val SELECT_ITEMS_FOR_TASK_BY_BARCODE = SELECT_ITEMS_FOR_TASK_BASE +
            "GROUP BY i._id " +
            "ORDER BY i.item_barcode DESC, i._id DESC"

        private const val SELECT_ITEMS_FOR_TASK_BY_BARCODE_WITH_SEARCH = SELECT_ITEMS_FOR_TASK_BASE +
            " AND " + SEARCH_WHERE + " " +
            "GROUP BY i._id " +
            "ORDER BY i.item_barcode DESC, i._id DESC"

        /**
         * Public names for reading the computed columns from the cursors; they must stay equal to
         * the aliases in ITEMS_SELECT_CLAUSE, or lookups by these names find no column.
         */
        const val COLUMN_DISPLAY_ATTACHMENT_FILENAME = "display_attachment_filename"
        const val COLUMN_HAS_VOICE_MEMO = "has_voice_memo"
        const val COLUMN_CONDITION_CODE_IDS = "condition_code_ids"

        /**
         * Head shared by getItems and its search variant; the trailing space after :roomId lets
         * either AND or ITEMS_LIST_QUERY_END follow.
         */
        private const val ITEMS_LIST_QUERY_START = ITEMS_SELECT_CLAUSE +
            "FROM item AS i " +
            "LEFT JOIN item_attachment AS a ON i.display_attachment=a._id " +
            "WHERE i.room_id=:roomId "

        private const val ITEMS_LIST_QUERY_END = "GROUP BY i._id " +
            "ORDER BY i._id DESC"

        private const val SELECT_ITEMS_FOR_TASK_BY_ROOM_ID_END = "GROUP BY i._id " +
            "ORDER BY r.level, r.name, i._id DESC"

        private const val SELECT_ITEMS_FOR_TASK_BY_CONTAINER_ID_END = "GROUP BY i._id " +
            "ORDER BY i.container_barcode IS NULL, i.container_barcode, i._id DESC"

        private const val SELECT_ITEMS_FOR_TASK_BY_STATUS_END = "GROUP BY i._id " +
            "ORDER BY i.status, i._id DESC"

        private const val SELECT_ITEMS_FOR_TASK_BY_BARCODE_END = "GROUP BY i._id " +
            "ORDER BY i.item_barcode DESC, i._id DESC"
    }

    @Query(UPDATE_DISPLAY_IMAGE)
    abstract override fun updateDisplayImage(displayImageId: Long, itemId: Long)

    @Query(BARCODE_ALREADY_EXISTS)
    abstract fun barcodeAlreadyExists(barcode: String?) : Boolean

    /**
     * Overload used when an existing item is being edited; see BARCODE_ALREADY_EXISTS_ITEM_BARCODE
     * for what it matches.
     */
    @Query(BARCODE_ALREADY_EXISTS_ITEM_BARCODE)
    abstract fun barcodeAlreadyExists(barcode: String?, itemId: Long) : Boolean

    override fun barcodeAlreadyExists(
        barcode: String?,
        withItemId: Boolean,
        itemId: Long
    ) : Boolean {
        // true excludes the item's own item barcode and also checks container barcodes; false
        // checks the item barcodes of all items and ignores itemId.
        return if (withItemId) {
            barcodeAlreadyExists(barcode, itemId)
        } else {
            barcodeAlreadyExists(barcode)
        }
    }

    @Query(ITEMS_LIST_QUERY_START + ITEMS_LIST_QUERY_END)
    abstract override fun getItems(roomId: Long) : Cursor

    @Query(ITEMS_LIST_QUERY_START + "AND " + SEARCH_WHERE + " " + ITEMS_LIST_QUERY_END)
    abstract fun getItemsWithSearch(roomId: Long, search: String?): Cursor

    override fun getItems(roomId: Long, search: String?): Cursor {
        // TextUtils.isEmpty is true for both null and "", so either gives the unfiltered list;
        // whitespace-only text still runs the search query.
        return if (TextUtils.isEmpty(search)) {
            getItems(roomId)
        } else {
            getItemsWithSearch(roomId, search)
        }
    }

    /**
     * Uses the fixed ITEMS_LIST_QUERY, so it has the same filter and order as getItems(roomId) but
     * returns ItemEntity objects.
     */
    @Query(ITEMS_LIST_QUERY)
    abstract override fun getItemEntities(roomId: Long): MutableList<ItemEntity>

    /**
     * Room expands the vararg into one bound variable per id inside the IN list.
     */
    @Query("DELETE FROM item WHERE _id in (:id)")
    abstract override fun deleteAllById(vararg id: Long)

    @Query(DeleteById)
    abstract override fun deleteById(id: Long)

    @Query("SELECT * FROM item WHERE _id = :id")
    abstract override fun getItem(id: Long): ItemEntity

    @Query(SELECT_ORDERED_ROOMS)
    abstract override fun getOrderedRooms(taskId: Long): Cursor

    // Appends the comment to the previous one, adding a comma separator unless one is already there
    private fun createItemComment(prevComment: String?, comment: String): String {
        // Any comma anywhere in the old text switches the separator to a space: "Scratched" plus
        // "Wet" gives "Scratched, Wet", then adding "Torn" gives "Scratched, Wet Torn". A null or
        // empty old comment returns the new one alone.
        return if (!prevComment.isNullOrEmpty()) {
            if (prevComment.contains(",")) {
                "$prevComment $comment"
            } else {
                "$prevComment, $comment"
            }
        } else {
            comment
        }
    }

    override fun updateItems(itemIds: Array<Long>, params: BulkItemEditParams?) {
        // Returns early only when itemIds is empty and params carries condition codes. The loop
        // below walks params.itemIds, so itemIds matters only for this check.
        if (itemIds.isEmpty() && !params?.conditionCodeIds.isNullOrEmpty()) {
            return
        }

        // A null params or a null params.itemIds updates nothing. Each item is loaded, rebuilt and
        // written on its own.
        params?.itemIds?.forEach {
            val item = getItem(it)
            // Only when params.comments is set is the stored comment read again and joined with
            // the new text by createItemComment; otherwise this is null and the old comments stay.
            val tempItemComments =
                params.comments?.let { comments ->
                    createItemComment(getItemComments(arrayOf(it)).first().itemComment, comments)
                }
            // A null status keeps the current one. A non-null containerId sets the container
            // barcode and clears the item barcode; a null one leaves both barcodes as they were.
            // Every field that params does not cover is copied from the loaded item.
            val status = params.status ?: item.status
            // -1 marks a value that is left unchanged
            val newItem = ItemEntity(
                id = item.id,
                roomId = if (params.newRoomId != -1L) params.newRoomId else item.roomId,
                status = status,
                description = item.description,
                itemBarcode = if (params.containerId != null) null else item.itemBarcode,
                containerBarcode = if (params.containerId != null) params.containerId else item.containerBarcode,
                comments = tempItemComments ?: item.comments,
                quantity = if (params.qty != -1F) params.qty else item.quantity,
                brand = item.brand,
                model = item.model,
                category = item.category,
                selector = item.selector,
                age = if (params.age != -1F) params.age else item.age,
                displayAttachmentId = item.displayAttachmentId,
                addedDate = item.addedDate,
                addedByUser = item.addedByUser,
                departmentId = item.departmentId,
                categoryId = item.categoryId,
                subCategoryId = item.subCategoryId,
                attributes = item.attributes,
                descriptionChanged = item.descriptionChanged,
                addedByGuid = item.addedByGuid,
                modifiedByGuid = item.modifiedByGuid,
                modifiedDate = item.modifiedDate,
                reportedCostInCents = item.reportedCostInCents,
                unit = item.unit,
            )
            // Writes the rebuilt entity back. Example: params with qty 3F, age -1F and newRoomId
            // -1L change only the quantity to 3, while room and age keep their stored values.
            update(newItem)
        }
    }

    @Query(SELECT_ITEMS_FOR_TASK_BY_ROOM_ID)
    abstract fun getAllItemsSortByRoom(taskId: Long): Cursor

    override fun getAllItemsSortByRoom(taskId: Long, search: String?): Cursor {
        // Null or empty search returns all task items; otherwise only matches. Both orders are
        // room level, room name, then newest item.
        return if (TextUtils.isEmpty(search)){
            getAllItemsSortByRoom(taskId)
        } else {
            getAllItemsSortByRoomWithSearch(taskId, search)
        }
    }

    @Query(SELECT_ITEMS_FOR_TASK_BY_ROOM_ID_WITH_SEARCH)
    abstract fun getAllItemsSortByRoomWithSearch(taskId: Long, search: String?): Cursor

    @Query(UNIQUE_CONTAINERS_QUERY)
    abstract override fun getUsedContainerIds(taskId: Long): Cursor

    @Query(SELECT_ITEMS_FOR_TASK_BY_CONTAINER_ID)
    abstract fun getAllItemsSortByContainer(taskId: Long): Cursor

    override fun getAllItemsSortByContainer(taskId: Long, search: String?): Cursor {
        // Same search switch as getAllItemsSortByRoom, ordered by container barcode with items
        // that have none last.
        return if (TextUtils.isEmpty(search)){
            getAllItemsSortByContainer(taskId)
        } else {
            getAllItemsSortByContainerWithSearch(taskId, search)
        }
    }

    @Query(SELECT_ITEMS_FOR_TASK_BY_CONTAINER_ID_WITH_SEARCH)
    abstract fun getAllItemsSortByContainerWithSearch(taskId: Long, search: String?): Cursor

    @Query(SELECT_ITEMS_FOR_TASK_BY_STATUS)
    abstract fun getAllItemsSortByStatus(taskId: Long): Cursor

    override fun getAllItemsSortByStatus(taskId: Long, search: String?): Cursor {
        // Same search switch, ordered by status.
        return if (TextUtils.isEmpty(search)){
            getAllItemsSortByStatus(taskId)
        } else {
            getAllItemsSortByStatusWithSearch(taskId, search)
        }
    }

    @Query(SELECT_ITEMS_FOR_TASK_BY_STATUS_WITH_SEARCH)
    abstract fun getAllItemsSortByStatusWithSearch(taskId: Long, search: String?): Cursor

    @Query(SELECT_ITEMS_FOR_TASK_BY_BARCODE)
    abstract fun getAllItemsSortByBarcode(taskId: Long): Cursor

    override fun getAllItemsSortByBarcode(taskId: Long, search: String?): Cursor {
        // Same search switch, ordered by item barcode descending.
        return if (TextUtils.isEmpty(search)){
            getAllItemsSortByBarcode(taskId)
        } else {
            getAllItemsSortByBarcodeWithSearch(taskId, search)
        }
    }

    @Query(SELECT_ITEMS_FOR_TASK_BY_BARCODE_WITH_SEARCH)
    abstract fun getAllItemsSortByBarcodeWithSearch(taskId: Long, search: String?): Cursor

    @Query(SELECT_ITEM_COMMENTS_BY_ITEM_IDS)
    abstract fun getItemsComments(itemIds: Array<Long>): List<ItemCommentData>

    /**
     * BatchProcess calls the block with arrays of ids, and the rows from every call are appended
     * to one list. updateItems reads only the first row, so it expects the item to exist.
     */
    private fun getItemComments(itemIds: Array<Long>): List<ItemCommentData> {
        val itemComments = mutableListOf<ItemCommentData>()

        BatchProcess.process(itemIds) {
            itemComments.addAll(getItemsComments(it))
        }

        return itemComments
    }

    @Query(SELECT_QUANTITIES_BY_ITEM_IDS)
    abstract fun getQuantitiesById(itemIds: Array<Long>): List<ItemQuantityData>

    /**
     * Same batched collection as getItemComments, for quantities.
     */
    override fun getQuantities(itemIds: Array<Long>): List<ItemQuantityData> {
        val quantities = mutableListOf<ItemQuantityData>()

        BatchProcess.process(itemIds) {
            quantities.addAll(getQuantitiesById(it))
        }

        return quantities
    }

    @Query(SELECT_AGES_BY_ITEM_IDS)
    abstract fun getAgesById(itemIds: Array<Long>): List<ItemAgeData>

    /**
     * Same batched collection, for ages.
     */
    override fun getAges(itemIds: Array<Long>): List<ItemAgeData> {
        val ages = mutableListOf<ItemAgeData>()

        BatchProcess.process(itemIds) {
            ages.addAll(getAgesById(it))
        }

        return ages
    }

    @Query(SELECT_BARCODES_BY_ITEM_IDS)
    abstract fun getBarcodesById(itemIds: Array<Long>): List<ItemBarcodes>

    /**
     * Same batched collection, for container and item barcodes.
     */
    override fun getBarcodes(itemIds: Array<Long>): List<ItemBarcodes> {
        val barcodes = mutableListOf<ItemBarcodes>()

        BatchProcess.process(itemIds) {
            barcodes.addAll(getBarcodesById(it))
        }

        return barcodes
    }

    @Query(SELECT_STATUSES_BY_ITEM_IDS)
    abstract fun getStatusesById(itemIds: Array<Long>): List<ItemStatusData>

    /**
     * Same batched collection, for statuses.
     */
    override fun getStatuses(itemIds: Array<Long>): List<ItemStatusData> {
        val statuses = mutableListOf<ItemStatusData>()

        BatchProcess.process(itemIds) {
            statuses.addAll(getStatusesById(it))
        }

        return statuses
    }

    /**
     * Stores comment as the item's whole comments value, without joining it to the old one.
     */
    @Query(UPDATE_ITEM_WITH_APPENDED_COMMENT_BY_ITEM_ID)
    abstract fun updateItem(itemId: Long, comment: String)

    /**
     * Told apart from the bulk-edit overload by its String argument; writes the same comment to
     * every listed item in one statement.
     */
    @Query(UPDATE_ITEMS_BY_ITEM_IDS)
    abstract fun updateItems(itemIds: Array<Long>, comment: String)
}
