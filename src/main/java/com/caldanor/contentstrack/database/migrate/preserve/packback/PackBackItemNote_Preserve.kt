/*
 * Holds one note on a pack-back item, rebuilt from an Android Parcel and sent to or read from JSON
 * through Gson. The constructor reads each property from the parcel in declaration order, and
 * writeToParcel writes them in that same order. Both must change together, or values shift into
 * the wrong fields.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PackBackItemNote_Preserve(parcel: Parcel): Parcelable {
    var _id: Long = parcel.readLong()
    var itemId: Long = parcel.readLong()

    @Expose
    var dateAdded: String? = parcel.readString()

    @Expose
    @SerializedName("id")
    var guid: String? = parcel.readString()

    @Expose
    @SerializedName("itemId")
    var itemGuid: String? = parcel.readString()

    @Expose
    var text: String? = parcel.readString()
    @Expose
    var isInternal: Boolean = parcel.readInt() == 1

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeLong(_id)
        parcel.writeLong(itemId)
        parcel.writeString(dateAdded)
        parcel.writeString(guid)
        parcel.writeString(itemGuid)
        parcel.writeString(text)
        // Mirrors the int encoding read at construction: true becomes 1 and false becomes 0.
        parcel.writeInt(if (isInternal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isNewNote(): Boolean {
        return false
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackBackItemNote_Preserve> = object : Parcelable.Creator<PackBackItemNote_Preserve> {
            override fun createFromParcel(parcel: Parcel): PackBackItemNote_Preserve {
                return PackBackItemNote_Preserve(parcel)
            }

            override fun newArray(size: Int): Array<PackBackItemNote_Preserve?> {
                return arrayOfNulls(size)
            }
        }
    }
}
