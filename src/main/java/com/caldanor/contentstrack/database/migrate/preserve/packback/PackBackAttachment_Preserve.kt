package com.caldanor.contentstrack.database.migrate.preserve.packback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.r.a
import com.google.gson.r.c_2

/**
 * Open so item attachments can extend it; the fields marked for Gson are the serialized ones, and
 * guid maps to the JSON key "id".
 */
open class PackBackAttachment_Preserve(
  var _id: Long = 0,
  @a @c_2("id") var guid: String? = null,
  @a var parentGuid: String? = null,
  @a var comments: String? = null,
  @a var subBucket: String? = null,
  @a var ext: String? = null,
  @a var name: String? = null,
  @a var createdBy: String? = null,
  @a var dateCreated: String? = null,
  @a var dateModified: String? = null,
  @a var type: Int = 0,
  var localFileName: String? = null
) : Parcelable {

  /**
   * An attachment with no name shows as an empty string rather than "null".
   */
  override fun toString() = name ?: ""

  override fun describeContents(): Int = 0

  /**
   * The field order here is the wire format and must match the read order in createFromParcel
   * exactly.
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
     * Reads back in the order writeToParcel wrote: the id, ten strings with type read between
     * dateModified and localFileName.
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
