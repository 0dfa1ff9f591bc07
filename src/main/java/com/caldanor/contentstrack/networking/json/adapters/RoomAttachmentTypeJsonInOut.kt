/*
 * Maps RoomAttachment.Type to its enum ordinal in JSON and back, so the order of the constants
 * defines the wire value; unknown numbers and a null reader read as null.
 */
package com.caldanor.contentstrack.networking.json.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.caldanor.contentstrack.model.RoomAttachment

class RoomAttachmentTypeJsonInOut : TypeAdapter<RoomAttachment.Type?>() {

    override fun read(reader: JsonReader?): RoomAttachment.Type? {
        return RoomAttachment.Type.values().getOrNull(reader?.nextInt() ?: -1)
    }

    override fun write(writer: JsonWriter?, type: RoomAttachment.Type?) {
        writer?.value(type?.ordinal)
    }
}
