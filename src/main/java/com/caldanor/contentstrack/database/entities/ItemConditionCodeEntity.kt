/*
 * Links one item to one condition code by id, with column-name constants for both link columns.
 */
package com.caldanor.contentstrack.database.entities

data class ItemConditionCodeEntity(
    val id: Long,

    val itemId: Long,

    val conditionCodeId: Long
) {
    companion object {
        const val COLUMN_ITEM_ID = "item_id"
        const val COLUMN_CONDITION_CODE_ID = "cond_code_id"
    }
}
