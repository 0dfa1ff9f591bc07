/*
 * Implements the station operations by routing each call through a NetworkExecutor over
 * IStationsApi. Each method returns the executor's NetworkResponse unchanged.
 */
package com.caldanor.contentstrack.stations

import com.caldanor.contentstrack.model.Container
import com.caldanor.contentstrack.model.web_api.StationMsg
import com.caldanor.contentstrack.model.web_api.StationRetrieveResponse
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.stations.IStationsApi

class StationsRemoteDataSource(_stationsExecutor: NetworkExecutor<out IStationsApi>) :
    IStationsRemoteDataSource {
    private val _stationsExecutor: NetworkExecutor<IStationsApi>

    init {
        // The cast lets the executor be built for any IStationsApi subtype while execute still
        // takes lambdas over IStationsApi. It is unchecked because generics are erased.
        this._stationsExecutor = _stationsExecutor as NetworkExecutor<IStationsApi>
    }

    override fun getContainers(): NetworkResponse<Array<Container>> {
        return _stationsExecutor.execute { getContainers() }
    }

    override fun retrieveDetailsRequest(stationMsg: StationMsg): NetworkResponse<StationRetrieveResponse> {
        return _stationsExecutor.execute { retrieveDetailsRequest(stationMsg) }
    }

    override fun deleteItemsRequest(
        itemGuids: Array<String>,
        jobGuid: String
    ): NetworkResponse<Void> {
        // The API method takes the job guid first and the item guids second, the reverse of this
        // method's own parameter order.
        return _stationsExecutor.execute { deleteItemsRequest(jobGuid, itemGuids) }
    }
}
