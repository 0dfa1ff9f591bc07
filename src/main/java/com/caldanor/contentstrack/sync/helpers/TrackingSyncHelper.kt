/*
 * Sends locally recorded tracking data and packback mark-returned records to the web API through a
 * shared network executor, and turns each outcome into a SyncRefresh.SyncResponse. Both send
 * methods follow the same shape. On a success response they delete the local records. On an error
 * response they return an error result with a message looked up from the response's string
 * resource id. On any other response type they return an error with no message.
 */
package com.caldanor.contentstrack.sync.helpers

import android.content.Context

import com.caldanor.contentstrack.model.web_api.TrackingData
import com.caldanor.contentstrack.model.web_api.TrackingMsg
import com.caldanor.contentstrack.model.web_api.packback.PackBackMarkReturned
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.ITrackingSyncService
import com.caldanor.contentstrack.repo.packback.IPackBackMarkReturnedLocalSource
import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryLocalSource
import com.caldanor.contentstrack.sync.data.SyncResult

/**
 * Helper class for the syncing of packback and packout tracking data
 *
 */

class TrackingSyncHelper(
    private val context: Context,
    trackingNetworkClient: NetworkExecutor<ITrackingSyncService>
) {

    /**
     * The network client is held so both send methods reuse the same executor.
     */
    private val trackingNetworkClient: NetworkExecutor<ITrackingSyncService> = trackingNetworkClient

    /**
     * Handles marking PackBack Assets as returned and clears the local records on success
     *
     */
    fun sendMarkReturnedData(
        markReturnedData: Array<PackBackMarkReturned>,
        packBackMarkReturnedRepository: IPackBackMarkReturnedLocalSource
    ): SyncRefresh.SyncResponse {
        val markReturnedResponse =
            trackingNetworkClient.execute {
                sendTasksMarkedForReturn(
                    markReturnedData
                )
            }
        when (markReturnedResponse) {
            is NetworkResponse.Success -> {
                // Every stored mark-returned record is removed, not only those in
                // markReturnedData.
                packBackMarkReturnedRepository.deleteAll()
                return SyncRefresh.SyncResponse(SyncResult.Success)
            }

            is NetworkResponse.Error -> {
                // The context is needed only to turn the error's string resource id into display
                // text.
                return SyncRefresh.SyncResponse(
                    SyncResult.Error,
                    context.resources.getString(markReturnedResponse.stringId!!)
                )
            }
            else -> return SyncRefresh.SyncResponse(SyncResult.Error)
        }
    }

    /**
     * Handles sending te locally tracked packback and packout assets to the web API
     *
     */
    fun sendTrackingData(
        trackingData: Array<TrackingData>,
        trackingHistoryRepository: ITrackingHistoryLocalSource
    ): SyncRefresh.SyncResponse {
        val trackingMsg = TrackingMsg(trackingData, true)

        val taskTrackingResponse =
            trackingNetworkClient.execute {
                // This single-argument call resolves to the tracking service's request inside the
                // executor lambda, not recursively to this two-argument method.
                sendTrackingData(trackingMsg)
            }
        when (taskTrackingResponse) {
            is NetworkResponse.Success -> {
                // Offline tracking history is cleared only after the server accepts the batch, so
                // a failed send leaves it in place.
                trackingHistoryRepository.deleteTrackingHistoryOffline()
                return SyncRefresh.SyncResponse(SyncResult.Success)
            }

            is NetworkResponse.Error -> {
                return SyncRefresh.SyncResponse(
                    SyncResult.Error,
                    context.resources.getString(taskTrackingResponse.stringId!!)
                )
            }
            else -> return SyncRefresh.SyncResponse(SyncResult.Error)
        }
    }

}
