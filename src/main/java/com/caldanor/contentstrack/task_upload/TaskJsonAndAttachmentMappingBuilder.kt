/*
 * Builds the JSON upload payload for one task together with an AttachmentMapping from attachment
 * GUIDs to local file paths. The public entry serializes the task, adds the task's attachments,
 * then walks its rooms from a cursor, adding each room's attachments and then its items, and for
 * each item its attachments and item changes, nesting arrays under the "attachments", "rooms",
 * "items" and "itemChanges" keys. One AttachmentMapping is passed down the whole walk and filled
 * as attachments are visited. The shared FilePathUtil is given the task, room or item id just
 * before that level's attachments are converted, so conversions depend on this call order.
 */
package com.caldanor.contentstrack.task_upload

import android.content.Context
import android.database.Cursor
import android.util.Pair
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.caldanor.contentstrack.database.entities.ItemChangeEntity
import com.caldanor.contentstrack.database.repository.converter.packout.ItemChangeConverter
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ItemChangeRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.database.util.AttachmentConverter
import com.caldanor.contentstrack.database.util.ItemCursorHelper
import com.caldanor.contentstrack.database.util.RoomCursorHelper
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.model.Room
import com.caldanor.contentstrack.model.RoomAttachment
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.TaskAttachment
import com.caldanor.contentstrack.model.web_api.AttachmentMapping
import com.caldanor.contentstrack.model.web_api.ItemChange
import com.caldanor.contentstrack.repo.packout.IItemChangeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource
import com.caldanor.contentstrack.util.CurrencyUtil
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.GsonFactory

class TaskJsonAndAttachmentMappingBuilder(private val _appContext: Context) {
    private val _gson: Gson = GsonFactory.getGson(true)

    private val _filePathUtil: FilePathUtil = FilePathUtil(_appContext)

    /**
     * Built once, on first use, for this builder instance. associate keeps the last entry when ids
     * repeat, and entries with a null or blank GUID are dropped before mapValues, so the !! cannot
     * fail. For example, rows (1, "a") and (2, null) give {1: "a"}.
     */
    private val _conditionCodeIdToGuidMap: Map<Long, String> by lazy {
        ConditionCodeDatabaseDAOFactory()
            .createConditionCodeRepositoryInstance(_appContext)
            .getAllConditionCodes()
            .associate { entity -> entity.id to entity.guid }
            .filterValues { !it.isNullOrBlank() } // Ignore null/blank GUIDs
            .mapValues { it.value!! }
    }

    /**
     * The item id must be set on the shared FilePathUtil before conversion, because the converter
     * receives that util. Attachments missing a non-blank GUID or full path are left out of both
     * the JSON and the mapping. An "attachments" array is always added, even when it is empty.
     */
    private fun addItemAttachments(itemId: Long, itemJson: JsonObject, mapping: AttachmentMapping) {
        _filePathUtil.setItemID(itemId)

        val attachmentsArray = JsonArray()
        val attachmentSource =
            ItemDatabaseDAOFactory.createItemAttachmentRepositoryInstance(_appContext)
        val attachmentEntities = attachmentSource.getAttachments(itemId)

        attachmentEntities
            .asSequence()
            .map { AttachmentConverter.getItemAttachmentFromEntity(it, _filePathUtil) }
            .mapNotNull {
                val guid = it.guid ?: return@mapNotNull null
                val fullPath = it.fullPath ?: return@mapNotNull null
                if (guid.isBlank() || fullPath.isBlank()) return@mapNotNull null
                // putIfAbsent keeps the first path seen for a repeated GUID. Every valid
                // attachment is still serialized into the array, including ones with a repeated
                // GUID.
                Triple(guid, fullPath, it)
            }
            .forEach { (guid, fullPath, attachment) ->
                mapping.itemMapping.putIfAbsent(guid, fullPath)
                attachmentsArray.add(_gson.toJsonTree(attachment, ItemAttachment::class.java))
            }

        itemJson.add(ATTACHMENTS_NODE, attachmentsArray)
    }

    /**
     * Unlike attachments, the "itemChanges" key is added only when the item has at least one
     * change. An item with no changes has no such key at all.
     */
    private fun addItemChanges(itemId: Long, itemJson: JsonObject, repository: IItemChangeLocalSource) {
        val itemChangeEntities: List<ItemChangeEntity> = repository.getByItemId(itemId)
        if (itemChangeEntities.isNotEmpty()) {
            val itemChangesJson = JsonArray()
            itemChangeEntities
                .asSequence()
                .map { ItemChangeConverter().convertToTransferObject(it) }
                .map { _gson.toJsonTree(it, ItemChange::class.java) }
                .forEach { itemChangesJson.add(it) }
                itemJson.add(ITEM_CHANGES_NODE, itemChangesJson)
        }
    }

    /**
     * Both repositories are created again on each room's call. A null or empty cursor leaves the
     * room without an "items" key. use closes the cursor even if serialization throws.
     */
    private fun addItemsJson(roomId: Long, roomJson: JsonObject, mapping: AttachmentMapping) {
        val itemRepository: IItemLocalSource =
            ItemDatabaseDAOFactory.createItemRepositoryInstance(_appContext)
        val itemChangeRepository: IItemChangeLocalSource =
            ItemChangeRepositoryFactory().createItemChangeRepository(_appContext)
        val cursor: Cursor? = itemRepository.getItems(roomId)

        cursor?.use { c ->
            if (c.moveToFirst()) {
                val itemCursorHelper = ItemCursorHelper(_filePathUtil)
                val itemsArray = JsonArray()

                do {
                    // Derived fields are set inside apply, before toJsonTree, so that they are
                    // included in the serialized item.
                    val item = itemCursorHelper.getItem(c).apply {
                        // Condition code ids with no non-blank GUID in the lazily loaded map
                        // are skipped.
                        conditionCodeGuids = getItemConditionCodeGuids(conditionCodeIds)
                        // A negative cent value is treated as "no cost" and leaves reportedCost
                        // null, while zero and positive values are formatted.
                        reportedCost = reportedCostInCents.takeIf { it >= 0 }?.let {
                            CurrencyUtil.formatCentsToAmount(it)
                        }
                    }

                    val itemJson = _gson.toJsonTree(item, Item::class.java)
                    itemsArray.add(itemJson)

                    // The attachments and changes are added to the same JsonObject that was
                    // already appended to itemsArray, so the array sees them without being
                    // re-added.
                    val itemJsonObject = itemJson.asJsonObject
                    item._id.let { itemId ->
                        addItemAttachments(itemId, itemJsonObject, mapping)
                        addItemChanges(itemId, itemJsonObject, itemChangeRepository)
                    }
                } while (c.moveToNext())

                roomJson.add(ITEMS_NODE, itemsArray)
            }
        }
    }

    /**
     * Same filtering and mapping rules as item attachments, but the room id is set on FilePathUtil
     * and entries go into roomMapping.
     */
    private fun addRoomAttachmentsJson(roomId: Long, json: JsonObject, mapping: AttachmentMapping) {
        _filePathUtil.setRoomID(roomId)
        val repository =
            RoomDatabaseDAOFactory.createAttachmentRepositoryInstance(_appContext)

        val attachments = repository.getAttachments(roomId)
        val attachmentsArray = JsonArray()
        attachments
            .asSequence()
            .map { AttachmentConverter.getRoomAttachmentFromEntity(it, _filePathUtil) }
            .mapNotNull {
                val guid = it.guid ?: return@mapNotNull null
                val fullPath = it.fullPath ?: return@mapNotNull null
                if (guid.isBlank() || fullPath.isBlank()) return@mapNotNull null
                Triple(guid, fullPath, it)
            }
            .forEach { (guid, fullPath, attachment) ->
                mapping.roomMapping.putIfAbsent(guid, fullPath)
                attachmentsArray.add(_gson.toJsonTree(attachment, RoomAttachment::class.java))
            }

        json.add(ATTACHMENTS_NODE, attachmentsArray)
    }

    /**
     * For each room, its attachments are added before its items. addItemsJson later calls
     * setItemID on the same FilePathUtil that setRoomID used here. A null or empty cursor leaves
     * the task without a "rooms" key.
     */
    private fun addRoomsJson(taskId: Long, json: JsonObject, mapping: AttachmentMapping) {
        val roomRepository = RoomDatabaseDAOFactory.createRoomRepositoryInstance(_appContext)
        val cursor: Cursor? = roomRepository.getRooms(taskId)

        cursor?.use { roomCursor ->
            if (roomCursor.moveToFirst()) {
                val roomsArray = JsonArray()
                do {
                    val room: Room = RoomCursorHelper.getRoom(roomCursor)
                    val roomJson: JsonElement = _gson.toJsonTree(room, Room::class.java)
                    roomsArray.add(roomJson)

                    val roomJsonObject = roomJson.asJsonObject
                    room._id.let { roomId ->
                        addRoomAttachmentsJson(roomId, roomJsonObject, mapping)
                        addItemsJson(roomId, roomJsonObject, mapping)
                    }
                } while (roomCursor.moveToNext())

                json.add(ROOMS_NODE, roomsArray)
            }
        }
    }

    /**
     * Runs before any room, so the task id is set on FilePathUtil first and taskMapping is filled
     * before roomMapping and itemMapping.
     */
    private fun addTaskAttachmentsJson(taskId: Long, json: JsonObject, mapping: AttachmentMapping) {
        _filePathUtil.setTaskID(taskId)
        val repository =
            TaskDatabaseDAOFactory.createTaskAttachmentRepositoryInstance(_appContext)
        val attachments = repository.getAttachments(taskId)
        val attachmentsArray = JsonArray()

        attachments
            .asSequence()
            .map { AttachmentConverter.getTaskAttachmentFromEntity(it, _filePathUtil) }
            .mapNotNull {
                val guid = it.guid ?: return@mapNotNull null
                val fullPath = it.fullPath ?: return@mapNotNull null
                if (guid.isBlank() || fullPath.isBlank()) return@mapNotNull null
                Triple(guid, fullPath, it)
            }
            .forEach { (guid, fullPath, attachment) ->
                mapping.taskMapping.putIfAbsent(guid, fullPath)
                attachmentsArray.add(_gson.toJsonTree(attachment, TaskAttachment::class.java))
            }

        json.add(ATTACHMENTS_NODE, attachmentsArray)
    }

    /**
     * A null id array gives an empty array. Ids without a mapped GUID are dropped and the order of
     * the rest is kept. For example, ids [3, 7] with only 7 mapped to "g7" give ["g7"].
     */
    private fun getItemConditionCodeGuids(conditionCodeIds: Array<Long>?): Array<String> {
        return conditionCodeIds?.mapNotNull { id ->
            _conditionCodeIdToGuidMap[id]
        }?.toTypedArray() ?: emptyArray()
    }

    /**
     * Each call starts a fresh AttachmentMapping, and the caller receives it together with the
     * task JSON as an android.util.Pair. Only the "attachments" key is guaranteed on the task
     * JSON; "rooms" appears only when the task has at least one room.
     */
    fun getTaskJsonAndAttachmentMapping(task: Task): Pair<JsonObject, AttachmentMapping> {
        val taskJson: JsonObject = _gson.toJsonTree(task, Task::class.java).asJsonObject
        val attachmentMapping = AttachmentMapping()

        task._id.let {
            addTaskAttachmentsJson(it, taskJson, attachmentMapping)
            addRoomsJson(it, taskJson, attachmentMapping)
        }

        return Pair(taskJson, attachmentMapping)
    }

    companion object {
        private const val ATTACHMENTS_NODE = "attachments"
        private const val ITEMS_NODE = "items"
        private const val ROOMS_NODE = "rooms"
        private const val ITEM_CHANGES_NODE = "itemChanges"
    }
}
