/*
 * Base remote source for item details that runs every call through one executor bound to a single
 * item, job and culture. Subclasses supply only saveItem and so choose the save endpoint, while
 * categories, selectors and item loading are shared.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.Category
import com.caldanor.contentstrack.model.web_api.ItemListObj
import com.caldanor.contentstrack.model.web_api.SaveItemResponse
import com.caldanor.contentstrack.model.web_api.Selector
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemDetailApi

abstract class StationItemDetailRemoteDataSource(
    _stationItemDetailApi: NetworkExecutor<out IStationItemDetailApi>,
    private val _itemGuid: String,
    protected val _jobGuid: String,
    private val _culture: String
): IStationItemDetailRemoteDataSource {

    /**
     * The constructor accepts an executor over any subtype of the API. This cast lets execute
     * blocks here and in subclasses call the API's methods directly.
     */
    protected val _stationItemDetailApi = _stationItemDetailApi as NetworkExecutor<IStationItemDetailApi>

    abstract override fun saveItem(item: ItemListObj, shouldCopyAttachments: Boolean): NetworkResponse<SaveItemResponse>

    override fun getCats(): NetworkResponse<Array<Category>> {
        return _stationItemDetailApi.execute {
            getCategories(_culture)
        }
    }

    override fun getSels(catCode: String): NetworkResponse<Array<Selector>> {
        return _stationItemDetailApi.execute {
            // The third selector argument is always an empty string here.
            getSelectors(_culture, catCode, "")
        }
    }

    /**
     * Only this loader uses the item guid, while categories and selectors depend only on culture.
     */
    override fun getItem(): NetworkResponse<ItemListObj> {
        return _stationItemDetailApi.execute{
            getItem(_jobGuid, _itemGuid)
        }
    }
}
