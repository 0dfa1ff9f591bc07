/*
 * Item detail source for editing an existing item. It reuses the base loaders and saves through
 * the plain save endpoint.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemListObj
import com.caldanor.contentstrack.model.web_api.SaveItemMsg
import com.caldanor.contentstrack.model.web_api.SaveItemResponse
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemDetailApi

class StationItemDetailEditRemoteDataSource(
    stationItemDetailApi: NetworkExecutor<out IStationItemDetailApi>,
    itemGuid: String,
    jobGuid: String,
    culture: String
): StationItemDetailRemoteDataSource(stationItemDetailApi, itemGuid, jobGuid, culture) {

    /**
     * Wraps the item in a save message with no room and ForceBox off, then posts it under the
     * constructor's job guid.
     */
    override fun saveItem(item: ItemListObj, shouldCopyAttachments: Boolean): NetworkResponse<SaveItemResponse> {
        val msg = SaveItemMsg()
        msg.RoomId = null
        msg.Item = item
        msg.ForceBox = false
        return _stationItemDetailApi.execute {
            saveItem(_jobGuid, msg)
        }
    }
}
