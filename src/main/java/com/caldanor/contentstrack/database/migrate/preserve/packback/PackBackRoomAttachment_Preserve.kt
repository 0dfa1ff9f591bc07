/*
 * A room-linked attachment whose parcel holds only roomId. writeToParcel writes that one long, and
 * CREATOR reads it back into the constructor.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import android.os.Parcel
import android.os.Parcelable

class PackBackRoomAttachment_Preserve(
    var roomId: Long = 0
): PackBackAttachment_Preserve(), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(roomId)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<PackBackRoomAttachment_Preserve> {
        override fun createFromParcel(parcel: Parcel): PackBackRoomAttachment_Preserve {
            return PackBackRoomAttachment_Preserve(parcel.readLong())
        }

        override fun newArray(size: Int): Array<PackBackRoomAttachment_Preserve?> {
            return arrayOfNulls(size)
        }
    }
}
