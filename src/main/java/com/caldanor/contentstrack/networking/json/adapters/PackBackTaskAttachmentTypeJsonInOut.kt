/*
 * Reads and writes TaskAttachment.PackBackType as a JSON number equal to its enum ordinal; a
 * number outside the constants' range, or a null reader, reads back as null.
 */
package com.caldanor.contentstrack.networking.json.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.caldanor.contentstrack.model.TaskAttachment

class PackBackTaskAttachmentTypeJsonInOut : TypeAdapter<TaskAttachment.PackBackType?>() {

    override fun read(reader: JsonReader?): TaskAttachment.PackBackType? {
        return TaskAttachment.PackBackType.values().getOrNull(reader?.nextInt() ?: -1)
    }

    override fun write(writer: JsonWriter?, type: TaskAttachment.PackBackType?) {
        writer?.value(type?.ordinal)
    }
}
