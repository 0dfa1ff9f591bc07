/*
 * A task-linked attachment whose parcel holds only taskId. writeToParcel writes that one long, and
 * CREATOR reads it back into the constructor.
 */
package com.caldanor.contentstrack.database.migrate.preserve.packback

import android.os.Parcel
import android.os.Parcelable

class PackBackTaskAttachment_Preserve(
    var taskId: Long = 0
): PackBackAttachment_Preserve(), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(taskId)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<PackBackTaskAttachment_Preserve> {
        override fun createFromParcel(parcel: Parcel): PackBackTaskAttachment_Preserve {
            return PackBackTaskAttachment_Preserve(parcel.readLong())
        }

        override fun newArray(size: Int): Array<PackBackTaskAttachment_Preserve?> {
            return arrayOfNulls(size)
        }
    }
}
