/*
 * Declares Room access to the items of a task. It provides cursors over a task's items in several
 * sort orders, per-field lookups over a set of ids, a barcode uniqueness check, single-item reads
 * and display-image updates. Each per-field query drops rows whose field fails its own test, so
 * its result list can be shorter than the id array.
 */
package com.caldanor.contentstrack.repo.packout

import android.database.Cursor
import androidx.room.Query
import com.caldanor.contentstrack.database.data.ItemAgeData
import com.caldanor.contentstrack.database.data.ItemQuantityData
import com.caldanor.contentstrack.database.data.ItemStatusData
import com.caldanor.contentstrack.database.entities.ItemEntity
import com.caldanor.contentstrack.database.repository.IDBDeleteable
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.database.util.BulkItemEditParams
import com.caldanor.contentstrack.model.ItemBarcodes

interface IItemLocalSource : BaseDAO<ItemEntity>,
    IDBDeleteable {

    companion object {
        const val COLUMN_ID = "_id"
        const val COLUMN_TASK_ID = ItemEntity.COLUMN_TASK_ID
        const val COLUMN_PARENT_ID = ItemEntity.COLUMN_ROOM_ID
        const val COLUMN_DISPLAY_IMAGE_ID = ItemEntity.COLUMN_DISPLAY_ATTACHMENT
    }
    fun getItems(taskId: Long): Cursor

    @Query(
        "SELECT COUNT(*) > 0" +
                " FROM item" +
                " WHERE id != :itemId" +
                " AND isContainer = :withItemId" +
                " AND barcode= :barcode"
    )
    /**
     * True when an item with a different id and the same container flag already holds the barcode.
     * Passing the edited item's own id keeps it from matching itself. A null barcode never
     * compares equal in SQL, so it yields false.
     */
    fun barcodeAlreadyExists(barcode: String?, withItemId: Boolean, itemId: Long): Boolean

    fun getAllItemsSortByBarcode(taskId: Long, filter: String?): Cursor

    fun getAllItemsSortByContainer(taskId: Long, filter: String?): Cursor

    fun getAllItemsSortByRoom(taskId: Long, filter: String?): Cursor

    fun getAllItemsSortByStatus(taskId: Long, filter: String?): Cursor

    @Query(
        "SELECT id, barcode" +
                " FROM item" +
                " WHERE id IN (:ids)" +
                " AND barcode != ''"
    )
    /**
     * Items whose barcode is empty or null are left out.
     */
    fun getBarcodes(ids: Array<Long>): List<ItemBarcodes>

    @Query(
        "SELECT qty, parent_id" +
                " FROM item" +
                " WHERE id IN (:ids)" +
                " AND qty >= 0"
    )
    /**
     * Negative quantities are dropped, and each row pairs qty with parent_id.
     */
    fun getQuantities(ids: Array<Long>): List<ItemQuantityData>

    @Query(
        "SELECT age, parent_id" +
                " FROM item" +
                " WHERE id IN (:ids)" +
                " AND age != ''"
    )
    fun getAges(ids: Array<Long>): List<ItemAgeData>

    @Query(
        "SELECT selection_status, parent_id" +
                " FROM item" +
                " WHERE id IN (:ids)" +
                " AND selection_status > 0"
    )
    /**
     * Only positive selection_status values are returned.
     */
    fun getStatuses(ids: Array<Long>): List<ItemStatusData>

    @Query(
        "SELECT *" +
                " FROM ${ItemEntity.TABLE_NAME}" +
                " WHERE ${ItemEntity.TABLE_NAME}.${COLUMN_TASK_ID} = :taskId"
    )
    /**
     * Returns every column of every item in the task as a Cursor.
     */
    fun getUsedContainerIds(taskId: Long): Cursor

    fun getOrderedRooms(taskId: Long): Cursor

    @Query(
        "UPDATE ${ItemEntity.TABLE_NAME}" +
                " SET $COLUMN_DISPLAY_IMAGE_ID = :imageId" +
                " WHERE $COLUMN_ID = :itemId"
    )
    /**
     * An unknown itemId updates nothing.
     */
    fun updateDisplayImage(itemId: Long, imageId: Long)

    fun getItems(taskId: Long, filter: String?): Cursor

    @Query(
        "SELECT * FROM ${ItemEntity.TABLE_NAME}" +
                " WHERE $COLUMN_PARENT_ID = :itemId"
    )
    /**
     * Matches on the column that ItemEntity names as its room id, so this returns the items placed
     * under that parent.
     */
    fun getItemEntities(itemId: Long): List<ItemEntity>

    @Query(
        "SELECT * FROM ${ItemEntity.TABLE_NAME}" +
                " WHERE $COLUMN_ID = :itemId"
    )
    /**
     * Null when no item has this id.
     */
    fun getItem(itemId: Long): ItemEntity?

    fun updateItems(ids: Array<Long>, params: BulkItemEditParams?)
}
