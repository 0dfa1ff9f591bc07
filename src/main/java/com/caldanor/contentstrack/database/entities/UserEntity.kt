/*
 * Read-only user record: id is required, every other field nullable.
 */
package com.caldanor.contentstrack.database.entities

data class UserEntity(
    val id: Long,
    val xid: String?,
    val name: String?,
    val pin: String?,
    val guid: String?
)
