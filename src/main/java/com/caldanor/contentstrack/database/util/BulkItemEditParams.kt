/*
 * Carries the field values of a bulk item edit between Android components as a Parcelable. Unset
 * numeric fields keep -1 and unset references stay null. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and with the same types, because a Parcel is read back
 * strictly in sequence.
 */
package com.caldanor.contentstrack.database.util

import android.os.Parcel
import android.os.Parcelable

import com.caldanor.contentstrack.model.ItemStatus

class BulkItemEditParams() : Parcelable {

    var newRoomId: Long = -1
    var qty: Float = -1.0f
    var age: Float = -1.0f
    var taskId: Float = -1.0f
    var status: ItemStatus? = null
    var containerId: String? = null
    var comments: String? = null
    var itemIds: Array<Long>? = null
    var conditionCodeIds: Array<Long>? = null
    var userGuid: String? = null

    constructor(parcel: Parcel) : this() {
        newRoomId = parcel.readLong()
        qty = parcel.readFloat()
        age = parcel.readFloat()
        taskId = parcel.readFloat()
        status = ItemStatus.fromInt(parcel.readInt())
        containerId = parcel.readString()
        comments = parcel.readString()
        itemIds = parcel.createLongArray()?.toTypedArray()
        conditionCodeIds = parcel.createLongArray()?.toTypedArray()
        userGuid = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(newRoomId)
        parcel.writeFloat(qty)
        parcel.writeFloat(age)
        parcel.writeFloat(taskId)
        // A null status is written as -1, otherwise its ordinal; the reading side passes that int
        // to ItemStatus.fromInt.
        parcel.writeInt(status?.ordinal ?: -1)
        parcel.writeString(containerId)
        parcel.writeString(comments)
        // Boxed arrays are flattened to LongArray; a null array is written with length -1, which
        // createLongArray turns back into null.
        parcel.writeLongArray(itemIds?.toLongArray())
        parcel.writeLongArray(conditionCodeIds?.toLongArray())
        parcel.writeString(userGuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the companion instance lands in the static CREATOR field Android looks
     * up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<BulkItemEditParams> {
        override fun createFromParcel(parcel: Parcel): BulkItemEditParams {
            return BulkItemEditParams(parcel)
        }

        override fun newArray(size: Int): Array<BulkItemEditParams?> {
            return arrayOfNulls(size)
        }
    }
}
