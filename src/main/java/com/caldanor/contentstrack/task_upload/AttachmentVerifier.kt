/*
 * Deletes attachment records whose image files are missing on disk. It checks the task's own
 * attachments first, then each room of the task, then each item in each room. One FilePathUtil
 * instance is shared by all levels, and each level sets its task, room or item ID on it before
 * asking for file paths. The private checks are reached only through removeBrokenAttachments, so
 * taskID is set before any room or item is checked.
 */
package com.caldanor.contentstrack.task_upload

import android.content.Context
import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.repo.packout.IItemAttachmentLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource
import com.caldanor.contentstrack.util.FilePathUtil
import java.io.File

class AttachmentVerifier(
    context: Context,
    taskRepoFactory: TaskDatabaseDAOFactory,
    roomRepoFactory: RoomDatabaseDAOFactory,
    itemRepoFactory: ItemDatabaseDAOFactory
) {
    private val _taskAttachmentRepo: IBaseAttachmentDAO<TaskAttachmentEntity> =
        taskRepoFactory.createAttachmentRepositoryInstance(context)
    private val _roomAttachmentRepo: IBaseAttachmentDAO<RoomAttachmentEntity> =
        roomRepoFactory.createAttachmentRepositoryInstance(context)
    private val _roomRepo: IRoomLocalSource = roomRepoFactory.createInstance(context)
    private val _itemAttachmentRepo: IItemAttachmentLocalSource =
        itemRepoFactory.createItemAttachmentRepositoryInstance(context)
    private val _itemRepo: IItemLocalSource = itemRepoFactory.createItemRepositoryInstance(context)
    private val _fpu = FilePathUtil(context)

    /**
     * This is the entry point. Only the records returned by getImageAttachments are checked, so
     * other attachment kinds are never removed here.
     */
    fun removeBrokenAttachments(task_id: Long) {
        _fpu.taskID = task_id
        val taskAttachments = _taskAttachmentRepo.getImageAttachments(task_id)
        // A record is kept when its file exists. For example, three task records with one missing
        // file give a one-element delete list.
        val deleteAttachments = taskAttachments
            .filterNot { File(_fpu.getTaskAttachmentFilePath(it.fileName)).exists() }
        // The delete call is skipped when every file is present or the task has no image
        // attachments.
        if (deleteAttachments.isNotEmpty()) {
            _taskAttachmentRepo.deleteAll(*deleteAttachments.toTypedArray())
        }
        checkRoomAttachments(task_id)
    }

    private fun checkRoomAttachments(task_id: Long) {
        _fpu.taskID = task_id
        val rooms = _roomRepo.getRoomEntities(task_id)
        for (room in rooms) {
            // Room attachments are cleaned before the room's items. Both calls set the same roomID
            // on the shared helper.
            removeBrokenRoomAttachments(room.id)
            checkItemAttachments(room.id)
        }
    }

    private fun removeBrokenRoomAttachments(room_id: Long) {
        // The ID is set on the shared helper before room paths are resolved below.
        _fpu.roomID = room_id
        val roomAttachments = _roomAttachmentRepo.getImageAttachments(room_id)
        val deleteAttachments = roomAttachments
            .filterNot { File(_fpu.getRoomAttachmentFilePath(it.fileName)).exists() }
        if (deleteAttachments.isNotEmpty()) {
            _roomAttachmentRepo.deleteAll(*deleteAttachments.toTypedArray())
        }
    }

    private fun checkItemAttachments(room_id: Long) {
        // roomID stays set while each item's paths are resolved in removeBrokenItemAttachments,
        // which changes only itemID.
        _fpu.roomID = room_id
        val items = _itemRepo.getItemEntities(room_id)
        for (item in items) {
            removeBrokenItemAttachments(item.id)
        }
    }

    private fun removeBrokenItemAttachments(item_id: Long) {
        // Each item overwrites itemID, so the paths always use the item currently being checked.
        _fpu.itemID = item_id
        val itemAttachments = _itemAttachmentRepo.getImageAttachments(item_id)
        val deleteAttachments = itemAttachments
            .filterNot { File(_fpu.getItemAttachmentFilePath(it.fileName)).exists() }
        if (deleteAttachments.isNotEmpty()) {
            _itemAttachmentRepo.deleteAll(*deleteAttachments.toTypedArray())
        }
    }
}
