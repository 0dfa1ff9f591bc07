/*
 * Holds one return record, with job, item and user guids and a return date.
 */
package com.caldanor.contentstrack.database.entities.packback

data class PackBackMarkedReturnedEntity(
    val id: Long,
    val jobGuid: String?,
    val itemGuid: String?,
    val returnDate: String?,
    val userGuid: String?
)
