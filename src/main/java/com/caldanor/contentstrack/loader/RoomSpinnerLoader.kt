/*
 * Loads the rooms for one task id by turning each row of the repository cursor into a Room, and
 * returns them as an array wrapped in a ResultOrException that the base loader caches and
 * delivers.
 */
package com.caldanor.contentstrack.loader

import android.content.Context

import com.caldanor.contentstrack.database.util.RoomCursorHelper
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.model.Room
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource

import java.util.ArrayList

class RoomSpinnerLoader(context: Context, private val _roomRepository: IRoomLocalSource, private val _taskId: Long) : AbstractObjectOrExceptionLoader<Array<Room>>(context) {

    override fun beforeResultCleared(_lastResult: ResultOrException<Array<Room>>?) {}

    override fun buildResultOrException(): ResultOrException<Array<Room>> {

        val roomList = ArrayList<Room>()
        // use closes the cursor once the rows are copied, and a null cursor leaves the list empty,
        // so the result is an empty array rather than a failure.
        _roomRepository.getRooms(_taskId).use { cursor ->

            if (cursor != null) {

                while (cursor.moveToNext()) {
                    val room = RoomCursorHelper.getRoom(cursor)
                    roomList.add(room)
                }
            }
        }


        val arr = roomList.toTypedArray()

        return ResultOrException(arr)
    }

    override fun doAfterResultsBuilt(result: ResultOrException<Array<Room>>) {

    }
}
