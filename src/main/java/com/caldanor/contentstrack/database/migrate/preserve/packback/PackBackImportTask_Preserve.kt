/*
 * Top of the import nesting: a task holds rooms, which hold items. Those hold attachments and
 * notes.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import com.google.gson.annotations.Expose

data class PackBackImportTask_Preserve(
  @Expose val rooms: Array<PackBackImportRoom_Preserve>
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PackBackImportTask_Preserve

    // contentEquals calls each room's equals, so the check goes down through every level.
    if (!rooms.contentEquals(other.rooms)) return false

    return true
  }

  override fun hashCode(): Int {
    return rooms.contentHashCode()
  }
}
