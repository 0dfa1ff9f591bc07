package com.caldanor.contentstrack.model.web_api

import com.google.gson.r.c_2

/**
 * Gson maps each property from the JSON key named in its annotation; all four are non-null, so a
 * missing key leaves a null the type does not admit.
 */
data class XssAttachmentData(
        @c_2("keyId")
        var keyId: String,

        @c_2("base64Key")
        var base64Key: String,

        @c_2("bucket")
        var bucket: String,

        @c_2("baseAttachmentPath")
        var baseAttachmentPath: String
)
