/*
 * Unpacks a pack-back task's zip into the task's directory, parses the task data file from it as
 * JSON, and writes the task attachments, rooms, room attachments, items, item attachments and
 * notes to the database. The order of the writes matters: rooms are inserted first because each
 * insert writes the new row id back into the room's _id, which the room attachment and item
 * helpers then copy as roomId. Items are likewise inserted before their attachments and notes so
 * those pick up the item's database id. The private helpers flatten nested arrays while stamping
 * each child with its parent's id.
 */
package com.caldanor.contentstrack.service.packback

import com.google.gson.stream.JsonReader
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackItemConverter
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackRoomConverter
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackTaskAttachmentConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackImportItem
import com.caldanor.contentstrack.model.web_api.packback.PackBackImportRoom
import com.caldanor.contentstrack.model.web_api.packback.PackBackImportTask
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemAttachment
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemNote
import com.caldanor.contentstrack.model.web_api.packback.PackBackRoomAttachment
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.model.web_api.packback.PackBackTaskAttachment
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory
import com.caldanor.contentstrack.util.GsonFactory
import com.caldanor.contentstrack.util.UnZipper4j
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

class PackBackTaskImporter(
        private val _repositoryFactory: IPackBackRepositoryFactory,
        private val _fileUtil: IPackBackFileUtil) {


    /**
     * Flattens every item's attachments into one list, first setting each attachment's itemId to
     * its item's _id; an item with null attachments adds nothing. Must run after importItems so
     * _id already holds the inserted row id.
     */
    private fun getPackBackItemAttachments(items: Array<PackBackImportItem>): List<PackBackItemAttachment> {
        val attachments = mutableListOf<PackBackItemAttachment>()
        items.forEach { item ->
            item.attachments?.onEach {
                // add the item id here
                it.itemId = item._id
            }
            attachments.addAll(item.attachments?.toList() ?: emptyList())
        }

        return attachments
    }

    /**
     * Works like the attachment flattening, for notes, and carries the same requirement that
     * importItems has already run.
     */
    private fun getPackBackItemNotes(items : Array<PackBackImportItem>):List<PackBackItemNote> {
        val notes = mutableListOf<PackBackItemNote>()
        items.forEach { item ->
            item.notes?.onEach {
                it.itemId = item._id
            }
            notes.addAll(item.notes?.toList() ?: emptyList())
        }

        return notes
    }


    /**
     * Tags each item with its room's _id, which importRooms has replaced with the inserted row id,
     * and collects all items from all rooms into one array.
     */
    private fun getPackBackItems(rooms: Array<PackBackImportRoom>): Array<PackBackImportItem> {
        val items = mutableListOf<PackBackImportItem>()
        rooms.forEach { room ->
            room.items?.onEach { item ->
                item.roomId = room._id
            }

            items.addAll(room.items?.toList() ?: emptyList())
        }
        return items.toTypedArray()
    }


    /**
     * Collects every room's attachments with roomId set; a room whose attachments are null adds
     * nothing.
     */
    private fun getRoomAttachments(rooms: Array<PackBackImportRoom>): Array<PackBackRoomAttachment> {
        val attachments = mutableListOf<PackBackRoomAttachment>()
        for (room in rooms) {
            val roomId = room._id
            room.attachments?.forEach { attach ->
                attach.roomId = roomId
                attachments.add(attach)
            }

        }

        return attachments.toTypedArray()
    }


    @Throws(FileNotFoundException::class)
    private fun getTask(file: File): PackBackImportTask? {
        // The reader is closed by use even if parsing throws; a null result from Gson is turned
        // into an IOException by importTask.
        InputStreamReader(FileInputStream(file), Charsets.UTF_8).use {
            val gson = GsonFactory.getGson(true)
            return gson.fromJson(JsonReader(it), PackBackImportTask::class.java)
        }
    }


    private fun importItemAttachments(items : Array<PackBackImportItem>) {
        val attachments = getPackBackItemAttachments(items)
        val repository = _repositoryFactory.createPackBackItemAttachmentRepository()
        repository.create(attachments.toTypedArray())
    }

    private fun importItemNotes(items : Array<PackBackImportItem>) {
        val notes = getPackBackItemNotes(items)
        val repository = _repositoryFactory.createPackBackItemNoteRepository()
        repository.create(notes.toTypedArray())
    }

    private fun importItems(items: Array<PackBackImportItem>) {
        val repository = _repositoryFactory.createPackBackItemRepository()
        val converter = PackBackItemConverter()
        for (item in items) {
            val entity = converter.convertFromTransferObject(item)
            // Writing the row id back into item._id is what gives the later attachment and note
            // rows their itemId.
            item._id = repository.insert(entity)
        }
    }

    private fun importRoomAttachments(rooms: Array<PackBackImportRoom>) {
        val attachments = getRoomAttachments(rooms)
        val repository = _repositoryFactory.createPackBackRoomAttachmentRepository()
        repository.create(attachments)
    }

    private fun importRooms(taskDbId: Long, rooms: Array<PackBackImportRoom>) {
        val room_repository = _repositoryFactory.createPackBackRoomRepository()
        val room_converter = PackBackRoomConverter()
        for (room in rooms) {
            // Set before conversion so the room entity carries the link to the task row.
            room.taskDbId = taskDbId
            val room_entity = room_converter.convertFromTransferObject(room)
            // The row id replaces the parsed _id, so later steps link children to the database
            // row.
            room._id = room_repository.insert(room_entity)
        }
    }

    private fun importTaskAttachments(taskDbId: Long, taskAttachments: Array<PackBackTaskAttachment>){

        // Every attachment is pointed at the task's database id before conversion; an empty array
        // leads to an insertAll with no entities.
        taskAttachments.onEach { it.taskId = taskDbId }
        val attachments_repo = _repositoryFactory.createPackBackTaskAttachmentRepository()
        val attachment_converter = PackBackTaskAttachmentConverter()
        val attachmentEntities = attachment_converter
                .convertListFromTransferObjectList(taskAttachments.toList()).toTypedArray()
        attachments_repo.insertAll(*attachmentEntities)
    }


    /**
     * Does nothing when taskId is null; otherwise task._id must already hold the task's row id.
     */
    @Throws(IOException::class)
    fun importTask(task: PackBackTask, zipFilePath:String) {

        // the _id is the id in the database for the task, populated in a previous step.
        // the taskId names the directory holding the task's files.


        val taskId = task.taskId
        if (taskId != null) {
            val parentDir = _fileUtil.getDirectory(taskId).absolutePath
            try {
                // An unzip failure is only logged; the import still goes on, and if the data file
                // was never extracted, opening it in getTask throws FileNotFoundException.
                UnZipper4j.unzipAll(zipFilePath, parentDir)
            } catch (e: Exception) {
                Timber.e(e, "Failed to Unzip PackBack ${task.jobCode} zip: $zipFilePath")
            }

            // A data file that parses to null aborts the import before any database write.
            val importTask = getTask(_fileUtil.getTaskDataFile(taskId))
                    ?: throw IOException("Could not get pack back from JSON")
            // Write to database
            val tkDbId = task._id

            importTaskAttachments(tkDbId, importTask.taskAttachments ?: emptyArray())

            // Null rooms become an empty array, so every later step runs but writes nothing.
            val rooms = importTask.rooms ?: emptyArray<PackBackImportRoom>()
            importRooms(tkDbId, rooms)
            importRoomAttachments(rooms)

            // Built only after importRooms, otherwise items would get room ids from the JSON
            // rather than from the database.
            val items = getPackBackItems(rooms)
            importItems(items)
            importItemAttachments(items)
            importItemNotes(items)

        }
    }
}
