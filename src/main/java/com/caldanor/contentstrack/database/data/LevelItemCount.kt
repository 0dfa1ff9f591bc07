/*
 * Holds one result row that pairs an integer level value with an item count.
 */
package com.caldanor.contentstrack.database.data

data class LevelItemCount(
    val levelValue: Int,
    val itemCount: Int
)
