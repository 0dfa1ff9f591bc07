/*
 * Parcels an item attachment by its item id, with the other attachment properties taken from the
 * inherited defaults.
 */
package com.caldanor.contentstrack.model.web_api.packback

import android.os.Parcel
import android.os.Parcelable

class PackBackItemAttachment(
        var itemId: Long = 0
) : PackBackAttachment(), Parcelable {

    /**
     * Writes only itemId; createFromParcel reads that single long back, so the inherited
     * attachment fields start at their constructor defaults.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(itemId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PackBackItemAttachment> = object : Parcelable.Creator<PackBackItemAttachment> {
            override fun createFromParcel(source: Parcel): PackBackItemAttachment = PackBackItemAttachment(
                    source.readLong()
            )

            override fun newArray(size: Int): Array<PackBackItemAttachment?> = arrayOfNulls(size)
        }
    }
}
