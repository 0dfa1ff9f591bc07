/*
 * Stores TrackingStatus as its ordinal and reads it back by index; an integer outside the constant
 * range throws ArrayIndexOutOfBoundsException.
 */
package com.caldanor.contentstrack.database.typeConverters

import androidx.room.TypeConverter
import com.caldanor.contentstrack.model.TrackingStatus

class TrackingStatusTypeConverter {

    @TypeConverter
    fun fromTrackingStatus(value: TrackingStatus): Int {
        return value.ordinal
    }

    @TypeConverter
    fun toTrackingStatus(value: Int ): TrackingStatus {
        return TrackingStatus.values()[value]
    }
}
