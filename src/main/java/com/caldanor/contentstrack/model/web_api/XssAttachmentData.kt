/*
 * Carries a key id, base64 key, bucket and base attachment path, each bound by Gson to the JSON
 * field of the same name.
 */
package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

data class XssAttachmentData(
        @SerializedName("keyId")
        var keyId: String,

        @SerializedName("base64Key")
        var base64Key: String,

        @SerializedName("bucket")
        var bucket: String,

        @SerializedName("baseAttachmentPath")
        var baseAttachmentPath: String
)
