/*
 * Wraps getItem on the fragment's item-details data source in an invokable object, which the
 * top-level function builds and calls once.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemListObj
import com.caldanor.contentstrack.networking.NetworkResponse

internal class GetItemRequest(private val fragment: StationItemHeadlessFragment) {

    /**
     * Null when that data source field is null.
     */
    suspend operator fun invoke(): NetworkResponse<ItemListObj>? =
        fragment._itemDetailsRemoteDataSource?.getItem()
}

internal suspend fun getItemRequest(fragment: StationItemHeadlessFragment) = GetItemRequest(fragment)()
