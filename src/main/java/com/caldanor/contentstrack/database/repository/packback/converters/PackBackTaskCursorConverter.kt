/*
 * Maps the current row of a pack-back task Cursor to a PackBackTask. Required columns are read by
 * name, and the status int is used as an ordinal into PackBackStatusEnum. The display attachment,
 * room count and box count columns are read only when the query supplies them. Otherwise those
 * fields keep whatever PackBackTask sets by default. Any failure, such as a missing required
 * column or an out-of-range status, is logged and turned into a null result.
 */
package com.caldanor.contentstrack.database.repository.packback.converters

import android.database.Cursor

import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.repo.ICursorConverter

import timber.log.Timber

object PackBackTaskCursorConverter : ICursorConverter<PackBackTask> {
    /**
     * Does not move the cursor, so it must already sit on a valid row.
     */
    override fun convertNoMove(cursor: Cursor): PackBackTask? {
        return try {
            PackBackTask().apply {
                _id                     = cursor.getLong(cursor.getColumnIndex("_id"))
                taskId                  = cursor.getString(cursor.getColumnIndex("task_id"))
                jobId                   = cursor.getString(cursor.getColumnIndex("job_id"))
                jobCode                 = cursor.getString(cursor.getColumnIndex("job_code"))
                // The column is customer_name, not name.
                name                    = cursor.getString(cursor.getColumnIndex("customer_name"))
                dateCreated             = cursor.getString(cursor.getColumnIndex("date_created"))
                dateChanged             = cursor.getString(cursor.getColumnIndex("date_changed"))
                phone                   = cursor.getString(cursor.getColumnIndex("phone"))
                altPhone                = cursor.getString(cursor.getColumnIndex("alt_phone"))
                street1                 = cursor.getString(cursor.getColumnIndex("street"))
                street2                 = cursor.getString(cursor.getColumnIndex("street_2"))
                street3                 = cursor.getString(cursor.getColumnIndex("street_3"))
                city                    = cursor.getString(cursor.getColumnIndex("city"))
                state                   = cursor.getString(cursor.getColumnIndex("state"))
                country                 = cursor.getString(cursor.getColumnIndex("country"))
                zip                     = cursor.getString(cursor.getColumnIndex("zip"))
                email                   = cursor.getString(cursor.getColumnIndex("email"))
                numItems                = cursor.getInt(cursor.getColumnIndex("num_items"))
                fileSize                = cursor.getLong(cursor.getColumnIndex("file_size"))
                // An out-of-range value throws here, and the whole task becomes null.
                status                  = PackBackStatusEnum.values()[cursor.getInt(cursor.getColumnIndex("status"))]

                // Presence of the guid column signals that the query joined attachment data, and
                // the ext column is then read without a check.
                val dispIndex = cursor.getColumnIndex("guid")

                if (dispIndex != -1) {
                    displayAttachmentId     = cursor.getString(dispIndex)
                    displayAttachmentExt    = cursor.getString(cursor.getColumnIndex("ext"))
                }

                // Queries without the room count leave roomCount at its default instead of
                // failing.
                val roomCountIndex = cursor.getColumnIndex("room_count")

                if (roomCountIndex != -1) {
                    roomCount = cursor.getInt(roomCountIndex)
                }

                // Checked the same way as room_count, so a query may supply either count without
                // the other.
                val boxCountIndex = cursor.getColumnIndex("box_count")

                if (boxCountIndex != -1) {
                    boxCount = cursor.getInt(boxCountIndex)
                }
            }
        } catch (e : Exception) {
            // Logs the failure and yields null for the row, so a caller converting many rows
            // should expect nulls.
            Timber.e(e)
            null
        }
    }
}
