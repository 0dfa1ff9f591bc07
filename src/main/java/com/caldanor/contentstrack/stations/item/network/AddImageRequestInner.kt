/*
 * Uploads an already imported image file through the fragment's image data source. When that data
 * source is not set, the result is null and no request is made.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.networking.NetworkResponse

import java.io.File

internal class AddImageRequestInner(
    private val fragment: StationItemHeadlessFragment,
    private val destination: File
) {

    suspend operator fun invoke(): NetworkResponse<ItemAttachmentRecord>? =
        fragment._imageRemoteDataSource?.addImage(destination)
}
