/*
 * Room converters for Date columns stored as text. Writing formats the instant in UTC, and reading
 * passes non-empty text to DateUtil; null and empty text map to each other.
 */
package com.caldanor.contentstrack.database.typeConverters

import androidx.room.TypeConverter
import com.caldanor.contentstrack.util.DateUtil
import java.time.DateTimeException
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

interface DateTypeConverter {
    @TypeConverter
    fun fromDate(value: Date?): String {
        return if (value != null) {
            var date = ""
            try {
                // The month is unpadded (M) and Z prints an offset such as +0000. If a
                // DateTimeException is thrown here, it is swallowed and an empty string is stored.
                date = DateTimeFormatter.ofPattern("yyyy-M-dd'T'HH:mm:ss.SSSSSSSZ")
                    .withZone(ZoneOffset.UTC)
                    .format(value.toInstant())
            } catch (ignored: DateTimeException) {}
            date ?: ""
        } else {
            ""
        }
    }

    @TypeConverter
    fun toDate(date: String): Date? {
        return if (date.isNotEmpty()) DateUtil.getDateFromString(date) else null
    }
}
