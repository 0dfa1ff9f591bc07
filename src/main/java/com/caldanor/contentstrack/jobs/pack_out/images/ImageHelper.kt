/*
 * Helpers for the image import jobs that build image file names and map each ModelType (Task,
 * Room, Item) to its attachment class, converter, DAO factory and save directory. A caller
 * typically gets a directory from getSaveDirectory, creates a time-stamped file there, builds a
 * new attachment from that file name and parent id, and converts it to an entity to store through
 * the matching factory. Each mapping is an exhaustive when over ModelType, so adding a model type
 * needs a branch in each of them.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import app.xss.model.XssAttachment
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.database.entities.IBaseAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.packout.ItemAttachmentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.RoomAttachmentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.TaskAttachmentConverter
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.model.RoomAttachment
import com.caldanor.contentstrack.model.TaskAttachment
import com.caldanor.contentstrack.repo.IAttachmentDAOFactory
import com.caldanor.contentstrack.repo.IBaseDAOFactory
import com.caldanor.contentstrack.util.FilePathUtil
import java.io.File
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

object ImageHelper {

    private const val EXTENSION = ".jpg"

    private const val IMAGE_FILE_NAME_FORMAT = "yyyyMMdd_HHmmssSSS"

    /**
     * Builds outputDir/fileNameNoExt.jpg. The caller's name is used as given, so the same name
     * always yields the same path.
     */
    fun generateNamedImageFile(outputDir: String, fileNameNoExt: String): File {
        return File(outputDir, fileNameNoExt + ".jpg")
    }

    @JvmOverloads
    fun generateTimeStampedImageFile(outputDir: String?,
                                         formatPattern: String = IMAGE_FILE_NAME_FORMAT,
                                         locale: Locale = Locale.US,
                                         extension: String = EXTENSION): File {
        val filename = generateTimeStampedImageFileName(
                formatPattern, locale, extension)
        return File(outputDir, filename)
    }

    /**
     * Formats the current time with the given pattern and locale, then adds the "IMG_" prefix and
     * the extension. With the defaults, the name is IMG_, eight date digits, an underscore, nine
     * time digits ending in milliseconds, then .jpg. Two calls in the same millisecond produce the
     * same name. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    @JvmOverloads
    fun generateTimeStampedImageFileName(formatPattern: String = IMAGE_FILE_NAME_FORMAT,
                                             locale: Locale = Locale.US,
                                             extension: String = EXTENSION): String {
        return "IMG_" + SimpleDateFormat(formatPattern, locale)
                .format(Date()) + extension
    }

    /**
     * The attachment's runtime class must match modelType. If it does not, the cast in
     * convertAttachmentToEntity throws ClassCastException.
     */
    fun getAttachmentEntity(modelType: ModelType, attachment: XssAttachment): IBaseAttachmentEntity {
        return convertAttachmentToEntity(modelType, attachment)
    }

    fun getAttachmentRepositoryFactory(modelType: ModelType): IAttachmentDAOFactory<*> {
        return when (modelType) {
            ModelType.Task -> TaskDatabaseDAOFactory
            ModelType.Room -> RoomDatabaseDAOFactory
            ModelType.Item -> ItemDatabaseDAOFactory
        }
    }

    fun getNewAttachment(modelType: ModelType, fileName: String, parentId: Long): XssAttachment {
        // Only Task and Item attachments get an image type. A Room attachment keeps whatever its
        // constructor sets.
        val attachment =  when (modelType) {
            ModelType.Task -> TaskAttachment().apply { type = TaskAttachment.PackOutType.Image }
            ModelType.Room -> RoomAttachment().apply { }
            ModelType.Item -> ItemAttachment().apply { type = ItemAttachment.Type.Image }
        }.apply {
            this.fileName = fileName
            this.parentId = parentId
            // The date is stored in UTC as ISO-8601 text with a trailing Z.
            date = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        }
        return attachment
    }

    fun getRepositoryFactory(modelType: ModelType): IBaseDAOFactory<*> {
        return when (modelType) {
            ModelType.Task -> TaskDatabaseDAOFactory
            ModelType.Room -> RoomDatabaseDAOFactory
            ModelType.Item -> ItemDatabaseDAOFactory
        }
    }

    /**
     * Returns null when fpu is null, and then the file built from it ends up without a parent
     * directory.
     */
    fun getSaveDirectory(modelType: ModelType, fpu: FilePathUtil?): String? {
        return when (modelType) {
            ModelType.Task -> fpu?.taskDirectory
            ModelType.Room -> fpu?.roomDirectory
            ModelType.Item -> fpu?.itemDirectory
        }
    }

    /**
     * Picks the directory for modelType and then names the file with the default timestamp
     * pattern, locale and extension.
     */
    fun generateTimeStampedImageFile(modelType: ModelType, fpu: FilePathUtil?): File {
        val saveDirectory = getSaveDirectory(modelType, fpu)
        return ImageHelper.generateTimeStampedImageFile(saveDirectory)
    }

    // Helpers ////////////////////////////////////////////////////////////////////////////////////

    private fun convertAttachmentToEntity(type: ModelType, attachment: XssAttachment): IBaseAttachmentEntity {
        return when (type) {
            ModelType.Task -> TaskAttachmentConverter()
                .convertFromTransferObject(attachment as TaskAttachment)

            ModelType.Room -> RoomAttachmentConverter()
                .convertFromTransferObject(attachment as RoomAttachment)

            ModelType.Item -> ItemAttachmentConverter()
                .convertFromTransferObject(attachment as ItemAttachment)
        }
    }

}
