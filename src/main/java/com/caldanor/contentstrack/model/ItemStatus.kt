/*
 * Lists the four item states, which JSON carries as the strings "0" to "3", and converts integers
 * and names back into a state. Bad input gives null, or Clean from default.
 */
package com.caldanor.contentstrack.model

import com.google.gson.annotations.SerializedName
import timber.log.Timber
import java.util.Locale

enum class ItemStatus {

    @SerializedName("0")
    Clean,

    @SerializedName("1")
    Replace,

    @SerializedName("2")
    Questionable,

    @SerializedName("3")
    Store;

    companion object {
        @JvmStatic
        fun fromInt(i: Int): ItemStatus? {
            val validState: Boolean
            val values = ItemStatus.values()
            validState = i >= 0 && i <= values.size - 1

            return if (validState) {
                values[i]
            } else null

        }

        @JvmStatic
        fun fromString(string: String): ItemStatus? {
            var itemStatus: ItemStatus? = null

            try {
                val rawStatus = string.trim()
                val formattedStatus: String
                if (rawStatus.isNotEmpty()) {
                    val firstChar = rawStatus[0]
                    val uppercasedFirstChar = if (firstChar.isLowerCase()) firstChar.titlecase(Locale.ROOT) else firstChar.toString()
                    formattedStatus = uppercasedFirstChar + rawStatus.substring(1)

                } else formattedStatus = rawStatus

                itemStatus = valueOf(formattedStatus)
            } catch (e: Exception) {
                Timber.d(e)
            }

            return itemStatus

        }

        @JvmStatic
        fun default(integer: Int?): ItemStatus {
            return integer?.let { fromInt(it) } ?: Clean
        }
    }
}
