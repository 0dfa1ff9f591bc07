/*
 * Holds one room tied to a task through taskId; name, type and level may be null.
 */
package com.caldanor.contentstrack.database.entities.packback

data class PackBackRoomEntity(
    val id: Long,
    val taskId: Long,
    val name: String?,
    val type: Int?,
    val level: Int?
)
