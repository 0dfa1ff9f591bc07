/*
 * Stores item rows converted from server objects and reads them back per room, by id, by id list,
 * or as a search cursor for one task. getFilteredItems joins the SQL fragments with the fields
 * from getOrderByFields and binds the task id and search patterns by position;
 * returnToCustomerSite reads items through the batched getItems and writes them back with their
 * container cleared.
 */
package com.caldanor.contentstrack.database.repository.dao.packback

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.caldanor.contentstrack.database.entities.packback.PackBackItemEntity
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackItemConverter
import com.caldanor.contentstrack.database.repository.packback.PackBackItemSortOrder
import com.caldanor.contentstrack.database.util.BatchProcess
import com.caldanor.contentstrack.model.web_api.packback.PackBackItem
import com.caldanor.contentstrack.repo.packback.IPackBackItemLocalSource

@Dao
abstract class PackBackItemDAO : IPackBackItemLocalSource {
    @Query("SELECT * FROM pb_item WHERE room_id = :id")
    abstract override fun getItems(id: Long): List<PackBackItemEntity>

    @Query("SELECT * FROM pb_item WHERE _id = :id")
    abstract override fun getItem(id: Long): PackBackItemEntity?

    @Query("select * from pb_item where _id in (:ids)")
    abstract fun getItemsByItemIds(ids: Array<Long>): List<PackBackItemEntity>

    @RawQuery(observedEntities = [PackBackItemEntity::class])
    abstract fun getFilteredItems(query: SupportSQLiteQuery): Cursor

    /**
     * The branches shown all end with box and then item barcode, so ties on the leading field are
     * broken by barcode; for Room the result is "r.level, r.name, i.box_barcode, i.item_barcode".
     */
    private fun getOrderByFields(sortOrder: PackBackItemSortOrder): String {
        var query = ""
        when (sortOrder) {
            PackBackItemSortOrder.Status -> {
                query += "i.status, "
                query += "i.box_barcode, "
                query += "i.item_barcode"
            }

            PackBackItemSortOrder.Room -> {
                query += "r.level, "
                query += "r.name, "
                query += "i.box_barcode, "
                query += "i.item_barcode"
            }

            PackBackItemSortOrder.BoxId -> {
                query += "i.box_barcode, "
                query += "i.item_barcode"
            }

            PackBackItemSortOrder.Returned -> {
                // returned_sort_order is computed in SELECT_ITEMS: 0 for items with a container, 1
                // for those without, so items still in a container sort first.
                query += "returned_sort_order, "
                query += "i.box_barcode, "
                query += "i.item_barcode"
            }

            else -> { }
        }
        return query
    }

    override fun create(items: Array<PackBackItem>) {
        insertAll(*PackBackItemConverter().convertListFromTransferObjectList(items.asList()).toTypedArray())
    }


    override fun getFilteredItems(
        taskId: Long,
        sortOrder: PackBackItemSortOrder,
        searchTerm: String
    ): Cursor {
        val queryBuilder = StringBuilder()
        queryBuilder.append(SELECT_ITEMS)
            .append(FILTERED_WHERE_CLAUSE)
            .append(GROUP_BY)
            .append(ORDER_BY)
            .append(getOrderByFields(sortOrder))
        // The five arguments match the five ? marks in order: task id, then description and room
        // name match anywhere while both barcodes must start with the term; for "12" the patterns
        // are "%12%", "12%", "12%", "%12%".
        return getFilteredItems(
            SimpleSQLiteQuery(
                queryBuilder.toString(),
                arrayOf<Any?>(
                    taskId,
                    "%$searchTerm%",
                    "$searchTerm%",
                    "$searchTerm%",
                    "%$searchTerm%"
                )
            )
        )
    }

    override fun getItems(itemIds: Array<Long>): List<PackBackItemEntity> {

        val results = mutableListOf<PackBackItemEntity>()

        // Results from every id group the batch helper passes in are appended to one list; ids
        // with no row are simply absent.
        BatchProcess.process(itemIds) {
            results.addAll(getItemsByItemIds(it))
        }
        return results
    }

    override fun returnToCustomerSite(itemIds: Array<Long>) {
        // Each found item is rebuilt with every field kept except containerId and containerName,
        // which become null, and all are written back in one updateAll call.
        updateAll(*getItems(itemIds).map {
            PackBackItemEntity(
                dbId = it.dbId,
                guid = it.guid,
                status = it.status,
                itemBarcode = it.itemBarcode,
                boxBarcode = it.boxBarcode,
                containerId = null,
                containerName = null,
                description = it.description,
                age = it.age,
                quantity = it.quantity,
                brand = it.brand,
                model = it.model,
                modifiedByName = it.modifiedByName,
                hasImages = it.hasImages,
                hasNotes = it.hasNotes,
                cat = it.cat,
                sel = it.sel,
                conditionCodeGuids = it.conditionCodeGuids,
                roomId = it.roomId
            )
        }.toTypedArray())
    }

    companion object {
        /**
         * The inner join drops items whose room row is missing; the attachment left join can give
         * several rows per item, which GROUP BY i._id folds into one, taking the display guid and
         * extension from one of them.
         */
        private const val SELECT_ITEMS =
            "SELECT r.name, r.level, i.*, " +
            "CASE WHEN i.container_id IS NOT NULL THEN 0 ELSE 1 END AS returned_sort_order, " +
            "ia.guid AS display_attachment_guid, ia.ext AS display_attachment_ext FROM pb_item i " +
            "JOIN pb_room r ON i.room_id = r._id LEFT JOIN pb_item_attachment ia ON i._id = ia.item_id "

        private const val FILTERED_WHERE_CLAUSE =
            "WHERE r.task_id = ? AND " +
            "(i.description LIKE ? OR i.item_barcode LIKE ? OR i.box_barcode LIKE ? OR r.name LIKE ?) "

        private const val ITEMS_WHERE_CLAUSE = "WHERE r.task_id = :taskId "
        private const val GROUP_BY = "GROUP BY i._id "
        private const val ORDER_BY = "ORDER BY "
    }
}
