package com.caldanor.contentstrack.model.web_api

import com.google.gson.r.a
import com.google.gson.r.c_2

/**
 * The base64Key JSON key is read into key, so renaming the property does not change the wire
 * format.
 */
data class XssInfo(
        @a
        @c_2("bucket")
        var bucket: String,

        @a
        @c_2("keyId")
        var keyId: String,

        @a
        @c_2("base64Key")
        var key: String
)
