/*
 * Encodes RoomType as its ordinal number and decodes by index through getOrNull, so the second
 * constant is 1 and an unmatched index gives null.
 */
package com.caldanor.contentstrack.networking.json.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.caldanor.contentstrack.model.RoomType

object RoomTypeJsonInOut : TypeAdapter<RoomType?>() {

    override fun read(reader: JsonReader?): RoomType? {
        return RoomType.values().getOrNull(reader?.nextInt() ?: -1)
    }

    override fun write(writer: JsonWriter?, type: RoomType?) {
        writer?.value(type?.ordinal)
    }
}
