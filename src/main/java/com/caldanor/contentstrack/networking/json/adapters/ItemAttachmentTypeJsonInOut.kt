/*
 * Converts ItemAttachment.Type to and from its enum ordinal, so reordering the constants changes
 * the JSON; a negative or too-large number, or a null reader, reads as null.
 */
package com.caldanor.contentstrack.networking.json.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.caldanor.contentstrack.model.ItemAttachment

class ItemAttachmentTypeJsonInOut : TypeAdapter<ItemAttachment.Type?>() {

    override fun read(reader: JsonReader?): ItemAttachment.Type? {
        return ItemAttachment.Type.values().getOrNull(reader?.nextInt() ?: -1)
    }

    override fun write(writer: JsonWriter?, type: ItemAttachment.Type?) {
        writer?.value(type?.ordinal)
    }
}
