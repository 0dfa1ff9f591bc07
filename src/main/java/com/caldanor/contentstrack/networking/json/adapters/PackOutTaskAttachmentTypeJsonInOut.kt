/*
 * Reads and writes TaskAttachment.PackOutType as a JSON number equal to its enum ordinal; a number
 * outside the constants' range, or a null reader, reads back as null.
 */
package com.caldanor.contentstrack.networking.json.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.caldanor.contentstrack.model.TaskAttachment

class PackOutTaskAttachmentTypeJsonInOut : TypeAdapter<TaskAttachment.PackOutType?>() {

    override fun read(reader: JsonReader?): TaskAttachment.PackOutType? {
        return TaskAttachment.PackOutType.values().getOrNull(reader?.nextInt() ?: -1)
    }

    override fun write(writer: JsonWriter?, type: TaskAttachment.PackOutType?) {
        writer?.value(type?.ordinal)
    }
}
