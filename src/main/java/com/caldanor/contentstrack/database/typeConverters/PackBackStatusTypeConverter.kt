/*
 * Stores PackBackStatusEnum as its ordinal, writing null as the ordinal of WaitingForDownload.
 * Reading indexes values() without a range check, so a stored null comes back as
 * WaitingForDownload.
 */
package com.caldanor.contentstrack.database.typeConverters

import androidx.room.TypeConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum

class PackBackStatusTypeConverter  {
    @TypeConverter
    fun fromPackBackStatus (pbse: PackBackStatusEnum?): Int {
        return pbse?.ordinal ?: PackBackStatusEnum.WaitingForDownload.ordinal
    }

    @TypeConverter
    fun toPackBackStatus (value: Int) : PackBackStatusEnum {
        return PackBackStatusEnum.values()[value]
    }
}
