/*
 * Names four sort keys for pack-back items: Room, Status, BoxId and Returned.
 */
package com.caldanor.contentstrack.database.repository.packback

enum class PackBackItemSortOrder {
    Room,
    Status,
    BoxId,
    Returned,
}
