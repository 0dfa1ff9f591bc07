/*
 * Holds one result row that pairs an item id with a single string of concatenated names.
 */
package com.caldanor.contentstrack.database.data

data class ConditionCodeData(
    val itemId: Long,
    val namesConcat: String
)
