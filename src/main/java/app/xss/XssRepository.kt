package app.xss

import android.app.Application
import app.cache.converter.XssConverter
import app.cache.dao.XssDao
import app.network.api.XssApi
import app.network.api.XssClient
import app.xss.model.XssRecord
import com.caldanor.contentstrack.database.ContentsTrackDatabase

/**
 * This is more or less a 'proxy' object to the underlying data layer. It will hide
 * the implementation of the data (DAO, REST, etc...) from the devs business logic.
 *
 *  * @param dao handles all data operations
 */
public class XssRepository private constructor(private val dao: XssDao, private val repository: XssApi) {

    // region Getters
    fun get(id: Long): XssRecord? {
        // A missing row comes back as null and is passed on as null instead of being converted.
        val dbObject = dao.get(id)
        return if (dbObject != null)
            XssConverter.convertToTransferObject(dbObject)
        else
            null
    }
    // endregion

    // region DB
    public fun insert(obj: XssRecord): Long { return dao.insert(XssConverter.convertFromTransferObject(obj)) }

    /**
     * Returns the DAO's result for deleting the converted row.
     */
    public fun delete(obj: XssRecord): Int {
        return dao.delete(XssConverter.convertFromTransferObject(obj))
    }
    // endregion

    companion object Factory {
        /**
         * Builds the repository from the shared database instance and an API resolved from the
         * client for this application.
         */
        fun create(application: Application): XssRepository {
            return XssRepository(
                ContentsTrackDatabase.getInstance(application).xssDAO,
                XssClient.get(application).resolve(XssApi::class.java)
            )
        }
    }
}
