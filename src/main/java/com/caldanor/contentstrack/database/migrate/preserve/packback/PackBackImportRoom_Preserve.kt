/*
 * Groups the imported items that belong to one room.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import com.google.gson.annotations.Expose

data class PackBackImportRoom_Preserve(
  @Expose val items: Array<PackBackImportItem_Preserve>
) : PackBackRoom_Preserve() {

  /**
   * Compares the items by content; each item's own equals then compares its attachments and notes.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PackBackImportRoom_Preserve

    if (!items.contentEquals(other.items)) return false

    return true
  }

  override fun hashCode(): Int {
    return items.contentHashCode()
  }
}
