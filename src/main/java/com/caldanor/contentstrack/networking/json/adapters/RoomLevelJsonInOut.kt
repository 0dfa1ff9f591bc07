/*
 * Stores RoomLevel in JSON as its enum ordinal; reading turns an out-of-range number, such as -1,
 * into null rather than failing.
 */
package com.caldanor.contentstrack.networking.json.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.caldanor.contentstrack.model.RoomLevel

object RoomLevelJsonInOut : TypeAdapter<RoomLevel?>() {

    override fun read(reader: JsonReader?): RoomLevel? {
        return RoomLevel.values().getOrNull(reader?.nextInt() ?: -1)
    }

    override fun write(writer: JsonWriter?, level: RoomLevel?) {
        writer?.value(level?.ordinal)
    }
}
