package com.caldanor.contentstrack.model.web_api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a Selector with its category, code, localized code,
 * description and unit code.
 */
data class Selector(
    /**
     * The Selector's category.
     */
    @field:Expose
    @field:SerializedName("cat")
    var category: String?         = null,
    /**
     * The code identifying the selection.
     */
    @field:Expose
    @field:SerializedName("sel")
    var selector: String?         = null,
    /**
     * The localized text of this selector code.
     */
    @field:Expose
    @field:SerializedName("transSel")
    var localizedSelector: String?         = null,
    /**
     * A human-readable description of the Selection.
     */
    @field:Expose
    @field:SerializedName("description")
    override var description: String?         = null,
    /**
     * A code indicating the units of this selector.
     */
    override var unitCode: String?          = null
) : ICatSel,
    Parcelable
{

    /**
     * Returns the code of this Selection item.
     */
    override val code:          String?
        get()           = this.selector

    /**
     * Returns the localized code of this Selection item.
     */
    override val localizedCode: String?
        get()           = this.localizedSelector

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int    = 0

    // Fields are written in declaration order and createFromParcel reads them back in that same
    // order; reordering, adding or removing a field on only one side shifts every later value into
    // the wrong property.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(category       )
        out.writeString(selector   )
        out.writeString(localizedSelector      )
        out.writeString(description    )
        out.writeString(unitCode       )
    }

    // Android looks up this static CREATOR field by name when unparcelling, so @JvmField is
    // required to expose it as a plain field.
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Selector> =
            object : Parcelable.Creator<Selector> {
                override fun createFromParcel(parcel: Parcel): Selector =
                        Selector(
                            category               = parcel.readString(),
                            selector           = parcel.readString(),
                            localizedSelector      = parcel.readString(),
                            description            = parcel.readString(),
                            unitCode               = parcel.readString(),
                        )

                // Slots start null and are filled by the Parcel machinery, hence the nullable
                // element type.
                override fun newArray(size: Int): Array<Selector?> = arrayOfNulls(size)
            }
    }
}
