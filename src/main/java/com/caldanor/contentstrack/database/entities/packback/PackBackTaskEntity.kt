/*
 * Immutable record of one pack-back task, holding customer contact and address, status, item
 * count, file size and job reference; only id, both dates and openCount are non-null.
 */
package com.caldanor.contentstrack.database.entities.packback

import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum

/**
 * Both dates are plain strings, so any ordering on them follows their text.
 */
data class PackBackTaskEntity(
    val id: Long,
    val taskId: String?,
    val jobCode: String?,
    val customerName: String?,
    val phone: String?,
    val altPhone: String?,
    val street1: String?,
    val street2: String?,
    val street3: String?,
    val city: String?,
    val state: String?,
    val zip: String?,
    val country: String?,
    val email: String?,
    val dateCreated: String,
    val dateChanged: String,
    val status: PackBackStatusEnum?,
    val numItems: Int?,
    val fileSize: Long?,
    val jobId: String?,
    val openCount: Int
) {
    companion object {
        /**
         * Table name as a compile-time constant.
         */
        const val TABLE_NAME = "pb_task"
    }
}
