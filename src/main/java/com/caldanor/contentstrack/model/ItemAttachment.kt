/*
 * Attachment model that adds an Image or Audio type, under the JSON key "type" and defaulting to
 * Image, to the shared attachment base; Parcelize generates its parcel code.
 */
package com.caldanor.contentstrack.model

import android.os.Parcelable
import app.xss.model.XssAttachment
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.caldanor.contentstrack.networking.json.adapters.ItemAttachmentTypeJsonInOut
import kotlinx.parcelize.Parcelize

@Parcelize
open class ItemAttachment(
        @Expose
        @SerializedName("type")
        open var type: Type = Type.Image
) : XssAttachment(), Parcelable {

    /**
     * Read and written through its own JSON adapter class.
     */
    @JsonAdapter(ItemAttachmentTypeJsonInOut::class)
    enum class Type {
        Image,
        Audio
    }
}
