/*
 * Attachment record with Gson field mapping. Each @Expose field takes the JSON name in its
 * @SerializedName, while localFileName carries no Gson annotations. The class is parcelable
 * through @Parcelize and is open so that ItemImageAttachment can extend it. copy gives an
 * independent instance with the same property values. equals compares every property, but the
 * comparison is loose for a few text fields, and toString yields the name.
 */
package com.caldanor.contentstrack.model.web_api

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
open class ItemAttachmentRecord (
    @Expose
    @SerializedName("Id")
    override var guid: String? = null,
    @Expose
    @SerializedName("ParentGuid")
    override var parentGuid: String? = null,
    @Expose
    @SerializedName("Comments")
    override var comments: String? = null,
    @Expose
    @SerializedName("SubBucket")
    override var subBucket: String? = null,
    @Expose
    @SerializedName("Ext")
    override var ext: String? = null,
    @Expose
    @SerializedName("Name")
    override var name: String? = null,
    @Expose
    @SerializedName("CreatedBy")
    override var createdBy: String? = null,
    @Expose
    @SerializedName("DateCreated")
    override var dateCreated: String? = null,
    @Expose
    @SerializedName("DateModified")
    override var dateModified: String? = null,
    @Expose
    @SerializedName("Type")
    override var type: Int = -1,
    override var localFileName: String? = null
): IAttachmentRecord, Parcelable {
    /**
     * Builds a new instance and assigns all eleven properties one by one. The result is always a
     * plain ItemAttachmentRecord, even when called on an ItemImageAttachment, so rotation is not
     * carried over.
     */
    fun copy(): ItemAttachmentRecord {
        val c = ItemAttachmentRecord()
        c.guid = guid
        c.parentGuid = parentGuid
        c.comments = comments
        c.subBucket = subBucket
        c.ext = ext
        c.name = name
        c.createdBy = createdBy
        c.dateCreated = dateCreated
        c.dateModified = dateModified
        c.type = type
        c.localFileName = localFileName
        return c
    }

    // Comments, name, creator and creation date match when both sides are null or blank.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the runtime classes must match exactly, an ItemImageAttachment never equals a
        // plain ItemAttachmentRecord, even when every shared field is the same.
        if (javaClass != other?.javaClass) return false

        other as ItemAttachmentRecord

        if (guid != other.guid) return false
        if (parentGuid != other.parentGuid) return false
        // For example, null and "  " count as equal here, while "a" and "a " do not.
        if (!(comments == other.comments || (comments.isNullOrBlank() && other.comments.isNullOrBlank()))) return false
        if (subBucket != other.subBucket) return false
        if (ext != other.ext) return false
        if (!(name == other.name || (name.isNullOrBlank() && other.name.isNullOrBlank()))) return false
        if (!(createdBy == other.createdBy || (createdBy.isNullOrBlank() && other.createdBy.isNullOrBlank()))) return false
        if (!(dateCreated == other.dateCreated || (dateCreated.isNullOrBlank() && other.dateCreated.isNullOrBlank()))) return false
        if (dateModified != other.dateModified) return false
        if (type != other.type) return false
        if (localFileName != other.localFileName) return false

        return true
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        // Returns an empty string rather than "null" when name is missing.
        return name?: ""
    }
}
