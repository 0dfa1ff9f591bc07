/*
 * Image attachment that adds a Rotation value to the inherited record fields. Its from function
 * turns a plain record into this type by copying every base property.
 */
package com.caldanor.contentstrack.model.web_api

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class ItemImageAttachment (
    @Expose
    @SerializedName("Rotation")
    var rotation: Int = 0
): ItemAttachmentRecord(), Parcelable {
    companion object {
        @JvmStatic
        fun from(image: ItemAttachmentRecord): ItemImageAttachment {
            // All eleven base properties are copied and rotation is set to 0, so the source
            // record's values are kept but its orientation starts unrotated.
            val c = ItemImageAttachment()
            c.guid = image.guid
            c.parentGuid = image.parentGuid
            c.comments = image.comments
            c.subBucket = image.subBucket
            c.ext = image.ext
            c.name = image.name
            c.createdBy = image.createdBy
            c.dateCreated = image.dateCreated
            c.dateModified = image.dateModified
            c.type = image.type
            c.localFileName = image.localFileName
            c.rotation = 0
            return c
        }
    }
}
