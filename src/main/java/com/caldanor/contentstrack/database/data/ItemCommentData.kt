/*
 * Holds one result row that pairs an id with a comment, which may be null.
 */
package com.caldanor.contentstrack.database.data

data class ItemCommentData (
    val id: Long,
    val itemComment: String?
)
