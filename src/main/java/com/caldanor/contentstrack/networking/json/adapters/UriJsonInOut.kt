package com.caldanor.contentstrack.networking.json.adapters

import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Uris are exchanged as their string form.
 */
object UriJsonInOut : TypeAdapter<Uri?>() {

    override fun read(reader: JsonReader?): Uri? {
        return Uri.parse(reader?.nextString())
    }

    override fun write(writer: JsonWriter?, uri: Uri?) {
        // A null uri is written as the text "null", since toString is called on a nullable
        // receiver.
        writer?.value(uri.toString())
    }
}
