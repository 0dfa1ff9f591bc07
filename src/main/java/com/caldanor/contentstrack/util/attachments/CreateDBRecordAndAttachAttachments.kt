/*
 * Inserts a model record and starts moving its temporary attachments under the new row id.
 * insertRecordAndAttachImages inserts through the DAO, writes the returned id into the
 * FilePathUtil slot for the model type, and then puts that util, the id and the type into an
 * intent for AttachmentMoveService. The id has to be set on the util before the intent is built,
 * because the util itself travels in the intent.
 */
package com.caldanor.contentstrack.util.attachments

import android.content.Context
import android.content.Intent

import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.service.AttachmentMoveService
import com.caldanor.contentstrack.util.FilePathUtil

/**
 * Inserts a model record into the database and starts moving its temporary attachments
 * to the folder of the new record.
 */
class CreateDBRecordAndAttachAttachments<T>(
    private val localSource: BaseDAO<T>,
    val applicationContext: Context,
    val model: T,
    val modelType: ModelType,
     val filePathUtil: FilePathUtil
) {

    private fun moveFromTempDir(util: FilePathUtil, id: Long, type: ModelType) {
        val serviceIntent = Intent(applicationContext, AttachmentMoveService::class.java)
        serviceIntent.apply {
            putExtra("FilePathUtilIntentKey", util)
            putExtra("ModelIDKey", id)
            // The type is sent as its ordinal, so the receiving side has to read it with the same
            // ModelType order; reordering the enum changes which type is meant.
            putExtra("ModelTypeIntentKey", type.ordinal)
        }
        applicationContext.startService(serviceIntent)
    }

    private fun setFilePathUtilID(id: Long, util: FilePathUtil, type: ModelType){
        when(type) {
            ModelType.Task -> util.setTaskID(id)
            ModelType.Room -> util.setRoomID(id)
            ModelType.Item -> util.setItemID(id)
        }
    }

    fun insertRecordAndAttachImages(): Long {
        // The id returned by insert is reused for both the path util and the service extras.
        val id = localSource.insert(model)
        setFilePathUtilID(id, filePathUtil, modelType)
        moveFromTempDir(filePathUtil, id, modelType)

        return id
    }
}
