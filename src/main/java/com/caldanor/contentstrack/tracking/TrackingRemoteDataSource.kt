/*
 * Sends one tracking message through a NetworkExecutor bound to ITrackingSyncService. The caller
 * gets back the NetworkResponse that wraps an array of TrackingHistoryItem, with no processing
 * added.
 */
package com.caldanor.contentstrack.tracking

import com.caldanor.contentstrack.model.web_api.TrackingHistoryItem
import com.caldanor.contentstrack.model.web_api.TrackingMsg
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.ITrackingSyncService

class TrackingRemoteDataSource(_trackingExecutor: NetworkExecutor<ITrackingSyncService>) {
    private val _trackingExecutor: NetworkExecutor<ITrackingSyncService>

    fun sendTrackingRequest(trackingMessage: TrackingMsg): NetworkResponse<Array<TrackingHistoryItem>> {
        return _trackingExecutor.execute { this.sendTrackingData(trackingMessage) }
    }

    init {
        this._trackingExecutor = _trackingExecutor
    }
}
