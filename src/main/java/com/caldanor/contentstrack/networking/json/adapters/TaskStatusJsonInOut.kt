/*
 * Writes TaskStatus as its enum ordinal and a null status as JSON null; reading looks the number
 * up by index, returning null past the last constant.
 */
package com.caldanor.contentstrack.networking.json.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.caldanor.contentstrack.model.TaskStatus

object TaskStatusJsonInOut : TypeAdapter<TaskStatus?>() {

    override fun read(reader: JsonReader?): TaskStatus? {
        return TaskStatus.values().getOrNull(reader?.nextInt() ?: -1)
    }

    override fun write(writer: JsonWriter?, status: TaskStatus?) {
        writer?.value(status?.ordinal)
    }
}
