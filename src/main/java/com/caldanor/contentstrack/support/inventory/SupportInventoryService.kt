/*
 * Builds a sample inventory in the local database: one task, a set of rooms for each level, a set
 * of items in each room, and JPEG image attachments for all of them. onHandleIntent reads a task
 * name, an optional image path and the level settings from the intent. It then runs
 * createInventory between a start message and a stop message sent to an optional ResultReceiver.
 * createInventory walks through levels, rooms and items, inserting rows through createTask,
 * createRoom and createItem, and writes the same image bytes to one file per attachment through
 * the create*Image methods. One FilePathUtil and one running image counter are shared across the
 * whole walk, so the util's IDs are set before each directory call and file write.
 */
package com.caldanor.contentstrack.support.inventory

import android.app.IntentService
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.content.ContextCompat
import app.xss.model.XssAttachment
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.repository.converter.packout.ItemAttachmentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.ItemConverter
import com.caldanor.contentstrack.database.repository.converter.packout.RoomAttachmentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.RoomConverter
import com.caldanor.contentstrack.database.repository.converter.packout.TaskAttachmentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.TaskConverter
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.model.Room
import com.caldanor.contentstrack.model.RoomAttachment
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.model.RoomType
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.TaskAttachment
import com.caldanor.contentstrack.model.TaskStatus
import com.caldanor.contentstrack.util.CurrencyUtil
import com.caldanor.contentstrack.util.DateUtil
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.ImageUtil
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

class SupportInventoryService : IntentService("SupportInventoryService") {
    // Class properties
    private var _receiver: ResultReceiver? = null
    /**
     * The repositories and builders are lazy because they need applicationContext, which the
     * service has only after it is attached. They are first built on use inside onHandleIntent.
     */
    private val _taskRepository by lazy {
        TaskDatabaseDAOFactory.createTaskRepositoryInstance(applicationContext)
    }
    private val _taskAttachmentRepository by lazy {
        TaskDatabaseDAOFactory.createTaskAttachmentRepositoryInstance(applicationContext)
    }
    /**
     * The converters need no context, so they are created eagerly. Each one turns a model object
     * into the form its repository inserts or updates.
     */
    private val _taskAttachmentConverter = TaskAttachmentConverter()

    private val _roomRepository by lazy {
        RoomDatabaseDAOFactory.createInstance(applicationContext)
    }
    private val _roomAttachmentRepository by lazy {
        RoomDatabaseDAOFactory.createAttachmentRepositoryInstance(applicationContext)
    }
    private val _roomAttachmentConverter = RoomAttachmentConverter()

    private val _itemRepository by lazy {
        ItemDatabaseDAOFactory.createItemRepositoryInstance(applicationContext)
    }
    private val _itemConditionCodesRepository by lazy {
        ConditionCodeDatabaseDAOFactory().createItemConditionCodeRepositoryInstance(applicationContext)
    }
    private val _conditionCodeRepository by lazy {
        ConditionCodeDatabaseDAOFactory().createInstance(applicationContext)
    }
    private val _itemConverter = ItemConverter()
    private val _itemAttachmentRepository by lazy {
        ItemDatabaseDAOFactory.createItemAttachmentRepositoryInstance(applicationContext)
    }
    private val _itemAttachmentConverter = ItemAttachmentConverter()
    /**
     * Used for every item whose status is not Replace (see setItemCategorySelector).
     */
    private val _supportCleanCatSelBuilder by lazy {
        SupportCleanCatSelBuilder(applicationContext)
    }
    /**
     * Used only for items with ItemStatus.Replace, to set department, category and subcategory.
     */
    private val _supportReplaceCatSelBuilder by lazy {
        SupportReplaceCatSelBuilder(applicationContext)
    }

    // Copies the image bytes to the file provided
    private fun copyImageToFile(bytes: ByteArray, imageFile: File) {
        // If anything fails, the error is logged and swallowed, so callers still insert an
        // attachment row for the file name even when the bytes were not written.
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile()
            }

            // use closes the buffered stream even if write throws. An existing file is overwritten
            // from the start.
            imageFile.outputStream().buffered().use { output ->
                output.write(bytes)
                output.flush()
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to copy image bytes")
        }
    }

    // Creates the specified attachment type (e.g. task, room, item)
    private fun createAttachment(
        forModel: ModelType,
        parentID: Long,
        imageFileName: String
    ): XssAttachment {
        // Task and Item attachments are tagged as images. RoomAttachment gets no type here and
        // keeps its default.
        val attachment: XssAttachment = when (forModel) {
            ModelType.Task -> TaskAttachment().apply {
                type = TaskAttachment.PackOutType.Image
            }
            ModelType.Room -> RoomAttachment()
            ModelType.Item -> ItemAttachment().apply {
                type = ItemAttachment.Type.Image
            }
        }

        // Returned as the shared XssAttachment type, so each caller casts it back to its concrete
        // class before inserting it.
        attachment.apply {
            this.parentId = parentID
            this.fileName = imageFileName
        }

        return attachment
    }

    // Creates the file for the relevant model type
    private fun createImageFile(
        forModel: ModelType,
        parentID: Long,
        imageBytes: ByteArray,
        filePathUtil: FilePathUtil,
        imageNumber: Int
    ): File  {
        // Example: Item, parent 7, image 4 gives IMG_ITEM_7_4.jpg, placed in the item attachment
        // path that filePathUtil resolves.
        val imageFileName = getImageFileName(forModel, parentID, imageNumber)
        val imageFile = getAttachmentFile(forModel, filePathUtil, imageFileName)

        copyImageToFile(imageBytes, imageFile)

        return imageFile
    }

    // Creates the inventory based off of the provided configuration
    private fun createInventory(
        taskName: String,
        imagePath: String?,
        levels: List<SupportInventoryLevelInfo>
    ) {
        // With no levels, nothing is created, not even the task. The caller still sends its start
        // and stop messages.
        if (levels.isEmpty()) return
        val filePathUtil = FilePathUtil(applicationContext)
        // One counter across task, rooms and items. It numbers the image files, so every file name
        // also carries its parent ID.
        var imageCount = 0
        val levelCount = levels.count()
        val task = createTask(taskName)
        val taskID = task._id

        // Get the image to use for the attachments
        val imageBytes: ByteArray? =
            if (imagePath.isNullOrBlank()) {
                ByteArrayOutputStream().use {
                    val icon = ContextCompat
                        .getDrawable(applicationContext, R.drawable.ic_launcher_foreground)
                    (icon as BitmapDrawable).bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                    it.toByteArray()
                }
            } else {
                // This result may be null. In that case every imageBytes?.let block is skipped,
                // and rows are created with no attachments.
                ImageUtil.resizeImageAndOrient(imagePath)
            }

        // The task image is always number 1. The counter goes up before the directory check, so a
        // failed directory still uses up a number.
        imageBytes?.let {
            filePathUtil.taskID = taskID
            imageCount++
            if (filePathUtil.createTaskAttachmentDirectory()) {
                createTaskImage(task, it, filePathUtil, imageCount)
            }
        }

        // Worked count for one level with 2 rooms, 3 items and imageCount 2: task 1, room 0 gets
        // 2, its items get 3–8, room 1 gets 9, its items get 10–15.
        for ((index, levelInfo) in levels.withIndex()) {
            val roomCount = levelInfo.roomCount

            for (roomIdx in 0 until roomCount) {
                val room = createRoom(taskID, levelInfo.level, roomIdx)
                val roomID = room._id

                imageBytes?.let {
                    imageCount++
                    filePathUtil.roomID = roomID
                    if (filePathUtil.createRoomAttachmentDirectory()) {
                        createRoomImage(room, it, filePathUtil, imageCount)
                    }
                }

                // This is the total over every level, not just this room, so each item's progress
                // fraction uses the whole inventory as its denominator.
                val totalItemCount = totalItemCount(levels)

                // Item indexes restart at 0 in every room. Barcodes stay distinct because they
                // include roomID.
                for (itemIdx in 0 until levelInfo.itemCount) {
                    val item = createItem(roomID, taskName, itemIdx)
                    val itemID = item._id

                    imageBytes?.let {
                        filePathUtil.itemID = itemID
                        // Here, unlike task and room, the counter goes up only inside the
                        // successful directory branch. The first image of each item (imageIdx 0)
                        // becomes its display attachment.
                        if (filePathUtil.createItemAttachmentDirectory()) {
                            for (imageIdx in 0 until levelInfo.imageCount) {
                                imageCount++
                                createItemImage(item, it, filePathUtil, imageCount, imageIdx == 0)
                            }
                        }
                    }

                    // Example: for totals of 6 items, itemIdx 2 sends 2/6 ≈ 0.33. If
                    // totalItemCount were 0, this loop would not run.
                    val progress: Float = itemIdx.toFloat() / totalItemCount.toFloat()
                    sendProgressMessage(progress)
                }

                // roomIdx/roomCount and index/levelCount are sent after each room and each level,
                // and 1.0 is sent once at the end.
                val progress: Float = roomIdx.toFloat() / roomCount.toFloat()
                sendProgressMessage(progress)
            }

            val progress: Float = index.toFloat() / levelCount.toFloat()
            sendProgressMessage(progress)
        }

        sendProgressMessage(1.0f)
    }

    // Creates the item for the relevant room
    // Chooses a random status, condition code, and category and selector
    private fun createItem(roomID: Long, taskName: String, itemIndex: Int): Item {
        val item = Item()
        item.roomId = roomID
        // The status is picked uniformly from all ItemStatus values. It later decides which
        // category builder runs.
        val statusValues = ItemStatus.values()
        val statusIdx = Random.nextInt(statusValues.size)
        item.status =
            if (statusIdx >= 0 && statusIdx <= statusValues.lastIndex)
                statusValues[statusIdx]
            else
                ItemStatus.Clean
        item.description = "Item $itemIndex"
        item.quantity = 5.0f
        item.brand = "CT Brand"
        item.model = "CT Model"
        item.category = ""
        item.selector = ""
        item.age = 3.0f
        item.comments = "Lots and lots of comments that make no sense."
        // Example: task "JOB", roomID 12, item 3 gives item barcode JOB-000012-000003 and box
        // barcode JOB-box-000012. %06d pads to six digits but never cuts longer numbers.
        item.itemBarcode =
            taskName + "-" + String.format(Locale.ROOT, "%06d", roomID) + "-" + String.format(
                Locale.ROOT,
                "%06d",
                itemIndex
            )
        item.boxBarcode = taskName + "-box-" + String.format(Locale.ROOT, "%06d", roomID)
        // -1 stands until createItemImage replaces it with the first image's attachment ID.
        item.displayAttachmentId = -1
        item.addedDate = DateUtil.getOffsetUtcNow()
        item.addedByUser = UserInfo.current.name
        item.departmentId = -1L
        item.categoryId = -1L
        item.subCategoryId = -1L
        item.attributes = ""
        item.descriptionChanged = false
        item.addedByGuid = UserInfo.current.guid
        item.modifiedByGuid = UserInfo.current.guid
        item.modifiedDate = DateUtil.getOffsetUtcNow()
        item.reportedCostInCents = CurrencyUtil.parseAmountToCents("15")
        item.unit = "EA"
        item.displayAttachmentPath = null
        item.hasVoiceMemo = false

        // Create random condition code
        val conditionCodes = _conditionCodeRepository.getAllConditionCodes()
        if (conditionCodes.isNotEmpty()) {
            val conditionCodeIndex = Random.nextInt(conditionCodes.size)
            val conditionCodeId = if (conditionCodeIndex >= 0 && conditionCodeIndex <= conditionCodes.lastIndex)
                conditionCodes[conditionCodeIndex].id
            else
                conditionCodes.first().id
            item.conditionCodeIds = arrayOf(conditionCodeId)
        }

        // Must run after status is set, because the builder is chosen by status.
        setItemCategorySelector(item)

        // The generated row ID is stored on the item before the condition-code links are inserted,
        // since those links are keyed by it.
        item._id = _itemRepository.insert(_itemConverter.convertFromTransferObject(item))

        _itemConditionCodesRepository.insertItemConditionCodes(item._id,
            item.conditionCodeIds ?: emptyArray()
        )
        return item
    }

    // Creates the item image and the relevant entry in the database
    private fun createItemImage(item: Item, imageBytes: ByteArray,
                                filePathUtil: FilePathUtil, imageNumber: Int, isDisplay: Boolean) {
        val itemID = item._id
        // Only the file's name is recorded on the attachment. The directory comes from
        // filePathUtil's current itemID.
        val imageFileName = createImageFile(
            ModelType.Item, itemID, imageBytes,
            filePathUtil, imageNumber
        ).name
        val itemAttachment = createAttachment(ModelType.Item, itemID, imageFileName) as ItemAttachment

        itemAttachment.id =
            _itemAttachmentRepository.insert(_itemAttachmentConverter.convertFromTransferObject(itemAttachment))

        // Only the display image rewrites the item row, so that displayAttachmentId points at this
        // attachment.
        if (isDisplay) {
            item.displayAttachmentId = itemAttachment.id
            _itemRepository.update(_itemConverter.convertFromTransferObject(item))
        }
    }

    // Creates the room for this task and chooses a random type
    private fun createRoom(taskID: Long, level: RoomLevel?, roomIndex: Int): Room {
        // Choose a random room type to use
        val roomValues = RoomType.values()
        // The type is random. The else branch falls back to Family_Room.
        val roomIdx = Random.nextInt(roomValues.size)
        val roomType: RoomType =
            if (roomIdx >= 0 && roomIdx <= roomValues.lastIndex)
                roomValues[roomIdx]
            else
                RoomType.Family_Room
        // Underscores in the type's string become spaces. For example, Family_Room with index 2
        // becomes "Family Room 2".
        val roomName = "${roomType.toString().replace('_', ' ')} $roomIndex"

        val room = Room().apply {
            this.taskId = taskID
            this.level = level
            this.name = roomName
            this.type = roomType
            // -1 means no display image yet. createRoomImage sets it once an attachment exists.
            this.displayImageID = -1L
            this.displayAttachmentPath = null
        }

        // The inserted row ID is stored on the returned room, and later steps use it for the image
        // path, attachment parent and item roomId.
        room._id = _roomRepository.insert(RoomConverter.convertFromTransferObject(room))

        return room
    }

    // Creates the room image attachment for the room provided
    private fun createRoomImage(room: Room, imageBytes: ByteArray,
                                filePathUtil: FilePathUtil, imageNumber: Int) {
        val roomID = room._id
        val imageFileName = createImageFile(ModelType.Room, roomID, imageBytes,
            filePathUtil, imageNumber).name
        val roomAttachment = createAttachment(ModelType.Room, roomID, imageFileName) as RoomAttachment

        roomAttachment.id = _roomAttachmentRepository.insert(
            _roomAttachmentConverter.convertFromTransferObject(roomAttachment)
        )

        // Every room image becomes that room's display image, and the room row is updated to
        // match.
        room.displayImageID = roomAttachment.id
        _roomRepository.update(RoomConverter.convertFromTransferObject(room))
    }

    // Creates the task based off of the task name provided.
    private fun createTask(taskName: String): Task {
        // All contact and address fields are fixed values. Only jobCode (the task name) and the
        // creation time change between runs.
        val task = Task()
        task.jobCode = taskName
        task.phone = "0000000000"
        task.altPhone = "1111111111"
        task.street1 = "A street"
        task.street2 = "A 2nd Street"
        task.street3 = "A 3rd Street"
        task.city = "Nowhere"
        task.state = "Montana"
        task.country = "US"
        task.zip = "12345"
        task.email = "dummyemail@dummyemail.com"
        task.status = TaskStatus.Normal
        task.name = "A. Person"
        task.dateCreated = DateUtil.getOffsetUtcNow()
        task.displayImageID = -1L
        task.jobId = null
        task.distributeTaskId = null
        task.uploadId = null
        task.displayImagePath = null

        // The generated ID is set before the task is returned, because the attachment directory
        // and the rooms' taskId both depend on it.
        task._id = _taskRepository.insert(TaskConverter.convertFromTransferObject(task))

        return task
    }

    // Creates a single image attachment associated with a task
    private fun createTaskImage(task: Task, imageBytes: ByteArray,
                                filePathUtil: FilePathUtil, imageNumber: Int) {
        val taskID = task._id
        val imageFileName = createImageFile(ModelType.Task, taskID, imageBytes,
            filePathUtil, imageNumber).name
        val taskAttachment = createAttachment(ModelType.Task, taskID, imageFileName) as TaskAttachment

        taskAttachment.id = _taskAttachmentRepository.insert(
            _taskAttachmentConverter.convertFromTransferObject(taskAttachment)
        )

        // The single task image becomes its display image, and the task row is rewritten with that
        // ID.
        task.displayImageID = taskAttachment.id
        _taskRepository.update(TaskConverter.convertFromTransferObject(task))
    }

    //region Utility Methods
    private fun getAttachmentFile(type: ModelType, filePathUtil: FilePathUtil, imageName: String): File =
        when (type) {
            ModelType.Task -> File(filePathUtil.getTaskAttachmentFilePath(imageName))
            ModelType.Room -> File(filePathUtil.getRoomAttachmentFilePath(imageName))
            ModelType.Item -> File(filePathUtil.getItemAttachmentFilePath(imageName))
        }

    /**
     * The model type's enum name is uppercased with Locale.ROOT, so the file name does not change
     * with device locale.
     */
    private fun getImageFileName(type: ModelType, parentID: Long, imageNumber: Int): String =
        "IMG_${type.name.uppercase(Locale.ROOT)}_${parentID}_$imageNumber.jpg"

    /**
     * Sends result code INVENTORY_RECEIVER_UPDATE with the fraction stored as a float under
     * INVENTORY_PROGRESS_KEY.
     */
    private fun sendProgressMessage(progress: Float) {
        val receiver = _receiver ?: return

        Bundle().apply {
            putFloat(INVENTORY_PROGRESS_KEY, progress)
            receiver.send(INVENTORY_RECEIVER_UPDATE, this)
        }
    }

    /**
     * Start and stop messages carry no Bundle, only their result code.
     */
    private fun sendStartMessage() {
        val receiver = _receiver ?: return

        receiver.send(INVENTORY_RECEIVER_START, null)
    }

    private fun sendStopMessage() {
        val receiver = _receiver ?: return

        receiver.send(INVENTORY_RECEIVER_STOP, null)
    }

    /**
     * Replace items get department, category and subcategory from the replace builder. Every other
     * status gets category and selector from the clean builder.
     */
    private fun setItemCategorySelector(item: Item) {
        if (item.status == ItemStatus.Replace) {
            _supportReplaceCatSelBuilder.setRandomDeptCatSubCatOnItem(item)
        }
        else {
            _supportCleanCatSelBuilder.setRandomCatSelOnItem(item)
        }
    }

    /**
     * Sums rooms × items over all levels. For example, levels (2 rooms, 3 items) and (1 room, 4
     * items) give 10.
     */
    private fun totalItemCount(levels: List<SupportInventoryLevelInfo>): Int {
        var total = 0

        for (level in levels) {
            total += level.roomCount * level.itemCount
        }

        return total
    }
    //endregion

    override fun onHandleIntent(intent: Intent?) {
        // IntentService handles intents one at a time on its worker thread, so _receiver is
        // replaced for each request.
        val resultReceiver: ResultReceiver? = intent?.getParcelableExtra(INVENTORY_RECEIVER_KEY)

        _receiver = resultReceiver

        // Without a name extra, the task name becomes the signed decimal form of a random UUID's
        // high 64 bits. It may begin with '-'.
        val taskName = intent?.getStringExtra(INVENTORY_TASK_NAME_KEY)
            ?: UUID.randomUUID().mostSignificantBits.toString()
        val backgroundImagePath = intent?.getStringExtra(INVENTORY_IMAGE_PATH_KEY)
        // A missing or null levels extra becomes an empty list, which makes createInventory return
        // at once.
        val levels = intent?.getParcelableArrayListExtra<SupportInventoryLevelInfo>(INVENTORY_LEVELS_KEY)
            ?.toList() ?: emptyList()

        // Start is always sent before the work and stop always after it, even when nothing was
        // created.
        sendStartMessage()
        createInventory(taskName, backgroundImagePath, levels)
        sendStopMessage()
    }

    /**
     * The extra keys are what callers put into the starting intent. Codes 1–3 are the result codes
     * the receiver gets for start, progress and stop.
     */
    companion object {
        const val INVENTORY_TASK_NAME_KEY = "InventoryTaskNameKey"
        const val INVENTORY_IMAGE_PATH_KEY = "InventoryImagePathKey"
        const val INVENTORY_LEVELS_KEY = "InventoryLevelsKey"
        const val INVENTORY_RECEIVER_KEY = "InventoryReceiverKey"
        const val INVENTORY_PROGRESS_KEY = "InventoryProgressKey"
        const val INVENTORY_RECEIVER_START = 1
        const val INVENTORY_RECEIVER_UPDATE = 2
        const val INVENTORY_RECEIVER_STOP = 3
    }
}
