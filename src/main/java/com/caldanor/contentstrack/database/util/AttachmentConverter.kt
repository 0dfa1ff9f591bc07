/*
 * Builds attachment model objects from database rows, either a raw Cursor or a Room entity, and
 * fills in each one's fullPath through the supplied FilePathUtil. Item and room attachments take
 * their path straight from the file name. Task attachments of type Authorization are
 * special-cased: their file name gains an ".html" suffix and the path is built from the comment
 * instead.
 */
package com.caldanor.contentstrack.database.util

import android.database.Cursor
import android.os.Build
import androidx.annotation.RequiresApi
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity
import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.packout.ItemAttachmentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.RoomAttachmentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.TaskAttachmentConverter
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.model.RoomAttachment
import com.caldanor.contentstrack.model.TaskAttachment
import com.caldanor.contentstrack.util.FilePathUtil

internal object AttachmentConverter {

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun getTaskAttachmentFromCursor(cursor: Cursor, fpu: FilePathUtil): TaskAttachment {
        val taskAttachment = TaskAttachment()

        taskAttachment.fileName = cursor.getString(cursor.getColumnIndex("filename"))
        // The type column holds a PackOutType ordinal and must lie within values(). It is read
        // before the path branch below because that branch depends on it.
        taskAttachment.type = TaskAttachment.PackOutType.values()[cursor.getInt(cursor.getColumnIndex("type"))]

        // Example: an Authorization row with filename "auth" and comment "c1" ends with fileName
        // "auth.html" and a path built from "c1.html". On this branch the object's comment field
        // is left unset.
        taskAttachment.fullPath = if (taskAttachment.type == TaskAttachment.PackOutType.Authorization) {
            taskAttachment.fileName = taskAttachment.fileName + ".html"
            fpu.getTaskAttachmentFilePath(cursor.getString(cursor.getColumnIndex("comment")) + ".html")
        }
        else {
            taskAttachment.comment = cursor.getString(cursor.getColumnIndex("comment"))
            fpu.getTaskAttachmentFilePath(taskAttachment.fileName)
        }

        // The remaining columns are looked up by name, so the cursor's query must select task_id,
        // _id, added_by_user and guid.
        taskAttachment.parentId = cursor.getLong(cursor.getColumnIndex("task_id"))
        taskAttachment.id = cursor.getLong(cursor.getColumnIndex("_id"))
        taskAttachment.addedByUser = cursor.getString(cursor.getColumnIndex("added_by_user"))
        taskAttachment.guid = cursor.getString(cursor.getColumnIndex("guid"))

        return taskAttachment
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun getTaskAttachmentFromEntity(
        taskAttachmentEntity: TaskAttachmentEntity,
        fpu: FilePathUtil
    ): TaskAttachment {
        val converter = TaskAttachmentConverter()

        val taskAttachment = converter.convertToTransferObject(taskAttachmentEntity)

        // After conversion, only fullPath changes, plus the ".html" suffix on fileName for
        // Authorization, following the same rule as the cursor version.
        taskAttachment.fullPath = if (taskAttachment.type != TaskAttachment.PackOutType.Authorization) {
            fpu.getTaskAttachmentFilePath(taskAttachment.fileName)
        } else {
            taskAttachment.fileName = taskAttachment.fileName + ".html"
            fpu.getTaskAttachmentFilePath(taskAttachment.comment + ".html")
        }

        return taskAttachment
    }

    @JvmStatic
    fun getItemAttachmentFromEntity(itemAttachmentEntity: ItemAttachmentEntity, fpu: FilePathUtil): ItemAttachment {
        return ItemAttachmentConverter().convertToTransferObject(itemAttachmentEntity).apply {
            // The full path always comes from the converted file name; there is no type-specific
            // rule for items or rooms.
            this.fullPath = fpu.getItemAttachmentFilePath(this.fileName)
        }
    }

    @JvmStatic
    fun getRoomAttachmentFromEntity(roomAttachmentEntity: RoomAttachmentEntity, fpu: FilePathUtil) : RoomAttachment {
        return RoomAttachmentConverter().convertToTransferObject(roomAttachmentEntity).apply {
            this.fullPath = fpu.getRoomAttachmentFilePath(this.fileName)
        }
    }
}
