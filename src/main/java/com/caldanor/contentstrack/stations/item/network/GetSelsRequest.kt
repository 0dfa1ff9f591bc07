/*
 * Fetches selectors for one category code through the item-details data source.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.Selector
import com.caldanor.contentstrack.networking.NetworkResponse

internal class GetSelsRequest(
    private val fragment: StationItemHeadlessFragment,
    private val catCode: String,
) {

    /**
     * catCode is held from construction and forwarded as is, with no empty or format check here; a
     * null data source gives null.
     */
    suspend operator fun invoke(): NetworkResponse<Array<Selector>>? {
        return fragment._itemDetailsRemoteDataSource?.getSels(catCode)
    }
}

internal suspend fun getSelsRequest(fragment: StationItemHeadlessFragment, catCode: String) = GetSelsRequest(fragment, catCode)()
