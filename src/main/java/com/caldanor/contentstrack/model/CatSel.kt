/*
 * Pairs a category with a selector and an editable description, and carries the three strings
 * across Android parcels. The write and read order (cat, sel, description) must match exactly, and
 * any of the three may be null.
 */
package com.caldanor.contentstrack.model

import android.os.Parcel
import android.os.Parcelable

data class CatSel(
        val cat: String?,
        val sel: String?,
        var description: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cat)
        parcel.writeString(sel)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatSel> {
        override fun createFromParcel(parcel: Parcel): CatSel {
            // Reads in the order writeToParcel wrote: cat, sel, then description.
            return CatSel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<CatSel?> {
            return arrayOfNulls(size)
        }
    }
}
