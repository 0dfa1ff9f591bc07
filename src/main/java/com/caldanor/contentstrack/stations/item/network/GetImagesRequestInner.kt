/*
 * Fetches the image attachment records through the fragment's image data source. The top-level
 * function invokes a new request each time, and the result is null when no data source is set.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.networking.NetworkResponse

private class GetImagesRequestInner(
    private val fragment: StationItemHeadlessFragment
) {

    suspend operator fun invoke(): NetworkResponse<Array<ItemAttachmentRecord>>? =
        fragment._imageRemoteDataSource?.getImages()
}

internal suspend fun getImagesRequest(fragment: StationItemHeadlessFragment) = GetImagesRequestInner(fragment)()
