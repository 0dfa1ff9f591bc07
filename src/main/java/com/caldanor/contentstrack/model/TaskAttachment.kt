/*
 * Attachment model that extends app.xss.model.XssAttachment, adding a Gson-mapped type and
 * Parcelable support. writeToParcel writes a presence flag and, when type is set, the constant's
 * name; createFromParcel reads them back in that order. Two nested enums each carry their own Gson
 * adapter, and only PackOutType is used as the type property.
 */
package com.caldanor.contentstrack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.caldanor.contentstrack.networking.json.adapters.PackBackTaskAttachmentTypeJsonInOut
import com.caldanor.contentstrack.networking.json.adapters.PackOutTaskAttachmentTypeJsonInOut

class TaskAttachment (
    @Expose
    @SerializedName("type")
    var type: PackOutType? = null
) : app.xss.model.XssAttachment(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        val type = this.type
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
    }

    @JsonAdapter(PackOutTaskAttachmentTypeJsonInOut::class)
    enum class PackOutType {
        Image,
        Authorization
    }

    @JsonAdapter(PackBackTaskAttachmentTypeJsonInOut::class)
    enum class PackBackType {
        Image,
        Audio
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskAttachment> = object : Parcelable.Creator<TaskAttachment> {
            override fun createFromParcel(parcel: Parcel): TaskAttachment {
                return TaskAttachment(
                        type = if (parcel.readInt() == 0) null else PackOutType.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<TaskAttachment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
