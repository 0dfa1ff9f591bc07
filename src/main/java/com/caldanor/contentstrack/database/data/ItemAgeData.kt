/*
 * Holds one result row that pairs an id with a floating-point age.
 */
package com.caldanor.contentstrack.database.data

data class ItemAgeData(
    val id: Long,
    val itemAge: Float
)
