/*
 * Holds one result row that pairs an id with an ItemStatus value.
 */
package com.caldanor.contentstrack.database.data

import com.caldanor.contentstrack.model.ItemStatus

data class ItemStatusData (
    val id: Long,
    val itemStatus: ItemStatus
)
