/*
 * Describes one task (job) listed by the web API and lets it pass between Android components as a
 * Parcel. Gson fills the @Expose fields and renames several JSON keys. Status, the counts and the
 * display attachment fields have no @Expose, so they do not come from JSON under an Expose-only
 * Gson. name and street1 are the interface-facing views of the private JSON-backed customerName
 * and street. writeToParcel and readFromParcel must list fields in the same order and types, and
 * CREATOR calls the private parcel constructor, which delegates to readFromParcel.
 */
package com.caldanor.contentstrack.model.web_api.packback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.caldanor.contentstrack.model.IPackBackTask

open class PackBackTask() : IPackBackTask, Parcelable {

    /**
     * Only CREATOR builds instances from a parcel; it starts from default values and then
     * overwrites every field.
     */
    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        _id = parcel.readLong()
        taskId = parcel.readString()
        jobId = parcel.readString()
        jobCode = parcel.readString()
        name = parcel.readString()
        dateCreated = parcel.readString()
        phone = parcel.readString()
        altPhone = parcel.readString()
        street1 = parcel.readString()
        street2 = parcel.readString()
        street3 = parcel.readString()
        city = parcel.readString()
        state = parcel.readString()
        country = parcel.readString()
        zip = parcel.readString()
        email = parcel.readString()
        numItems = parcel.readInt()
        fileSize = parcel.readLong()
        dateChanged = parcel.readString()
        // Turns the stored ordinal back into the enum; -1, which is written for a null status, and
        // any out-of-range number give null, so 2 gives Imported and 5 gives null.
        status = PackBackStatusEnum.values().getOrNull(parcel.readInt())
        displayAttachmentId = parcel.readString()
        displayAttachmentExt = parcel.readString()
        roomCount = parcel.readInt()
        boxCount = parcel.readInt()
        openCount = parcel.readInt()
    }

    override var _id: Long = 0

    @Expose
    override var taskId: String? = null

    @Expose
    @SerializedName("id")
    override var jobId: String? = null

    /**
     * The JSON "name" key fills jobCode, not the name property, which maps to customerName.
     */
    @Expose
    @SerializedName("name")
    override var jobCode: String? = null

    @Expose
    @SerializedName("customerName")
    private var customerName: String? = null

    @Expose
    override var dateCreated: String? = null

    @Expose
    override var phone: String? = null

    @Expose
    override var altPhone: String? = null

    @Expose
    override var street2: String? = null

    @Expose
    override var street3: String? = null

    @Expose
    @SerializedName("street")
    private var street: String? = null

    @Expose
    override var city: String? = null

    @Expose
    override var state: String? = null

    @Expose
    override var country: String? = null

    @Expose
    override var zip: String? = null

    @Expose
    override var email: String? = null

    //Task Items
    @Expose
    override var numItems: Int = 0

    @Expose
    override var fileSize: Long = 0

    @Expose
    override var dateChanged: String? = null

    override var status: PackBackStatusEnum? = null

    override var roomCount: Int = 0

    override var boxCount: Int = 0

    override var openCount: Int = 0

    override var displayAttachmentId: String? = null

    override var displayAttachmentExt: String? = null

    /**
     * Backed by customerName, so the JSON "customerName" key appears as the interface's name.
     */
    override var name: String?
        get() = customerName
        set(customerName) {
            this.customerName = customerName
        }

    /**
     * Backed by street, so the JSON "street" key appears as street1.
     */
    override var street1: String?
        get() = street
        set(street1) {
            this.street = street1
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(_id)
        dest.writeString(taskId)
        dest.writeString(jobId)
        dest.writeString(jobCode)
        dest.writeString(name)
        dest.writeString(dateCreated)
        dest.writeString(phone)
        dest.writeString(altPhone)
        dest.writeString(street1)
        dest.writeString(street2)
        dest.writeString(street3)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(country)
        dest.writeString(zip)
        dest.writeString(email)
        dest.writeInt(numItems)
        dest.writeLong(fileSize)
        dest.writeString(dateChanged)
        // A null status is written as -1, so the int slot is always present and readFromParcel can
        // map it back to null.
        dest.writeInt(status?.ordinal ?: -1)
        dest.writeString(displayAttachmentId)
        dest.writeString(displayAttachmentExt)
        dest.writeInt(roomCount)
        dest.writeInt(boxCount)
        dest.writeInt(openCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackBackTask> = object : Parcelable.Creator<PackBackTask> {
            override fun createFromParcel(source: Parcel): PackBackTask {
                return PackBackTask(source)
            }

            override fun newArray(size: Int): Array<PackBackTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
