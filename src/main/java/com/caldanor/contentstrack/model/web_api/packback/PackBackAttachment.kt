/*
 * Models one attachment record that Gson maps from JSON and that Android can pass between
 * components as a Parcelable. The JSON form carries the @Expose fields, with guid read from "id",
 * while the parcel also carries _id and localFileName. writeToParcel and CREATOR move the same
 * twelve values in one fixed order, so they must be changed together.
 */
package com.caldanor.contentstrack.model.web_api.packback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.caldanor.contentstrack.model.IModel
import com.caldanor.contentstrack.model.web_api.IAttachmentRecord

open class PackBackAttachment(
        override var _id: Long = 0,

        @Expose
        @SerializedName("id")
        override var guid: String? = null,

        @Expose
        override var parentGuid: String? = null,

        @Expose
        override var comments: String? = null,

        @Expose
        override var subBucket: String? = null,

        @Expose
        override var ext: String? = null,

        @Expose
        override var name: String? = null,

        @Expose
        override var createdBy: String? = null,

        @Expose
        override var dateCreated: String? = null,

        @Expose
        override var dateModified: String? = null,

        @Expose
        override var type: Int = 0,

        override var localFileName: String? = null

) : IAttachmentRecord, IModel, Parcelable {

    /**
     * Gives the name, or an empty string when name is null.
     */
    override fun toString() = name ?: ""

    /**
     * Zero, since no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes _id, nine strings, type, then localFileName; createFromParcel reads them back in
     * exactly this order, so any reordering would land values in the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(_id)
        out.writeString(guid)
        out.writeString(parentGuid)
        out.writeString(comments)
        out.writeString(subBucket)
        out.writeString(ext)
        out.writeString(name)
        out.writeString(createdBy)
        out.writeString(dateCreated)
        out.writeString(dateModified)
        out.writeInt(type)
        out.writeString(localFileName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackBackAttachment> = object : Parcelable.Creator<PackBackAttachment> {
            // Reads the values positionally into the constructor, which works only while the
            // argument order matches the write order above.
            override fun createFromParcel(source: Parcel): PackBackAttachment = PackBackAttachment(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readString()
            )

            override fun newArray(size: Int): Array<PackBackAttachment?> = arrayOfNulls(size)
        }
    }
}
