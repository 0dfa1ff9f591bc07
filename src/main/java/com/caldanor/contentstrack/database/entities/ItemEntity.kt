/*
 * Defines the Room table that stores one row per tracked item, each tied to a room by its room id
 * and carrying descriptive, barcode, classification, quantity, cost and audit fields. The
 * companion's table, column and index names are compile-time constants, so the annotations here
 * can reference them and queries elsewhere can reuse the same names. Only id, roomId and addedDate
 * are non-null; every other column accepts NULL, so a row needs just those three set.
 */
package com.caldanor.contentstrack.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.caldanor.contentstrack.model.ItemStatus

/**
 * The room_id index lets lookups of a room's items avoid a full table scan; no foreign key is
 * declared, so removing a room does not remove its item rows through this schema.
 */
@Entity(
    tableName = ItemEntity.TABLE_NAME, indices = [
        Index(value = [ItemEntity.COLUMN_ROOM_ID], name = ItemEntity.IndexName)
    ]
)
data class ItemEntity(
    @PrimaryKey
    val id: Long,

    @ColumnInfo(name = COLUMN_ROOM_ID)
    val roomId: Long,

    @ColumnInfo(name = COLUMN_STATUS)
    val status: ItemStatus?,

    @ColumnInfo(name = COLUMN_DESCRIPTION)
    val description: String?,

    @ColumnInfo(name = COLUMN_ITEM_BARCODE)
    val itemBarcode: String?,

    @ColumnInfo(name = COLUMN_CONTAINER_BARCODE)
    val containerBarcode: String?,

    @ColumnInfo(name = COLUMN_COMMENTS)
    val comments: String?,

    @ColumnInfo(name = COLUMN_QUANTITY)
    val quantity: Float?,

    @ColumnInfo(name = COLUMN_BRAND)
    val brand: String?,

    @ColumnInfo(name = COLUMN_MODEL)
    val model: String?,

    @ColumnInfo(name = COLUMN_CATEGORY)
    val category: String?,

    @ColumnInfo(name = COLUMN_SELECTOR)
    val selector: String?,

    @ColumnInfo(name = COLUMN_AGE)
    val age: Float?,

    @ColumnInfo(name = COLUMN_DISPLAY_ATTACHMENT)
    val displayAttachmentId: Long?,

    @ColumnInfo(name = COLUMN_ADDED_DATE)
    val addedDate: String,

    @ColumnInfo(name = COLUMN_ADDED_BY_USER)
    val addedByUser: String?,

    @ColumnInfo(name = COLUMN_DEPT_ID)
    val departmentId: Long?,

    @ColumnInfo(name = COLUMN_CAT_ID)
    val categoryId: Long?,

    @ColumnInfo(name = COLUMN_SUBCAT_ID)
    val subCategoryId: Long?,

    @ColumnInfo(name = COLUMN_ATTRIBUTES)
    val attributes: String?,

    @ColumnInfo(name = COLUMN_DESC_CHANGED)
    val descriptionChanged: Boolean?,

    @ColumnInfo(name = COLUMN_ADDED_BY_GUID)
    val addedByGuid: String?,

    @ColumnInfo(name = COLUMN_MODIFIED_BY_GUID)
    val modifiedByGuid: String?,

    @ColumnInfo(name = COLUMN_MODIFIED_DATE)
    val modifiedDate: String?,

    @ColumnInfo(name = COLUMN_REPORTED_COST_CENTS)
    val reportedCostInCents: Long?,

    @ColumnInfo(name = COLUMN_UNIT)
    val unit: String?
) {
    companion object {
        const val TABLE_NAME = "item"
        const val IndexName = "index_item_room_id"
        const val COLUMN_ROOM_ID = "room_id"
        const val COLUMN_TASK_ID = "task_id"
        const val COLUMN_STATUS = "status"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_ITEM_BARCODE = "item_barcode"
        const val COLUMN_CONTAINER_BARCODE = "container_barcode"
        const val COLUMN_COMMENTS = "comments"
        const val COLUMN_QUANTITY = "qty"
        const val COLUMN_BRAND = "brand"
        const val COLUMN_MODEL = "model"
        const val COLUMN_CATEGORY = "cat"
        const val COLUMN_SELECTOR = "sel"
        const val COLUMN_AGE = "age"
        const val COLUMN_DISPLAY_ATTACHMENT = "display_attachment"
        const val COLUMN_ADDED_DATE = "added_date"
        const val COLUMN_ADDED_BY_USER = "added_by_user"
        const val COLUMN_DEPT_ID = "department_id"
        const val COLUMN_CAT_ID = "category_id"
        const val COLUMN_SUBCAT_ID = "subcategory_id"
        const val COLUMN_ATTRIBUTES = "attributes"
        const val COLUMN_DESC_CHANGED = "desc_changed"
        const val COLUMN_ADDED_BY_GUID = "added_by_guid"
        const val COLUMN_MODIFIED_BY_GUID = "modified_by_guid"
        const val COLUMN_MODIFIED_DATE = "modified_date"
        const val COLUMN_REPORTED_COST_CENTS = "reported_cost_cents"
        const val COLUMN_UNIT = "unit"
    }
}
