/*
 * Holds one result row that pairs an id with a floating-point quantity.
 */
package com.caldanor.contentstrack.database.data

data class ItemQuantityData(
    val id: Long,
    val itemQuantity: Float
)
