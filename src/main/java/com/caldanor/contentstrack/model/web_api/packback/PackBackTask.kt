package com.caldanor.contentstrack.model.web_api.packback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.r.a
import com.google.gson.r.c_2
import com.caldanor.contentstrack.model.IPackBackTask

/**
 * Pack-back task model, filled by Gson from the web API and passed between components as a
 * Parcelable.
 */
open class PackBackTask() : IPackBackTask, Parcelable {

    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Field order must match writeToParcel exactly, since Parcel data has no field names and a
     * mismatch shifts every later read.
     */
    private fun readFromParcel(parcel: Parcel) {
        set_id(parcel.readLong())
        setTaskId(parcel.readString())
        setJobId(parcel.readString())
        setJobCode(parcel.readString())
        setName(parcel.readString())
        setDateCreated(parcel.readString())
        setPhone(parcel.readString())
        setAltPhone(parcel.readString())
        setStreet1(parcel.readString())
        setStreet2(parcel.readString())
        setStreet3(parcel.readString())
        setCity(parcel.readString())
        setState(parcel.readString())
        setCountry(parcel.readString())
        setZip(parcel.readString())
        setEmail(parcel.readString())
        setNumItems(parcel.readInt())
        setFileSize(parcel.readLong())
        setDateChanged(parcel.readString())
        // writeToParcel stores the status ordinal, or -1 for null; getOrNull turns -1 or any
        // out-of-range ordinal back into null instead of throwing.
        setStatus(PackBackStatusEnum.values().getOrNull(parcel.readInt()))
        setDisplayAttachmentId(parcel.readString())
        setDisplayAttachmentExt(parcel.readString())
        setRoomCount(parcel.readInt())
        setBoxCount(parcel.readInt())
        setOpenCount(parcel.readInt())
    }

    /**
     * Local row id; it is not annotated, so Gson never sends or fills it.
     */
    private var _id: Long = 0

    @a
    private var taskId: String? = null

    /**
     * The server's "id" is the job identifier; it is stored in jobId, apart from the local _id.
     */
    @a
    @c_2("id")
    private var jobId: String? = null

    /**
     * The server's "name" is the job code, and the customer name arrives separately as
     * "customerName".
     */
    @a
    @c_2("name")
    private var jobCode: String? = null

    @a
    @c_2("customerName")
    private var customerName: String? = null

    @a
    private var dateCreated: String? = null

    @a
    private var phone: String? = null

    @a
    private var altPhone: String? = null

    @a
    private var street2: String? = null

    @a
    private var street3: String? = null

    /**
     * The server's single "street" field backs getStreet1 and setStreet1.
     */
    @a
    @c_2("street")
    private var street: String? = null

    @a
    private var city: String? = null

    @a
    private var state: String? = null

    @a
    private var country: String? = null

    @a
    private var zip: String? = null

    @a
    private var email: String? = null

    //Task Items
    @a
    private var numItems: Int = 0

    @a
    private var fileSize: Long = 0

    @a
    private var dateChanged: String? = null

    /**
     * Status, room, box and open counts and the display attachment are not annotated, so Gson
     * leaves them out; they are kept locally and carried only through the Parcel.
     */
    private var status: PackBackStatusEnum? = null

    private var roomCount: Int = 0

    private var boxCount: Int = 0

    private var openCount: Int = 0

    private var displayAttachmentId: String? = null

    private var displayAttachmentExt: String? = null

    override fun get_id(): Long {
        return _id
    }

    override fun set_id(id: Long) {
        _id = id
    }

    override fun getTaskId(): String? {
        return taskId
    }

    override fun setTaskId(taskId: String?) {
        this.taskId = taskId
    }

    override fun getJobId(): String? {
        return jobId
    }

    override fun setJobId(jobId: String?) {
        this.jobId = jobId
    }

    override fun getJobCode(): String? {
        return jobCode
    }

    override fun setJobCode(jobCode: String?) {
        this.jobCode = jobCode
    }

    /**
     * getName returns the customer name, not the job's server "name", which lives in jobCode.
     */
    override fun getName(): String? {
        return customerName
    }

    override fun setName(customerName: String?) {
        this.customerName = customerName
    }

    override fun getDateCreated(): String? {
        return dateCreated
    }

    override fun setDateCreated(dateCreated: String?) {
        this.dateCreated = dateCreated
    }

    override fun getPhone(): String? {
        return phone
    }

    override fun setPhone(phone: String?) {
        this.phone = phone
    }

    override fun getAltPhone(): String? {
        return altPhone
    }

    override fun setAltPhone(altPhone: String?) {
        this.altPhone = altPhone
    }

    override fun getStreet1(): String? {
        return street
    }

    override fun setStreet1(street1: String?) {
        this.street = street1
    }

    override fun getStreet2(): String? {
        return street2
    }

    override fun setStreet2(street2: String?) {
        this.street2 = street2
    }

    override fun getStreet3(): String? {
        return street3
    }

    override fun setStreet3(street3: String?) {
        this.street3 = street3
    }

    override fun getCity(): String? {
        return city
    }

    override fun setCity(city: String?) {
        this.city = city
    }

    override fun getState(): String? {
        return state
    }

    override fun setState(state: String?) {
        this.state = state
    }

    override fun getCountry(): String? {
        return country
    }

    override fun setCountry(country: String?) {
        this.country = country
    }

    override fun getZip(): String? {
        return zip
    }

    override fun setZip(zip: String?) {
        this.zip = zip
    }

    override fun getEmail(): String? {
        return email
    }

    override fun setEmail(email: String?) {
        this.email = email
    }

    override fun getNumItems(): Int {
        return numItems
    }

    override fun setNumItems(numItems: Int) {
        this.numItems = numItems
    }

    override fun getFileSize(): Long {
        return fileSize
    }

    override fun setFileSize(size: Long) {
        fileSize = size
    }

    override fun getDateChanged(): String? {
        return dateChanged
    }

    override fun setDateChanged(dateChanged: String?) {
        this.dateChanged = dateChanged
    }

    override fun getStatus(): PackBackStatusEnum? {
        return status
    }

    override fun setStatus(status: PackBackStatusEnum?) {
        this.status = status
    }

    override fun getDisplayAttachmentId(): String? {
        return displayAttachmentId
    }

    override fun setDisplayAttachmentId(imageId: String?) {
        displayAttachmentId = imageId
    }

    override fun getDisplayAttachmentExt(): String? {
        return displayAttachmentExt
    }

    override fun setDisplayAttachmentExt(imageFileExt: String?) {
        displayAttachmentExt = imageFileExt
    }

    override fun getRoomCount(): Int {
        return roomCount
    }

    override fun setRoomCount(count: Int) {
        roomCount = count
    }

    override fun getBoxCount(): Int {
        return boxCount
    }

    override fun setBoxCount(count: Int) {
        boxCount = count
    }

    override fun getOpenCount(): Int {
        return openCount
    }

    override fun setOpenCount(count: Int) {
        openCount = count
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here pairs with the read at the same position in readFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(get_id())
        dest.writeString(getTaskId())
        dest.writeString(getJobId())
        dest.writeString(getJobCode())
        dest.writeString(getName())
        dest.writeString(getDateCreated())
        dest.writeString(getPhone())
        dest.writeString(getAltPhone())
        dest.writeString(getStreet1())
        dest.writeString(getStreet2())
        dest.writeString(getStreet3())
        dest.writeString(getCity())
        dest.writeString(getState())
        dest.writeString(getCountry())
        dest.writeString(getZip())
        dest.writeString(getEmail())
        dest.writeInt(getNumItems())
        dest.writeLong(getFileSize())
        dest.writeString(getDateChanged())
        // An unset status is written as -1 so readFromParcel can restore it as null.
        dest.writeInt(getStatus()?.ordinal ?: -1)
        dest.writeString(getDisplayAttachmentId())
        dest.writeString(getDisplayAttachmentExt())
        dest.writeInt(getRoomCount())
        dest.writeInt(getBoxCount())
        dest.writeInt(getOpenCount())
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
