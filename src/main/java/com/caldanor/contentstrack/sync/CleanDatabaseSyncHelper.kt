/*
 * Keeps the local clean price-list database in step with the server through a network executor
 * over IDatabaseApi. downloadDatabase fetches the filtered database, writes the body to a zip in
 * the app files directory and hands that file to the database helper to overwrite the local copy.
 * isDatabaseUpToDate reads the stored clean and exclusion hashes first, then asks the server for a
 * Boolean answer wrapped in a NetworkResponse.
 */
package com.caldanor.contentstrack.sync

import android.content.Context
import com.caldanor.contentstrack.database.CleanDatabaseHelper
import com.caldanor.contentstrack.model.CleanDatabaseUpdateHash
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.IDatabaseApi
import com.caldanor.contentstrack.repo.plclean.IPriceListUpdateHashRepository
import com.caldanor.contentstrack.service.NetworkResponseFileWriter
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

class CleanDatabaseSyncHelper(private val _executor: NetworkExecutor<out IDatabaseApi>,
                              private val _cleanDatabaseLocalDatasource: IPriceListUpdateHashRepository,
                              private val _cleanDatabaseHelper: CleanDatabaseHelper,
                              private val _applicationContext: Context) {

    private fun getCurrentUpdateHash(): CleanDatabaseUpdateHash =
        if (_cleanDatabaseLocalDatasource.doesUpdateTableExist()) {
            _cleanDatabaseLocalDatasource.getCurrentUpdateHash()
        } else {
            // When the update table is absent, the server check still runs, with both hashes
            // empty.
            CleanDatabaseUpdateHash("", "")
        }

    private fun saveFilteredPricelistDatabase(success: NetworkResponse.Success<ResponseBody>) {
        // A success with no body content writes nothing and leaves the local database as it was.
        success.content?.run {
            // The fixed name means every download reuses the same temporary zip path.
            val file = File(_applicationContext.filesDir, "tempcleanDB.zip")
            val stream = FileOutputStream(file)

            val writer = NetworkResponseFileWriter()
            writer.handleResponse(stream, byteStream(), this.contentLength())

            _cleanDatabaseHelper.overwriteDatabase(file)
        }
    }

    fun downloadDatabase(): NetworkResponse<ResponseBody> {

        val response = _executor.execute { getFilteredPricelistDatabase() }
        if(response is NetworkResponse.Success)
            // Non-success responses are returned unchanged without touching the local database.
            saveFilteredPricelistDatabase(response)

        return response
    }

    fun isDatabaseUpToDate(): NetworkResponse<Boolean> {
        val hash = getCurrentUpdateHash()
        return _executor.execute { isFilteredPricelistDatabaseCurrent(hash.cleanHash, hash.exclusionHash) }
    }
}
