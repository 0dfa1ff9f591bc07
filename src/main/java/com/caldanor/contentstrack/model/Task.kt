/*
 * Data model for a task, implementing IPackOutTask, that travels as JSON through Gson and between
 * Android components as a Parcelable. Gson maps the @Expose/@SerializedName properties, including
 * a nested rooms array; the count and display-image properties and _id carry no @Expose. equals
 * and hashCode are written by hand because a data class's generated versions would compare the
 * rooms array by reference. writeToParcel and CREATOR.createFromParcel must stay in lockstep, with
 * the same fields in the same order and the same presence flags for the nullable status and rooms.
 */
package com.caldanor.contentstrack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Task(
    override var _id: Long = 0,
    @Expose
    @SerializedName("jobCode")
    override var jobCode: String? = null,
    @Expose
    @SerializedName("phone")
    override var phone: String? = null,
    @Expose
    @SerializedName("altPhone")
    override var altPhone: String? = null,
    @Expose
    @SerializedName("street")
    override var street1: String? = null,
    @Expose
    @SerializedName("street2")
    override var street2: String? = null,
    @Expose
    @SerializedName("street3")
    override var street3: String? = null,
    @Expose
    @SerializedName("city")
    override var city: String? = null,
    @Expose
    @SerializedName("state")
    override var state: String? = null,
    @Expose
    @SerializedName("country")
    override var country: String? = null,
    @Expose
    @SerializedName("zip")
    override var zip: String? = null,
    @Expose
    @SerializedName("email")
    override var email: String? = null,
    @Expose
    @SerializedName("status")
    override var status: TaskStatus? = null,
    @Expose
    @SerializedName("name")
    override var name: String? = null,
    @Expose
    @SerializedName("dateCreated")
    override var dateCreated: String? = null,
    override var displayImageID: Long = -1,
    @Expose
    @SerializedName("jobId")
    override var jobId: String? = null,
    @Expose
    @SerializedName("distributeTaskId")
    override var distributeTaskId: String? = null,
    @Expose
    @SerializedName("id")
    override var uploadId: String? = null,
    @Expose
    @SerializedName("rooms")
    val rooms: Array<Room>? = null,
    override var itemCount: Int = 0,
    override var roomCount: Int = 0,
    override var boxCount: Int = 0,
    override var displayImagePath: String? = null,
    override var openCount: Int = 0,
    override var mostRecentContainer: String? = null
) : Parcelable, IPackOutTask {

    // Equality and hashing look at every property, with rooms compared by content.
    private fun fields(): List<Any?> = listOf(
        _id, jobCode, phone, altPhone, street1, street2, street3, city, state, country, zip, email,
        status, name, dateCreated, displayImageID, jobId, distributeTaskId, uploadId,
        itemCount, roomCount, boxCount, displayImagePath, openCount, mostRecentContainer
    )

    // The check runs from cheapest to costliest: reference identity first, then exact class, then
    // the listed scalar fields, and only then the element-by-element comparison of rooms.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Task

        if (fields() != other.fields()) return false
        // contentEquals treats two null arrays as equal, and a null array as unequal to an empty
        // one. Elements are compared with Room's own equals.
        if (!rooms.contentEquals(other.rooms)) return false

        return true
    }

    override fun hashCode(): Int {
        // This mirrors equals, so equal tasks hash alike. contentHashCode returns 0 for a null
        // array, so a task without rooms hashes to 31 times the hash of the field list.
        return 31 * fields().hashCode() + rooms.contentHashCode()
    }

    // Zero signals that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(_id)
        out.writeString(jobCode)
        out.writeString(phone)
        out.writeString(altPhone)
        out.writeString(street1)
        out.writeString(street2)
        out.writeString(street3)
        out.writeString(city)
        out.writeString(state)
        out.writeString(country)
        out.writeString(zip)
        out.writeString(email)
        // Copying the var into a local val lets the compiler smart-cast it after the null check.
        // The parcel gets 0 for null; otherwise it gets 1 followed by the constant's name, so the
        // reader knows whether a string follows.
        val status = this.status
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(status.name)
        }
        out.writeString(name)
        out.writeString(dateCreated)
        out.writeLong(displayImageID)
        out.writeString(jobId)
        out.writeString(distributeTaskId)
        out.writeString(uploadId)
        // Layout: a presence flag, then the size, then each room through writeParcelable. For
        // example, two rooms write 1, 2, room, room, while null writes just 0. Room must be
        // Parcelable for this to compile.
        val rooms = this.rooms
        if (rooms == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rooms.size)
            for (room in rooms) {
                out.writeParcelable(room, flags)
            }
        }
        out.writeInt(itemCount)
        out.writeInt(roomCount)
        out.writeInt(boxCount)
        out.writeString(displayImagePath)
        out.writeInt(openCount)
        out.writeString(mostRecentContainer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Task> = object : Parcelable.Creator<Task> {
            override fun createFromParcel(parcel: Parcel): Task {
                // Named arguments are evaluated in the order written here, and that order is the
                // read order, so it must match writeToParcel field for field. The status name goes
                // through TaskStatus.valueOf, which throws IllegalArgumentException for a name
                // that is not a constant. Rooms are read back with Task's class loader.
                return Task(
                    _id = parcel.readLong(),
                    jobCode = parcel.readString(),
                    phone = parcel.readString(),
                    altPhone = parcel.readString(),
                    street1 = parcel.readString(),
                    street2 = parcel.readString(),
                    street3 = parcel.readString(),
                    city = parcel.readString(),
                    state = parcel.readString(),
                    country = parcel.readString(),
                    zip = parcel.readString(),
                    email = parcel.readString(),
                    status = if (parcel.readInt() == 0) null else TaskStatus.valueOf(parcel.readString()!!),
                    name = parcel.readString(),
                    dateCreated = parcel.readString(),
                    displayImageID = parcel.readLong(),
                    jobId = parcel.readString(),
                    distributeTaskId = parcel.readString(),
                    uploadId = parcel.readString(),
                    rooms = if (parcel.readInt() == 0) null else Array<Room?>(parcel.readInt()) { parcel.readParcelable(Task::class.java.classLoader) } as Array<Room>,
                    itemCount = parcel.readInt(),
                    roomCount = parcel.readInt(),
                    boxCount = parcel.readInt(),
                    displayImagePath = parcel.readString(),
                    openCount = parcel.readInt(),
                    mostRecentContainer = parcel.readString()
                )
            }

            // This follows the Parcelable.Creator contract by returning an empty array of the
            // requested size for the framework to fill.
            override fun newArray(size: Int): Array<Task?> {
                return arrayOfNulls(size)
            }
        }
    }

}
