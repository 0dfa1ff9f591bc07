/*
 * Describes a category whose code, localized code and description come from JSON through Gson,
 * plus a unitCode with no Gson annotation, and lets instances travel through Android Parcels.
 */
package com.caldanor.contentstrack.model.web_api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Category model used on the WebAPI for categories.
 */
data class Category(
        @SerializedName("cat")
        @Expose
        override var code: String? = null,
        @SerializedName("transCat")
        @Expose
        override var localizedCode: String? = null,
        @SerializedName("description")
        @Expose
        override var description: String? = null,
        override val unitCode: String? = null) : ICatSel, Parcelable {

    /**
     * No special objects such as file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four fields in constructor order, and createFromParcel reads them back in that
     * same order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(localizedCode)
        out.writeString(description)
        out.writeString(unitCode)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                // Reads the strings by position in the order writeToParcel wrote them, and a null
                // written comes back as null.
                return Category(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
