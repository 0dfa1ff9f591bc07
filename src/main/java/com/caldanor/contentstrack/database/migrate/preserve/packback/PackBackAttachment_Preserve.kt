/*
 * Holds one attachment record that can be written to JSON with Gson and passed between Android
 * components as a Parcelable. Fields marked @Expose take part in JSON only when Gson is built to
 * exclude unexposed fields, which leaves _id and localFileName out. writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class PackBackAttachment_Preserve(
  var _id: Long = 0,
  @Expose @SerializedName("id") var guid: String? = null,
  @Expose var parentGuid: String? = null,
  @Expose var comments: String? = null,
  @Expose var subBucket: String? = null,
  @Expose var ext: String? = null,
  @Expose var name: String? = null,
  @Expose var createdBy: String? = null,
  @Expose var dateCreated: String? = null,
  @Expose var dateModified: String? = null,
  @Expose var type: Int = 0,
  var localFileName: String? = null
) : Parcelable {

  /**
   * A null name gives an empty string, so callers never get "null" text.
   */
  override fun toString() = name ?: ""

  override fun describeContents(): Int = 0

  /**
   * The write order here is the read order in createFromParcel; adding a field means adding it at
   * the same position in both places.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.apply {
      writeLong(_id)
      writeString(guid)
      writeString(parentGuid)
      writeString(comments)
      writeString(subBucket)
      writeString(ext)
      writeString(name)
      writeString(createdBy)
      writeString(dateCreated)
      writeString(dateModified)
      writeInt(type)
      writeString(localFileName)
    }
  }

  companion object CREATOR : Parcelable.Creator<PackBackAttachment_Preserve> {
    /**
     * The arguments are positional, so they follow the constructor's order. A mismatch, such as
     * reading type before dateModified, would shift every later field or fail the read.
     */
    override fun createFromParcel(parcel: Parcel) =
      PackBackAttachment_Preserve(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
      )

    override fun newArray(size: Int) = arrayOfNulls<PackBackAttachment_Preserve>(size)
  }
}
