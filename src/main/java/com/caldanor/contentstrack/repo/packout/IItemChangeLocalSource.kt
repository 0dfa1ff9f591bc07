/*
 * Declares Room access to recorded item changes, with a query that reads every change row for one
 * item and a batch create; the companion names the table's columns and its item_id index.
 */
package com.caldanor.contentstrack.repo.packout

import androidx.room.Query
import com.caldanor.contentstrack.database.entities.ItemChangeEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO

interface IItemChangeLocalSource : BaseDAO<ItemChangeEntity> {

    /**
     * Most column names are spelled out, but category, quantity and selector are stored under cat,
     * qty and sel.
     */
    companion object {
        const val IndexName = "index_item_change_item_id"

        const val COLUMN_ITEM_BARCODE = "item_barcode"

        const val COLUMN_ITEM_ID = "item_id"

        const val COLUMN_CHANGE_TYPE = "change_type"

        const val COLUMN_ATTRIBUTES = "attributes"

        const val COLUMN_MODIFIED_BY = "modified_by"

        const val COLUMN_CATEGORY = "cat"

        const val COLUMN_REPORTED_COST = "reported_cost"

        const val COLUMN_BRAND = "brand"

        const val COLUMN_MODEL = "model"

        const val COLUMN_CONDITION_CODES = "condition_codes"

        const val COLUMN_DESCRIPTION = "description"

        const val COLUMN_QUANTITY = "qty"

        const val COLUMN_SELECTOR = "sel"

        const val COLUMN_BOX_BARCODE = "box_barcode"

        const val COLUMN_AGE = "age"

        const val COLUMN_STATUS = "status"

        const val COLUMN_CAT_ID = "category_id"

        const val COLUMN_DEPT_ID = "department_id"

        const val COLUMN_SUBCAT_ID = "subcategory_id"

        const val COLUMN_DATE_MODIFIED = "date_modified"
    }

    /**
     * Returns all changes for the item in no stated order; an item with no changes gives an empty
     * list.
     */
    @Query("SELECT * FROM item_change WHERE item_id = :itemId")
    fun getByItemId(itemId: Long): List<ItemChangeEntity>

    fun create(entities: List<ItemChangeEntity>)

}
