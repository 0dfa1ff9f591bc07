package app.xss

import android.app.Application
import app.cache.converter.XssAttachmentConverter
import app.cache.dao.AttachmentDao
import app.network.api.XssApi
import app.network.api.XssClient
import app.xss.model.XssAttachmentRecord
import com.caldanor.contentstrack.database.ContentsTrackDatabase

/**
 * This is more or less a 'proxy' object to the underlying data layer. It will hide
 * the implementation of the data (DAO, REST, etc...) from the devs business logic.
 *
 *  * @param dao handles all data operations
 */
public class XssAttachmentRepository private constructor(private val dao: AttachmentDao, private val repository: XssApi) {

    // region Getters
    fun getAttachments(taskId: Long): List<XssAttachmentRecord> {
        // Each row is converted one at a time, so the returned list keeps the order the DAO
        // returns; a task with no attachments gives an empty list.
        return dao.findByTaskId(taskId).map{XssAttachmentConverter.convertToTransferObject(it)}
    }
    // endregion

    // region DB
    fun insertAll(vararg objects: XssAttachmentRecord): List<Long> {
        // The records are converted as a list, copied into an array and spread into the vararg DAO
        // call. The returned ids come back as a list, so calling with no records passes an empty
        // array.
        return dao.insertAll(*(XssAttachmentConverter.convertListFromTransferObjectList(objects.toList()).toTypedArray())).toList()
    }

    public fun delete(obj: XssAttachmentRecord): Int {
        return dao.delete(XssAttachmentConverter.convertFromTransferObject(obj))
    }
    // endregion

    companion object Factory {
        /**
         * Both dependencies are looked up from the application, so every call builds a new
         * repository over the same database instance.
         */
        fun create(application: Application): XssAttachmentRepository {
            return XssAttachmentRepository(
                ContentsTrackDatabase.getInstance(application).xssAttachmentDAO,
                XssClient.get(application).resolve(XssApi::class.java)
            )
        }
    }
}
