package com.caldanor.contentstrack.sync

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.repository.converter.TrackingDataConverter
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackMarkedReturnedConverter
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TrackingHistoryRepositoryFactory
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.errors.NetworkErrorHandler
import com.caldanor.contentstrack.networking.interfaces.ITaskApi
import com.caldanor.contentstrack.networking.interfaces.ITrackingSyncService
import com.caldanor.contentstrack.sync.company_info.CompanyInfoHelperFactory
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult
import com.caldanor.contentstrack.sync.data.SyncResult
import com.caldanor.contentstrack.sync.helpers.DatabaseSyncHelper
import com.caldanor.contentstrack.sync.helpers.SyncRefresh
import com.caldanor.contentstrack.sync.helpers.SyncRefresh.RefreshDisplayData
import com.caldanor.contentstrack.sync.helpers.SyncRefresh.SyncResponse
import com.caldanor.contentstrack.sync.helpers.reduce
import com.caldanor.contentstrack.sync.helpers.TaskSyncHelper
import com.caldanor.contentstrack.sync.helpers.TrackingSyncHelper

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

class SyncViewModel(application: Application) : AndroidViewModel(application) {

    // START OBSERVABLES
    /**
     * @property refreshing observable indicator for the related application
     * components that the application is in the process of refreshing the data
     * from the server.  This will incorporate all refreshable locations into
     * one indicator (database, packout, etc.).
     *
     */
    val refreshing: MutableLiveData<RefreshDisplayData> = MutableLiveData()

    val companyInfoSync = MutableLiveData<SyncResponse>()
    val databaseSync = MutableLiveData<SyncResponse>()
    val taskSync = MutableLiveData<SyncResponse>()
    val trackingSync = MutableLiveData<SyncResponse>()
    // END OBSERVABLES

    // START SYNC HELPERS
    private val companyInfoHelperFactory = CompanyInfoHelperFactory(application)

    /**
     * One instance is shared with databaseSyncHelper below, so the up-to-date check and the
     * download use the same helper.
     */
    private val cleanDatabaseSyncHelper =
        DatabaseSyncHelperFactory(application).createCleanDatabaseSyncHelper()

    private val databaseSyncHelper = DatabaseSyncHelper(application, cleanDatabaseSyncHelper)

    private val taskSyncHelper = TaskSyncHelper()
    // END SYNC HELPERS

    // START REPOSITORIES/DEPENDENCIES
    private val taskNetworkClient =
        NetworkClientFactory.createFactory(application).resolve(ITaskApi::class.java,
            object : NetworkErrorHandler() {
                // Every task API error maps to the same message, whatever errorMessage says.
                override fun errorToResId(errorMessage: String?): Int = R.string.error_refreshing_task_list_from_server
            })

    private val trackingNetworkClient =
        NetworkClientFactory.createFactory(application).resolve(ITrackingSyncService::class.java,
            object : NetworkErrorHandler() {
                // Every tracking upload error maps to the same message, whatever errorMessage
                // says.
                override fun errorToResId(errorMessage: String?): Int = R.string.unable_to_sync_tracking
            })

    private val trackingSyncHelper = TrackingSyncHelper(application, trackingNetworkClient)

    private val packoutTaskRepository = TaskDatabaseDAOFactory.createTaskRepositoryInstance(application)
    private val packoutRoomRepository = RoomDatabaseDAOFactory.createRoomRepositoryInstance(application)
    private val packbackRepositoryFactory = PackBackRepositoryFactory(application)
    private val packBackMarkReturnedRepository = PackBackRepositoryFactory(application).createPackBackMarkReturnedRepository()
    private val trackingHistoryRepository = TrackingHistoryRepositoryFactory()
        .createTrackingHistoryRepositoryInstance(application)
    private val resources = application.resources
    // END REPOSITORIES/DEPENDENCIES

    // START SYNC RESULTS
    private lateinit var companyResult: Deferred<SyncResponse>
    private lateinit var databaseResult: Deferred<SyncResponse>
    private lateinit var taskResult: Deferred<SyncResponse>
    private lateinit var trackingResult: Deferred<SyncResponse>
    // END SYNC RESULTS

    /**
     * Executes the company info sync.
     *
     * @return the results of the sync.
     */
    private suspend fun startCompanyInfoSync(): SyncResponse = coroutineScope {
        // postValue is used instead of setValue because this runs on an IO thread. Observers only
        // see the latest posted value, so a quick Syncing followed by a final result may arrive as
        // the final result alone.
        companyInfoSync.postValue(SyncResponse(SyncResult.Syncing))
        val results = arrayOf(
            companyInfoHelperFactory.createAuthorizationSyncHelper(),
            companyInfoHelperFactory.createConditionCodeSyncHelper(),
            companyInfoHelperFactory.createContainerSyncHelper(),
            companyInfoHelperFactory.createMacroSyncHelper(),
            companyInfoHelperFactory.createUserSyncHelper(),
            companyInfoHelperFactory.createDefaultCompanySettingsSyncHelper()
        ).map {
            // Each helper syncs in its own child coroutine so the six downloads overlap. The
            // second map awaits them in declaration order, so results stay index-aligned with the
            // helpers above.
            async { it.syncInfoAsync() }
        }.map { it.await() }

        val response = CompanyInfoSyncResult.reduceResults(results)
        companyInfoSync.postValue(response)
        return@coroutineScope response
    }

    /**
     * Executes the database sync.
     *
     * @return the results of the sync.
     */
    private fun startDatabaseSync(): SyncResponse {
        databaseSync.postValue(SyncResponse(SyncResult.Syncing))
        // The up-to-date check runs before deciding on a download. Only an Update verdict triggers
        // downloadDatabase(); any other verdict, Error or Success, is reported as it came.
        val databaseUpToDate = cleanDatabaseSyncHelper.isDatabaseUpToDate()

        val database = databaseSyncHelper.databaseNeedsUpdate(databaseUpToDate)
        val results: SyncResponse
        if (database.syncResult == SyncResult.Update) {
            results = databaseSyncHelper.downloadDatabase()
            databaseSync.postValue(results)
        } else {
            results = database
            databaseSync.postValue(results)
        }
        return results
    }

    /**
     * Executes the packout/packback task sync.
     *
     * @return the results of the sync.
     */
    private fun startTaskSync(): SyncResponse {
        try {
            taskSync.postValue(SyncResponse(SyncResult.Syncing))
            val response = taskSyncHelper.downloadPackOutTasks(
                taskNetworkClient, packoutTaskRepository, packoutRoomRepository)

            // A pack-out network error keeps its server message only when stringId is non-null.
            // Otherwise the message is null.
            val packoutTaskSyncResults: SyncResponse = when (response) {
                is NetworkResponse.Error -> SyncResponse(SyncResult.Error, response.stringId?.let {
                    resources.getString(
                        it)
                })
                else -> SyncResponse(SyncResult.Success)
            }

            // A true return means pack-back tasks are still downloading. This is surfaced as a
            // warning rather than a failure so the combined result is not an error.
            val packBackSyncResults: SyncResponse =
                if (taskSyncHelper.downloadPackBackTasks(taskNetworkClient, packbackRepositoryFactory)) {
                    SyncResponse(SyncResult.WarningExtendedDownload, resources.getString(R.string.downloading))
                } else {
                    SyncResponse(SyncResult.Success)
                }

            // Pack-out and pack-back outcomes are merged into one task status for observers.
            val results = listOf(packoutTaskSyncResults, packBackSyncResults).reduce()
            taskSync.postValue(results)
            return results

        } catch (e: Exception) {
            val result = SyncResponse(
                SyncResult.Error,
                resources.getString(R.string.error_refreshing_task_list_from_server))

            taskSync.postValue(result)
            Timber.e(e, e.message ?: "Error refreshing tasks from server")
            return result
        }
    }

    /**
     * Executes the tracking history sync.
     *
     * @return the results of the sync.
     */
    private fun startTrackingSync(): SyncResponse {
        trackingSync.postValue(SyncResponse(SyncResult.Syncing))
        val offlineTrackingData = TrackingDataConverter.convertListToTransferObjectList(
            trackingHistoryRepository.getOfflineTrackingHistory().toList())
            .toTypedArray()

        // An empty offline list skips the network call entirely.
        if (offlineTrackingData.isNotEmpty()) {
            val syncResults = trackingSyncHelper.sendTrackingData(offlineTrackingData, trackingHistoryRepository)
            // A tracking-history error stops the sync before mark-returned data is sent, so the
            // two uploads never partly interleave on failure.
            if (syncResults.syncResult == SyncResult.Error) {
                trackingSync.postValue(syncResults)
                return syncResults
            }
        }

        val offlineMarkedReturnedData = PackBackMarkedReturnedConverter().convertListToTransferObjectList(
            packBackMarkReturnedRepository.get().toList()).toTypedArray()

        // The mark-returned upload only runs once tracking history has uploaded successfully or
        // there was nothing to upload.
        if (offlineMarkedReturnedData.isNotEmpty()) {
            val syncResults = trackingSyncHelper.sendMarkReturnedData(offlineMarkedReturnedData, packBackMarkReturnedRepository)
            if (syncResults.syncResult == SyncResult.Error) {
                trackingSync.postValue(syncResults)
                return syncResults
            }
        }

        // This is reached only when neither upload reported an Error.
        val response = SyncResponse(SyncResult.Success)
        trackingSync.postValue(response)
        return response
    }

    /**
     * This stops all currently running sync operations.
     */
    fun cancelSyncs() {
        // Results that startSyncs() has not yet assigned are skipped. Cancelling a result that has
        // already completed has no effect.
        if (::companyResult.isInitialized) companyResult.cancel()
        if (::databaseResult.isInitialized) databaseResult.cancel()
        if (::taskResult.isInitialized) taskResult.cancel()
        if (::trackingResult.isInitialized) trackingResult.cancel()
    }

    /**
     * Kicks off all automatic synchronization background syncs:
     *
     * * Company info
     * * Database
     * * Packout/packback tasks
     * * Offline tracking history
     * * Offline mark returned
     *
     * This will set an observable indicator  to display to the user that the app
     * is in the process of refreshing data.
     *
     * @return the related job to handle the startup.
     */
    fun startSyncs(): Job = GlobalScope.launch(Dispatchers.IO) {
        // The indicator is reset before the syncs start, so observers show refreshing as in
        // progress until processSyncResults posts the final state.
        refreshing.postValue(RefreshDisplayData(false, false))
        // The four syncs run concurrently as children of this launch, so one sync throwing cancels
        // the parent and, with it, the other three.
        companyResult = async { startCompanyInfoSync() }
        databaseResult = async { startDatabaseSync() }
        taskResult = async { startTaskSync() }
        trackingResult = async { startTrackingSync() }

        // Awaiting in this order delays the combined result until the slowest sync finishes. The
        // order of the awaits does not change the outcome, because all four were started before
        // the first await.
        val result = SyncRefresh.processSyncResults(
            companyResult.await(), databaseResult.await(), taskResult.await(), trackingResult.await())

        // we update the values being observed
        refreshing.postValue(result)
    }
}
