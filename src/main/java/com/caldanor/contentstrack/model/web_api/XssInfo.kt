/*
 * Holds a bucket, key id and key for Gson; the key property is bound to the JSON field base64Key,
 * not key.
 */
package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class XssInfo(
        @Expose
        @SerializedName("bucket")
        var bucket: String,

        @Expose
        @SerializedName("keyId")
        var keyId: String,

        @Expose
        @SerializedName("base64Key")
        var key: String
)
