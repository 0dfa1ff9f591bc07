/*
 * Turns the current row of a pack-back item Cursor into a PackBackItem. Columns are looked up by
 * name on each call. A missing required column, a bad status index or any other read error is
 * logged, and the method returns null instead of throwing. The two position helpers move the
 * cursor first and then read either the whole item or just its `_id`.
 */
package com.caldanor.contentstrack.database.repository.packback.converters

import android.database.Cursor

import com.caldanor.contentstrack.database.util.DbBooleanUtil
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.model.web_api.packback.PackBackItem
import com.caldanor.contentstrack.repo.ICursorConverter

import timber.log.Timber

object PackBackItemConverter : ICursorConverter<PackBackItem> {

    // Condition codes are stored as a comma-separated list of guids
    private fun getConditionCodeGuids(cursor: Cursor) : Array<String>? {
        // getColumnIndex gives -1 for an absent column, and reading index -1 throws, which
        // convertNoMove catches.
        val codeGuidString = cursor.getString(cursor.getColumnIndex("condition_codes"))

        // Null and "" both give null. Otherwise the string is split on commas with no trimming, so
        // "a,b" gives ["a", "b"].
        return if (codeGuidString?.isNotEmpty() == true) {
            codeGuidString.split(",").toTypedArray()
        } else {
            null
        }
    }

    private fun getId(cursor: Cursor) = cursor.getLong(cursor.getColumnIndex("_id"))

    /**
     * Reads the row the cursor is on now without moving it, so the caller must position the cursor
     * first.
     */
    override fun convertNoMove(cursor: Cursor): PackBackItem? {
        return try {
            PackBackItem().apply {
                _id                     = getId(cursor)
                guid                    = cursor.getString(cursor.getColumnIndex("guid"))
                itemBarcode             = cursor.getString(cursor.getColumnIndex("item_barcode"))
                boxBarcode              = cursor.getString(cursor.getColumnIndex("box_barcode"))
                roomId                  = cursor.getLong(cursor.getColumnIndex("room_id"))
                age                     = cursor.getFloat(cursor.getColumnIndex("age"))
                brand                   = cursor.getString(cursor.getColumnIndex("brand"))
                model                   = cursor.getString(cursor.getColumnIndex("model"))
                category                = cursor.getString(cursor.getColumnIndex("cat"))
                selector                = cursor.getString(cursor.getColumnIndex("sel"))
                description             = cursor.getString(cursor.getColumnIndex("description"))
                // The flags are stored as integers, and DbBooleanUtil decides which values count
                // as set.
                hasImages               = DbBooleanUtil.isSet(cursor.getInt(cursor.getColumnIndex("has_images")))
                hasNotes                = DbBooleanUtil.isSet(cursor.getInt(cursor.getColumnIndex("has_notes")))
                quantity                = cursor.getFloat(cursor.getColumnIndex("qty"))
                // The stored int is an ordinal into ItemStatus; a value outside the enum throws
                // and makes the whole item null.
                status                  = ItemStatus.values()[cursor.getInt(cursor.getColumnIndex("status"))]
                containerId             = cursor.getString(cursor.getColumnIndex("container_id"))
                containerName           = cursor.getString(cursor.getColumnIndex("container_name"))
                conditionCodeGuids      = getConditionCodeGuids(cursor)

                // The display attachment columns are optional. When the guid column is absent,
                // both fields keep their defaults, and the ext column is expected only when the
                // guid column is present.
                val dispIndex = cursor.getColumnIndex("display_attachment_guid")
                if (dispIndex != -1) {
                    displayAttachmentGuid   = cursor.getString(dispIndex)
                    displayAttachmentExt    = cursor.getString(cursor.getColumnIndex("display_attachment_ext"))
                }
            }
        } catch (e: Exception) {
            // Any read failure drops the whole row rather than returning a part-filled item.
            Timber.e(e)
            return null
        }
    }

    /**
     * A null cursor or a position out of range gives null rather than an exception.
     */
    fun getItem(cursor: Cursor?, position: Int): PackBackItem? {
        return if (cursor != null && cursor.moveToPosition(position)) {
            convertNoMove(cursor)
        } else {
            null
        }
    }

    /**
     * Returns -1 when there is no cursor or no row at that position.
     */
    fun getItemId(cursor: Cursor?, position: Int): Long {
        return if (cursor != null && cursor.moveToPosition(position)) {
            getId(cursor)
        } else {
            -1
        }
    }
}
