/*
 * Holds one item note received from the web API. Gson fills the exposed fields, and a Parcel
 * carries every field between Android components. The parcel constructor reads fields in exactly
 * the order writeToParcel writes them, and CREATOR rebuilds a note through that constructor.
 */
package com.caldanor.contentstrack.model.web_api.packback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.caldanor.contentstrack.model.IModel
import com.caldanor.contentstrack.model.web_api.IItemNote

class PackBackItemNote() : IModel, IItemNote {
    /**
     * Any change to this read order must be mirrored in writeToParcel, or values land in the wrong
     * fields.
     */
    constructor(parcel: Parcel) : this() {
        _id = parcel.readLong()
        itemId = parcel.readLong()
        dateAdded = parcel.readString()
        guid = parcel.readString()
        itemGuid = parcel.readString()
        text = parcel.readString()
        // Only the int 1 restores true; writeToParcel writes 1 or 0.
        isInternal = parcel.readInt() == 1
    }

    /**
     * Notes of this type are never reported as new.
     */
    override val isNewNote: Boolean
        get() = false

    override var _id: Long = 0
    /**
     * A local Long key, separate from itemGuid, which takes the JSON "itemId" string.
     */
    var itemId: Long = 0

    @Expose
    @SerializedName(value = "id")
    override var guid: String? = null

    @Expose
    override var dateAdded: String? = null

    @Expose
    @SerializedName(value = "itemId")
    override var itemGuid: String? = null

    @Expose
    override var text: String? = null

    @Expose
    override var isInternal: Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(_id)
        dest.writeLong(itemId)
        dest.writeString(dateAdded)
        dest.writeString(guid)
        dest.writeString(itemGuid)
        dest.writeString(text)
        dest.writeInt(if (isInternal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackBackItemNote> = object : Parcelable.Creator<PackBackItemNote> {
            override fun createFromParcel(parcel: Parcel): PackBackItemNote {
                return PackBackItemNote(parcel)
            }

            override fun newArray(size: Int): Array<PackBackItemNote?> {
                return arrayOfNulls(size)
            }
        }
    }
}
