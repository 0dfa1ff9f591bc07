/*
 * Carries one room level plus its room, item and image counts through an Android Parcel. The
 * constructor reads the four ints in the same order that writeToParcel writes them.
 */
package com.caldanor.contentstrack.support.inventory

import android.os.Parcel
import android.os.Parcelable

import com.caldanor.contentstrack.model.RoomLevel

class SupportInventoryLevelInfo() : Parcelable {
    var level : RoomLevel? = null
    var roomCount = 0
    var itemCount = 0
    var imageCount = 0

    private constructor(parcel: Parcel) : this() {
        // The level is stored as its enum ordinal. A stored -1, or any ordinal beyond the current
        // enum values, reads back as a null level instead of throwing.
        level = RoomLevel.values().getOrNull(parcel.readInt())
        roomCount = parcel.readInt()
        itemCount = parcel.readInt()
        imageCount = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null level is written as -1 so that the reader can map it back to null.
        val levelIndex = level?.ordinal ?: -1
        dest.writeInt(levelIndex)

        dest.writeInt(roomCount)
        dest.writeInt(itemCount)
        dest.writeInt(imageCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<SupportInventoryLevelInfo> = object : Parcelable.Creator<SupportInventoryLevelInfo> {
            override fun createFromParcel(parcel: Parcel): SupportInventoryLevelInfo {
                return SupportInventoryLevelInfo(parcel)
            }

            override fun newArray(size: Int): Array<SupportInventoryLevelInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
