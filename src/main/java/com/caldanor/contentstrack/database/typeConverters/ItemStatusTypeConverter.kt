/*
 * Stores ItemStatus as its ordinal and reads it back by index, so constant order fixes the stored
 * meaning and an out-of-range integer throws.
 */
package com.caldanor.contentstrack.database.typeConverters

import androidx.room.TypeConverter
import com.caldanor.contentstrack.model.ItemStatus

class ItemStatusTypeConverter {
    @TypeConverter
    fun fromItemStatus(value: ItemStatus): Int {
        return value.ordinal
    }

    @TypeConverter
    fun toItemStatus(value: Int): ItemStatus {
        return ItemStatus.values()[value]
    }
}
