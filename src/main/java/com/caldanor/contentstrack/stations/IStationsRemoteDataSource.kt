/*
 * Declares three station operations: listing containers, retrieving details for a station message,
 * and deleting items by guid within a job. Each returns its NetworkResponse directly.
 */
package com.caldanor.contentstrack.stations

import com.caldanor.contentstrack.model.Container
import com.caldanor.contentstrack.model.web_api.StationMsg
import com.caldanor.contentstrack.model.web_api.StationRetrieveResponse
import com.caldanor.contentstrack.networking.NetworkResponse

interface IStationsRemoteDataSource {
    fun getContainers(): NetworkResponse<Array<Container>>
    fun retrieveDetailsRequest(stationMsg: StationMsg): NetworkResponse<StationRetrieveResponse>
    fun deleteItemsRequest(itemGuids: Array<String>, jobGuid: String): NetworkResponse<Void>
}
