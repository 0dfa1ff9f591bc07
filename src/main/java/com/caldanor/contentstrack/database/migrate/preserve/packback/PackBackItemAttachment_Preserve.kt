/*
 * An attachment tied to an item by itemId. It overrides parcelling so that only the id is carried.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import android.os.Parcel
import android.os.Parcelable

class PackBackItemAttachment_Preserve(
  var itemId: Long = 0
) : PackBackAttachment_Preserve(), Parcelable {

  // Only the item id is parceled; the inherited attachment fields are not.
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(itemId)
  }

  /**
   * Android uses the CREATOR of the concrete class, so instances of this class are rebuilt here
   * and not by the parent's creator.
   */
  companion object CREATOR : Parcelable.Creator<PackBackItemAttachment_Preserve> {
    /**
     * The rebuilt object has itemId set, but every inherited field is back at its default, such as
     * guid null and type 0.
     */
    override fun createFromParcel(parcel: Parcel) =
      PackBackItemAttachment_Preserve(parcel.readLong())

    override fun newArray(size: Int) = arrayOfNulls<PackBackItemAttachment_Preserve>(size)
  }
}
