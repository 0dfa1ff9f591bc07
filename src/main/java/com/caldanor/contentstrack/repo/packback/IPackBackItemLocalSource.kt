package com.caldanor.contentstrack.repo.packback

import android.database.Cursor

import com.caldanor.contentstrack.database.entities.packback.PackBackItemEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.database.repository.packback.PackBackItemSortOrder
import com.caldanor.contentstrack.model.web_api.packback.PackBackItem

/**
 * Local store for returned-items data; column constants here are the table schema and cursor keys
 * read by the filtered query.
 */
interface IPackBackItemLocalSource : BaseDAO<PackBackItemEntity> {
    companion object {
        const val COLUMN_GUID = "guid"
        const val COLUMN_ROOM_ID = "room_id"
        const val COLUMN_QUANTITY = "qty"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_MODEL = "model"
        const val COLUMN_BRAND = "brand"
        const val COLUMN_CATEGORY = "cat"
        const val COLUMN_AGE = "age"
        const val COLUMN_SELECTOR = "sel"
        const val COLUMN_CONTAINER_ID = "container_id"
        const val COLUMN_CONTAINER_NAME = "container_name"
        const val COLUMN_BOX_BARCODE = "box_barcode"
        const val COLUMN_MODIFIED_BY = "modified_by"
        const val COLUMN_STATUS = "status"
        const val COLUMN_HAS_NOTES = "has_notes"
        const val COLUMN_HAS_IMAGES = "has_images"
        const val COLUMN_ITEM_BARCODE = "item_barcode"
        const val COLUMN_CONDITION_CODES = "condition_codes"

        /**
         * Display attachment guid and extension come with each item row, so a list can show an
         * image without a separate attachment query.
         */
        const val DISPLAY_ATTACHMENT_GUID = "display_attachment_guid"
        const val DISPLAY_ATTACHMENT_EXT = "display_attachment_ext"

        /**
         * Column used for ordering items by their return status in getFilteredItems.
         */
        const val RETURNED_SORT_ORDER = "returned_sort_order"

        const val IndexName = "ITEM_ROOM_ID_INDEX"

        /**
         * Name used to signal that this table changed, so listeners can refresh.
         */
        const val PackBackItemRepositoryChanged = "PackBackItemChanged"
    }

    /** Get the item from the repository id */
    fun getItem(id: Long): PackBackItemEntity?

    /** Gets the item entities for the rooms
     * @param roomIds - the identifiers for the room
     * @return the items
     * */
    fun getItems(roomIds: Array<Long>): List<PackBackItemEntity>

    /**
     * Get the items in a given room
     * @param roomId the room identifier we are getting the items for
     * @return returns the list of items in this room
     */
    fun getItems(roomId: Long): List<PackBackItemEntity>

    /**
     * Persists an array of item entities
     * @param items - the list of items to persist
     */
    fun create(items: Array<PackBackItem>)

    /**
     * Query for getting all the items based on a box or room and sorting it based on return status.
     * @param boxOrRoomId - if this is a room then  COLUMN_ROOM_ID ELSE COLUMN_CONTAINER_ID
     * @return The cursor
     */
    fun getFilteredItems(boxOrRoomId: Long, sortOrder: PackBackItemSortOrder, filter: String): Cursor?


    /**
     * Set the return date of all items on the array to now and lets the server know we sent it
     * @param itemIds
     */
    fun returnToCustomerSite(itemIds: Array<Long>)
}
