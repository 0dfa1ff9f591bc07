/*
 * Builds an audio attachment from the cursor's current row, filling its id, owning item id and
 * file name from the _id, item_id and fileName columns.
 */
package com.caldanor.contentstrack.database.util

import android.database.Cursor
import android.provider.BaseColumns

import com.caldanor.contentstrack.model.AudioAttachment

import app.xss.model.XssAttachment

object ItemAttachmentCursorHelper {

    private fun fillAttachment(cursor: Cursor, att : XssAttachment) {
        att.id =  cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
        att.parentId = cursor.getLong(cursor.getColumnIndex("item_id"))
        att.fileName = cursor.getString(cursor.getColumnIndex("fileName"))
    }

    /**
     * JvmStatic lets Java callers invoke this as a static method on the object.
     */
    @JvmStatic
    fun getItemAudioAttachment(cursor: Cursor) : AudioAttachment {
        val attachment = AudioAttachment()
        fillAttachment(cursor, attachment)
        return attachment
    }
}
