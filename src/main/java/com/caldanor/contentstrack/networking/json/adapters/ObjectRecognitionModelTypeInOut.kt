/*
 * Reads and writes ObjectRecognitionModelType by constant name, accepting a name whose first
 * letter arrives in lower case; writing emits the name unchanged.
 */
package com.caldanor.contentstrack.networking.json.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.caldanor.contentstrack.object_recognition.ObjectRecognitionModelType
import java.util.Locale

object ObjectRecognitionModelTypeInOut : TypeAdapter<ObjectRecognitionModelType?>() {

    override fun read(reader: JsonReader?): ObjectRecognitionModelType? {
        // A null reader returns null; otherwise the first character is title-cased, so "abc" looks
        // up "Abc", and a string matching no constant makes valueOf throw
        // IllegalArgumentException.
        return ObjectRecognitionModelType.valueOf(reader?.nextString()?.let { model ->
            if (model.isNotEmpty()) {
                (if (model[0].isLowerCase()) {
                    model[0].titlecase(Locale.ROOT)
                        .toString()
                } else {
                    model[0].toString()
                }) + model.substring(
                    1
                )
            } else model
        } ?: return null)
    }

    override fun write(writer: JsonWriter?, type: ObjectRecognitionModelType?) {
        writer?.value(type?.name)
    }
}
