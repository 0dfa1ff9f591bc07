/*
 * Fetches the category list through the fragment's item-details data source. When that data source
 * is not set, the result is null and no request is made.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.Category
import com.caldanor.contentstrack.networking.NetworkResponse

private class GetCatsRequestInner(
    private val fragment: StationItemHeadlessFragment
) {

    suspend operator fun invoke(): NetworkResponse<Array<Category>>? =
        fragment._itemDetailsRemoteDataSource?.getCats()
}

internal suspend fun getCatsRequest(fragment: StationItemHeadlessFragment) = GetCatsRequestInner(fragment)()
