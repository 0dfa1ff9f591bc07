/*
 * Deletes a stored image through the fragment's image data source, passing its guid, sub-bucket
 * and extension through unchanged. When that data source is not set, the result is null and there
 * is no response.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.networking.NetworkResponse

private class DeleteImageRequestInner(
    private val fragment: StationItemHeadlessFragment,
    private val imageGuid: String,
    private val subBucket: String,
    private val ext: String
) {

    suspend operator fun invoke(): NetworkResponse<Void>? {
        return fragment._imageRemoteDataSource?.deleteImage(imageGuid, subBucket, ext)
    }
}

internal suspend fun deleteImageRequest(fragment: StationItemHeadlessFragment, imageGuid: String, subBucket: String, ext: String) =
    DeleteImageRequestInner(fragment, imageGuid, subBucket, ext)()
