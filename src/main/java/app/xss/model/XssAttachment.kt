/*
 * Holds one attachment's fields, which Gson fills from the serialized names on the annotated
 * fields, and passes them between Android components as a Parcelable; writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order.
 */
package app.xss.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class XssAttachment(
    @SerializedName("id")
    @Expose
    var id: Long = 0,
    var parentId: Long = 0,
    @SerializedName("fileName")
    @Expose
    var fileName: String = "",
    var fullPath: String? = null,
    @SerializedName("comment")
    @Expose
    var comment: String? = null,
    @SerializedName("addedDate")
    @Expose
    var date: String = "",
    @SerializedName("addedByUser")
    @Expose
    var addedByUser: String? = null,
    @SerializedName("guid")
    @Expose
    var guid: String? = null
): Parcelable {

    /**
     * Field order here is the wire format: createFromParcel reads the two longs and six strings
     * back by position, so adding or reordering a field needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(parentId)
        parcel.writeString(fileName)
        parcel.writeString(fullPath)
        parcel.writeString(comment)
        parcel.writeString(date)
        parcel.writeString(addedByUser)
        parcel.writeString(guid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<XssAttachment> {
        override fun createFromParcel(parcel: Parcel): XssAttachment {
            // fileName and date are asserted non-null on read, matching their non-null types and
            // the non-null values writeToParcel wrote.
            return XssAttachment(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<XssAttachment?> {
            return arrayOfNulls(size)
        }
    }

}
