/*
 * Builds CleanDatabaseSyncHelper instances from an application context. One executor for
 * IDatabaseApi is resolved when the factory is constructed and is shared by every helper it
 * creates. Each call to createCleanDatabaseSyncHelper gets a fresh update-hash repository plus the
 * database helper returned by CleanDatabaseHelper.getDb.
 */
package com.caldanor.contentstrack.sync

import android.content.Context
import com.caldanor.contentstrack.database.CleanDatabaseHelper
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.interfaces.IDatabaseApi

class DatabaseSyncHelperFactory(private val applicationContext: Context) {

    private val _executor: NetworkExecutor<IDatabaseApi> =
        NetworkClientFactory.createFactory(applicationContext).resolve(IDatabaseApi::class.java)

    fun createCleanDatabaseSyncHelper(): CleanDatabaseSyncHelper {
        val priceListUpdateHashRepo = PriceListRepositoryFactory.createPriceListUpdateHashRepository(applicationContext)
        val cleanDatabaseHelper = CleanDatabaseHelper.getDb(applicationContext)
        return CleanDatabaseSyncHelper(_executor, priceListUpdateHashRepo, cleanDatabaseHelper, applicationContext)
    }
}
