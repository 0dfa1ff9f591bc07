/*
 * With no tableName given, Room names this table after the class. The caller supplies the id key,
 * and every other column is nullable.
 */
package com.caldanor.contentstrack.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ContainerEntity(
    @PrimaryKey
    val id: Long,

    val guid: String?,

    val name: String?,

    val barcode: String?,

    val isMobile: Boolean?
)
