/*
 * Attachment model for rooms, built on the shared attachment base, with Parcelize generating its
 * parcel code.
 */
package com.caldanor.contentstrack.model

import android.os.Parcelable
import app.xss.model.XssAttachment
import com.google.gson.annotations.JsonAdapter
import com.caldanor.contentstrack.networking.json.adapters.RoomAttachmentTypeJsonInOut
import kotlinx.parcelize.Parcelize

@Parcelize
class RoomAttachment() : XssAttachment(), Parcelable {

    /**
     * Image and audio kinds, read and written through their own JSON adapter class.
     */
    @JsonAdapter(RoomAttachmentTypeJsonInOut::class)
    enum class Type {
        Image,
        Audio
    }
}
