/*
 * Item detail source for cloning: it loads the source item as the base class does but strips its
 * barcodes, and it saves through the clone endpoint instead of a plain save.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.CloneItemMsg
import com.caldanor.contentstrack.model.web_api.ItemListObj
import com.caldanor.contentstrack.model.web_api.SaveItemResponse
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemDetailApi

class StationItemDetailCloneRemoteDataSource(
    stationItemDetailApi: NetworkExecutor<out IStationItemDetailApi>,
    itemGuid: String,
    jobGuid: String,
    culture: String
): StationItemDetailRemoteDataSource(stationItemDetailApi, itemGuid, jobGuid, culture) {

    override fun getItem(): NetworkResponse<ItemListObj> {
        val item = super.getItem()

        // Only a successful response with content is changed. Errors and null content pass through
        // as they are, and the three barcode fields are cleared in place on the returned object.
        if(item is NetworkResponse.Success) {
            item.content?.apply{
                ItemBarcode = null
                BarcodeId = null
                BoxBarcodeId = null
            }
        }

        return item
    }

    override fun saveItem(item: ItemListObj, shouldCopyAttachments: Boolean): NetworkResponse<SaveItemResponse> {
        // CloneId takes the Id of the item passed in, and the request goes to the job given to the
        // constructor.
        val msg = CloneItemMsg()
        msg.CloneId = item.Id
        msg.Item = item
        msg.ShouldCopyAttachments = shouldCopyAttachments
        return _stationItemDetailApi.execute {
            cloneItem(_jobGuid, msg)
        }
    }
}
