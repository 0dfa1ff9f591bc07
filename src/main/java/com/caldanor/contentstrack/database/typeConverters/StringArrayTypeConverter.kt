/*
 * Stores a string array as one comma-joined column. Null or empty arrays become null, and reading
 * splits on commas and drops trailing empty parts, so "a,b,," reads back as [a, b].
 */
package com.caldanor.contentstrack.database.typeConverters

import androidx.room.TypeConverter

class StringArrayTypeConverter {
    @TypeConverter
    fun fromStringArray(data: Array<String>?): String? {
        return if ((data == null) || (data.isEmpty())) null else data.joinToString(",")
    }

    @TypeConverter
    fun toStringArray(string: String?): Array<String>? {
        return if (string == null || string.isEmpty()) null else string.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }
}
