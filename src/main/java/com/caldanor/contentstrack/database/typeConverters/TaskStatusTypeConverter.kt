/*
 * Stores TaskStatus by ordinal, writing null as Normal. Reading falls back to Normal for any
 * integer outside the constant range, so -1 or a too-large value becomes Normal instead of
 * throwing.
 */
package com.caldanor.contentstrack.database.typeConverters

import androidx.room.TypeConverter
import com.caldanor.contentstrack.model.TaskStatus

class TaskStatusTypeConverter {

    @TypeConverter
    public fun fromTaskStatus(status: TaskStatus?): Int {
        return status?.ordinal ?: TaskStatus.Normal.ordinal
    }

    @TypeConverter
    public fun toTaskStatus(int: Int): TaskStatus {
        val statuses = TaskStatus.values()

        return if (int < 0 || int > statuses.lastIndex) TaskStatus.Normal else statuses[int]
    }
}
