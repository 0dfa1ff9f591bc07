/*
 * Holds one inventory item as a mutable model that Gson maps to and from JSON and that Android
 * passes between components as a Parcelable. Fields marked @Expose carry their JSON keys; the
 * local id, room, voice-memo, display-attachment, numeric condition code ids and cents fields have
 * no JSON mapping but are still parcelled. writeToParcel and readFromParcel must handle the fields
 * in the same order, and the has* checks are derived from local fields.
 */
package com.caldanor.contentstrack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class Item : IModel, Parcelable, IReadonlyItem {

    override var _id: Long = 0

    /**
     * Null when unknown; the parcel stores it as its ordinal or -1, and fromInt turns -1 back into
     * null.
     */
    @Expose
    @SerializedName("status")
    override var status: ItemStatus? = null
    /** Whether or not the description has been *explicitly* changed */
    @Expose
    @SerializedName("descriptionChanged")
    var descriptionChanged: Boolean = false
    @Expose
    @SerializedName("description")
    override var description: String? = null
    @Expose
    @SerializedName("itemBarcode")
    override var itemBarcode: String? = null
    @Expose
    @SerializedName("boxBarcode")
    override var boxBarcode: String? = null
    @Expose
    @SerializedName("comments")
    var comments: String? = null
    @Expose
    @SerializedName("quantity")
    override var quantity: Float = 0f
    @Expose
    @SerializedName("brand")
    override var brand: String? = null
    @Expose
    @SerializedName("model")
    override var model: String? = null
    @Expose
    @SerializedName("category")
    override var category: String? = null
    @Expose
    @SerializedName("selector")
    override var selector: String? = null

    /**
     * Starts at -1 instead of 0, as do the department, category and sub-category ids below.
     */
    @Expose
    @SerializedName("age")
    override var age: Float = -1f

    @Expose
    @SerializedName("departmentId")
    var departmentId: Long = -1

    @Expose
    @SerializedName("categoryId")
    var categoryId: Long = -1

    @Expose
    @SerializedName("subCategoryId")
    var subCategoryId: Long = -1

    @Expose
    @SerializedName("attributes")
    var attributes: String? = null

    /**
     * Uses the JSON key conditionCodeIds even though it holds strings; the numeric
     * conditionCodeIds field below has no JSON mapping, and the two are parcelled separately.
     */
    @Expose
    @SerializedName("conditionCodeIds")
    override var conditionCodeGuids: Array<String>? = null
    var conditionCodeIds: Array<Long>? = null

    @Expose
    @SerializedName("reportedCost")
    var reportedCost: String? = null
    /**
     * Numeric counterpart of reportedCost with no JSON mapping; nothing here converts between
     * them.
     */
    var reportedCostInCents: Long = 0

    @Expose
    @SerializedName("unit")
    var unit: String? = null

    @Expose
    @SerializedName("addedDate")
    var addedDate: String? = null

    @Expose
    @SerializedName("addedByUser")
    var addedByUser: String? = null

    @Expose
    @SerializedName("addedBy")
    var addedByGuid: String? = null

    @Expose
    @SerializedName("modifiedDate")
    var modifiedDate: String? = null

    @Expose
    @SerializedName("modifiedBy")
    var modifiedByGuid: String? = null

    //*** Values kept only by the app (not exposed to JSON) ***\\
    var roomId: Long = 0
    var hasVoiceMemo: Boolean = false
    /**
     * -1 means no display attachment, and that is the value hasImages tests for.
     */
    var displayAttachmentId: Long = -1
    var displayAttachmentPath: String? = null

    override fun hasImages(): Boolean = displayAttachmentId != -1L

    /**
     * Null, empty or whitespace-only comments count as no notes.
     */
    override fun hasNotes(): Boolean = !comments.isNullOrBlank()

    override fun hasRecordings(): Boolean = hasVoiceMemo

    constructor()

    /**
     * Used only by CREATOR.createFromParcel; it starts from the defaults and then overwrites every
     * parcelled field.
     */
    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }


    /**
     * Field order here is the parcel format: readFromParcel must follow it exactly, or every later
     * read shifts onto the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(_id)
        dest.writeLong(roomId)
        // Writing the ordinal makes ItemStatus declaration order part of the format; -1 stands for
        // a null status.
        dest.writeInt(status?.ordinal ?: -1)
        dest.writeString(description)
        // Booleans are written as one byte, 1 for true and 0 for false; on read, any other byte
        // means false.
        dest.writeByte((if (descriptionChanged) 1 else 0).toByte())
        dest.writeString(itemBarcode)
        dest.writeString(boxBarcode)
        dest.writeString(comments)
        dest.writeFloat(quantity)
        dest.writeString(brand)
        dest.writeString(model)
        dest.writeString(category)
        dest.writeString(selector)
        dest.writeFloat(age)
        dest.writeLong(displayAttachmentId)
        dest.writeString(displayAttachmentPath)
        dest.writeLong(departmentId)
        dest.writeLong(categoryId)
        dest.writeLong(subCategoryId)
        dest.writeString(attributes)
        dest.writeString(unit)
        dest.writeByte((if (hasVoiceMemo) 1 else 0).toByte())
        dest.writeString(addedDate)
        dest.writeString(addedByUser)
        dest.writeString(addedByGuid)
        dest.writeString(modifiedDate)
        dest.writeString(modifiedByGuid)
        // A null array is written with length -1, which createLongArray reads back as null, so
        // null stays distinct from empty.
        dest.writeLongArray(conditionCodeIds?.toLongArray())
        dest.writeStringArray(conditionCodeGuids)
        dest.writeLong(reportedCostInCents)
        dest.writeString(reportedCost)
    }

    override fun describeContents(): Int {
        return 0
    }

    private fun readFromParcel(parcel: Parcel) {
        _id = parcel.readLong()
        roomId = parcel.readLong()
        status = ItemStatus.fromInt(parcel.readInt())
        description = parcel.readString()
        descriptionChanged = parcel.readByte() == 1.toByte()
        itemBarcode = parcel.readString()
        boxBarcode = parcel.readString()
        comments = parcel.readString()
        quantity = parcel.readFloat()
        brand = parcel.readString()
        model = parcel.readString()
        category = parcel.readString()
        selector = parcel.readString()
        age = parcel.readFloat()
        displayAttachmentId = parcel.readLong()
        displayAttachmentPath = parcel.readString()
        departmentId = parcel.readLong()
        categoryId = parcel.readLong()
        subCategoryId = parcel.readLong()
        attributes = parcel.readString()
        unit = parcel.readString()
        hasVoiceMemo = parcel.readByte() == 1.toByte()
        addedDate = parcel.readString()
        addedByUser = parcel.readString()
        addedByGuid = parcel.readString()
        modifiedDate = parcel.readString()
        modifiedByGuid = parcel.readString()
        // Boxes the LongArray back into Array<Long>; null stays null.
        conditionCodeIds = parcel.createLongArray()?.toTypedArray()
        conditionCodeGuids = parcel.createStringArray()
        reportedCostInCents = parcel.readLong()
        reportedCost = parcel.readString()
    }

    /**
     * Being named CREATOR lets Android find it as the static Parcelable creator on Item.
     */
    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
