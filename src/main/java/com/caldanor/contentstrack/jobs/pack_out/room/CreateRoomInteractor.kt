/*
 * Saves a new room. When there are no edited images it first clears temporary attachments. It then
 * converts the Room transfer object to a database entity and hands it to
 * CreateDBRecordAndAttachAttachments, whose insert result is returned. createRoom does this work
 * on the calling thread, while createRoomAsync runs the same steps in a background coroutine.
 */
package com.caldanor.contentstrack.jobs.pack_out.room

import android.content.Context
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.database.repository.converter.packout.RoomConverter
import com.caldanor.contentstrack.model.Room
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.attachments.CreateDBRecordAndAttachAttachments
import com.caldanor.contentstrack.util.attachments.DeleteTempAttachmentsInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateRoomInteractor(
    private val room: Room,
    private val hasEditedImages: Boolean,
    private val roomLocalSource: IRoomLocalSource,
    private val roomConverter: RoomConverter,
    private val filePathUtil: FilePathUtil,
    private val applicationContext: Context
) {
    fun createRoom(): Long {
        // Without edited images, the temporary attachments are deleted.
        if (!hasEditedImages) {
            val deleteAttachmentsInteractor = DeleteTempAttachmentsInteractor(
                ModelType.Room,
                filePathUtil.tempDirectoryName,
                applicationContext
            )
            deleteAttachmentsInteractor.deleteAttachments()
        }

        // Conversion and insert start only after any deletion has finished, because all of these
        // steps run in order on the same thread.
        val roomEntity = roomConverter.convertFromTransferObject(room)
        // Whatever insertRecordAndAttachImages returns is passed straight back to the caller.
        return CreateDBRecordAndAttachAttachments(
            roomLocalSource,
            applicationContext,
            roomEntity,
            ModelType.Room,
            filePathUtil
        ).insertRecordAndAttachImages()
    }

    /**
     * Launched in GlobalScope on Dispatchers.Default, so no screen's lifecycle cancels it. The
     * value returned by createRoom is discarded, leaving the caller only able to join or cancel
     * the Job.
     */
    fun createRoomAsync(): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            createRoom()
        }
    }
}
