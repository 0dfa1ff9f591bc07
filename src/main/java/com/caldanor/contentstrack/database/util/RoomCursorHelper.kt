/*
 * Reads Room data from cursor rows. The overloads that take a position move the cursor first and
 * return -1 or null when that position cannot be reached. The others read wherever the cursor
 * already points, so callers must position it.
 */
package com.caldanor.contentstrack.database.util

import android.database.Cursor
import android.provider.BaseColumns

import com.caldanor.contentstrack.model.Room
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.model.RoomType

object RoomCursorHelper {
        @JvmStatic
        fun getRoom(cursor: Cursor): Room {
            val room = Room()
            room.numberOfItems = cursor.getLong(cursor.getColumnIndex("i_count"))
            // Only b_count uses getColumnIndexOrThrow, so a missing b_count column raises
            // IllegalArgumentException.
            room.numberOfBoxes = cursor.getInt(cursor.getColumnIndexOrThrow("b_count"))
            room._id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
            room.taskId = cursor.getLong(cursor.getColumnIndex("task_id"))
            room.name = cursor.getString(cursor.getColumnIndex("name"))
            room.displayImageID = cursor.getLong(cursor.getColumnIndex("display_attachment"))
            room.displayAttachmentPath = cursor.getString(cursor.getColumnIndex("display_attachment_path"))
            val level =
                cursor.getInt(cursor.getColumnIndex("level"))
            val type =
                cursor.getInt(cursor.getColumnIndex("type"))
            // level and type are stored as enum ordinals; a value outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            room.level = RoomLevel.values()[level]
            room.type = RoomType.values()[type]
            return room
        }

        fun getID(cursor: Cursor): Long {
            return cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
        }

        fun getRoomLevel(cursor: Cursor): Int {
            return cursor.getInt(cursor.getColumnIndex("level"))
        }

        /**
         * Returns the 0-based index of the first row whose level matches and leaves the cursor on
         * that row; for levels 0,1,1 and level 1 it returns 1. An empty cursor gives -1. With no
         * match, the scan runs past the end and returns the last index, 2 in that example.
         */
        fun positionOfFirstRoomInLevel(cursor: Cursor, level: Int) : Int {
            var currentPos = -1
            if (cursor.moveToFirst()) {
                do {
                    currentPos++
                    val currentLevel = getRoomLevel(cursor)
                    if (currentLevel == level) {
                        return currentPos
                    }
                } while (cursor.moveToNext())
            }
            return currentPos
        }

        fun getID(cursor: Cursor, position: Int): Long {
            return if (cursor.moveToPosition(position)) {
                getID(cursor)
            } else -1
        }

        fun getRoomLevel(cursor: Cursor, position: Int): Int {
            return if (cursor.moveToPosition(position)) {
                getRoomLevel(cursor)
            } else -1
        }

        fun getRoom(cursor: Cursor, position: Int): Room? {
            return if (cursor.moveToPosition(position)) {
                getRoom(cursor)
            } else null
        }
    }
