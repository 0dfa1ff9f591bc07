/*
 * Performs the barcode lookup by passing a NetworkExecutor a lambda that calls the API's method of
 * the same name, and returns the executor's NetworkResponse.
 */
package com.caldanor.contentstrack.stations

import com.caldanor.contentstrack.model.web_api.StationRetrieveResponse
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.stations.IItemLookupApi

class ItemLookupRemoteDataSource(_itemLookupExecutor: NetworkExecutor<out IItemLookupApi>) :
    IItemLookupRemoteDataSource {
    private val _itemLookupExecutor: NetworkExecutor<IItemLookupApi>

    init {
        // The constructor accepts an executor for any IItemLookupApi subtype. The cast to the
        // invariant type lets execute take a lambda over IItemLookupApi, and it is unchecked
        // because generics are erased.
        this._itemLookupExecutor = _itemLookupExecutor as NetworkExecutor<IItemLookupApi>
    }

    override fun retrieveItemLookup(barcode: String): NetworkResponse<StationRetrieveResponse> {
        return _itemLookupExecutor.execute { retrieveItemLookup(barcode) }
    }
}
