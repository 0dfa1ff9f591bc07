/*
 * Converts Date values to and from JSON strings: reading hands the raw string to DateUtil, and
 * writing formats the instant in UTC.
 */
package com.caldanor.contentstrack.networking.json.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.caldanor.contentstrack.util.DateUtil
import java.time.DateTimeException
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

object DateJsonInOut : TypeAdapter<Date?>() {

    override fun read(reader: JsonReader?): Date? {
        return DateUtil.getDateFromString(reader?.nextString())
    }

    override fun write(writer: JsonWriter?, date: Date?) {
        writer?.value(
            date?.let {
                try{
                    // A null date or a DateTimeException both end up as an empty string; the epoch
                    // instant formats as 1970-1-01T00:00:00.0000000+0000.
                    DateTimeFormatter.ofPattern("yyyy-M-dd'T'HH:mm:ss.SSSSSSSZ")
                        .withZone(ZoneOffset.UTC)
                        .format(it.toInstant())
                }catch (e: DateTimeException){
                    ""
                }
            }.orEmpty()
        )
    }
}
