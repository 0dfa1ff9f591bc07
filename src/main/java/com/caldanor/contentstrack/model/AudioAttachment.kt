/*
 * Audio attachment that adds a duration to ItemAttachment, maps it to JSON through Gson
 * annotations and parcels itself between Android components. writeToParcel and createFromParcel
 * must keep the same order: duration first, then the type name. Only these two values are written
 * to the parcel; nothing held by the base class goes into it.
 */
package com.caldanor.contentstrack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AudioAttachment(
    // length
    @Expose
    @SerializedName("duration")
    var duration: String? = null,

    // what type it is
    override var type: Type = Type.Audio
) : ItemAttachment(), Parcelable {

    /**
     * Takes the text after the last '.' of the inherited fileName, so "memo.m4a" gives "m4a"; a
     * name with no dot comes back whole.
     */
    val fileNameShort: String
        get() {
            return this.fileName.substringAfterLast(".")
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(duration)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioAttachment> {
        override fun createFromParcel(parcel: Parcel): AudioAttachment {
            return AudioAttachment(
                    parcel.readString(),
                    Type.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<AudioAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
