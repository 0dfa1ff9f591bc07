/*
 * Lets Room store four attachment enum types as integer columns by saving each constant's ordinal
 * and reading it back by indexing values(). Stored numbers therefore depend on constant order.
 * Reordering or inserting constants in ItemAttachment.Type, RoomAttachment.Type,
 * TaskAttachment.PackOutType or TaskAttachment.PackBackType changes what existing rows mean.
 */
package com.caldanor.contentstrack.database.typeConverters

import androidx.room.TypeConverter
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.model.RoomAttachment
import com.caldanor.contentstrack.model.TaskAttachment

class AttachmentTypeConverter {

    @TypeConverter
    fun fromItemAttachmentType(value: ItemAttachment.Type): Int {
        return value.ordinal
    }

    @TypeConverter
    fun toItemAttachmentType(value: Int): ItemAttachment.Type {
        // An integer outside 0 until values().size throws ArrayIndexOutOfBoundsException, and
        // there is no fallback value; the same holds for the other three readers.
        return ItemAttachment.Type.values()[value]
    }

    @TypeConverter
    fun fromRoomAttachmentType(value: RoomAttachment.Type): Int {
        return value.ordinal
    }

    @TypeConverter
    fun toRoomAttachmentType(value: Int): RoomAttachment.Type {
        return RoomAttachment.Type.values()[value]
    }

    @TypeConverter
    fun fromPackOutTaskAttachmentType(value: TaskAttachment.PackOutType): Int {
        return value.ordinal
    }

    @TypeConverter
    fun toPackOutTaskAttachmentType(value: Int): TaskAttachment.PackOutType {
        return TaskAttachment.PackOutType.values()[value]
    }

    @TypeConverter
    fun fromPackBackAttachmentType(value: TaskAttachment.PackBackType): Int {
        return value.ordinal
    }

    @TypeConverter
    fun toPackBackAttachmentType(value: Int): TaskAttachment.PackBackType {
        return TaskAttachment.PackBackType.values()[value]
    }
}
