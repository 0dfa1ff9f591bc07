/*
 * Holds one tracking history record as a value whose properties are all val; only id is required
 * and every other field may be null.
 */
package com.caldanor.contentstrack.database.entities

import com.caldanor.contentstrack.model.TrackingStatus

/**
 * Being a data class, equality and hashCode compare all fourteen fields.
 */
data class TrackingHistoryEntity (

    val id: Long,
    val newContainerGuid: String?,
    val idToMove: String?,
    val date: String?,
    val status: TrackingStatus?,
    val offline: String?,
    val newContainerName: String?,
    val oldContainerName: String?,
    val itemId: String?,
    val boxId: String?,
    val description: String?,
    val userGuid: String?,
    val conditionCodes: String?,
    val sectionId: Long?
)
