/*
 * Serializes ItemStatus as a JSON number equal to its enum ordinal, so the first constant becomes
 * 0; only the serialize direction is provided.
 */
package com.caldanor.contentstrack.networking.json.serializers

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.caldanor.contentstrack.model.ItemStatus
import java.lang.reflect.Type

object ItemStatusSerializer : JsonSerializer<ItemStatus?> {

    override fun serialize(
        status: ItemStatus?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(status?.ordinal)
    }
}
