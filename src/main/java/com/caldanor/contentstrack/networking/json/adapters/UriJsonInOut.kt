/*
 * Stores android Uri values as JSON strings through toString and reads them back with Uri.parse,
 * handling JSON null in both directions.
 */
package com.caldanor.contentstrack.networking.json.adapters

import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

object UriJsonInOut : TypeAdapter<Uri?>() {

    override fun read(reader: JsonReader?): Uri? {
        // Consuming the null token keeps the reader aligned; calling nextString on it would throw
        // instead.
        if (reader?.peek() == JsonToken.NULL) {
            reader?.nextNull()
            return null
        }
        return Uri.parse(reader?.nextString())
    }

    override fun write(writer: JsonWriter?, uri: Uri?) {
        // A null uri is written as a JSON null.
        if (uri == null) {
            writer?.nullValue()
        } else {
            writer?.value(uri.toString())
        }
    }
}
