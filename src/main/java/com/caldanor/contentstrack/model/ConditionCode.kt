/*
 * Condition code record filled from JSON by Gson, where the JSON "id" becomes guid while _id is a
 * separate Long. Implementing ICodeColor lets a list of these be shown as colored code text.
 */
package com.caldanor.contentstrack.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConditionCode(
        override var _id: Long = 0,
        @Expose
        @SerializedName("id")
        var guid: String? = null,
        @Expose
        @SerializedName("name")
        var name: String? = null,
        @Expose
        @SerializedName("code")
        override var code: String? = null,
        @Expose
        @SerializedName("color")
        override var color: String? = null,
        @Expose
        @SerializedName("sortOrder")
        var sortOrder: Int = 0
) : IModel, ICodeColor
