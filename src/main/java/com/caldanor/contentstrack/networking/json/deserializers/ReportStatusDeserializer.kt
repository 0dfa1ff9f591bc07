/*
 * Builds a ReportStatus from a JSON object: the integer "status" field picks the status, and an
 * optional "statusData" field fills in extra detail chosen by its JSON shape. Nested values are
 * decoded through the supplied context.
 */
package com.caldanor.contentstrack.networking.json.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.caldanor.contentstrack.model.web_api.reports.ImageProgress
import com.caldanor.contentstrack.model.web_api.reports.InvalidImage
import com.caldanor.contentstrack.model.web_api.reports.ReportStatus
import java.lang.reflect.Type

object ReportStatusDeserializer : JsonDeserializer<ReportStatus?> {

    private const val Status = "status"
    private const val StatusData = "statusData"

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): ReportStatus? {
        // A null element returns null; a non-object element makes getAsJsonObject throw.
        return json?.getAsJsonObject()?.run {
            ReportStatus.statusByValue(get(Status).getAsInt())
                .also { status ->
                    if (has(StatusData)) {
                        get(StatusData).run {
                            // An array becomes invalidImages, while any other value, such as an
                            // object, becomes imageProgress; with a null context the chosen field
                            // is assigned null.
                            if (isJsonArray()) {
                                status.invalidImages =
                                    context?.deserialize(this, Array<InvalidImage>::class.java)
                            } else {
                                status.imageProgress = context?.deserialize(this, ImageProgress::class.java)
                            }
                        }
                    }
                }
        }
    }
}
