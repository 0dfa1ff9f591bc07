/*
 * Pairs an item with arrays of its attachments and notes for import.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import com.google.gson.annotations.Expose

data class PackBackImportItem_Preserve(
  @Expose val attachments: Array<PackBackItemAttachment_Preserve>,
  @Expose val notes: Array<PackBackItemNote_Preserve>
) : PackBackItem_Preserve() {

  /**
   * Kotlin data classes compare array properties by reference, so equality uses contentEquals
   * instead. Nothing inherited from PackBackItem_Preserve is compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PackBackImportItem_Preserve

    if (!attachments.contentEquals(other.attachments)) return false
    if (!notes.contentEquals(other.notes)) return false

    return true
  }

  override fun hashCode(): Int {
    // Matches equals: for example, content hashes 7 and 3 give 31*7+3 = 220.
    var result = attachments.contentHashCode()
    result = 31 * result + notes.contentHashCode()
    return result
  }
}
