/*
 * Sends one image attachment to the fragment's image data source through updateImage, using the
 * same construct-then-invoke pattern as the other requests here.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemImageAttachment
import com.caldanor.contentstrack.model.web_api.ItemImageAttachmentResponse
import com.caldanor.contentstrack.networking.NetworkResponse

internal class UpdateImageRequest(
    private val fragment: StationItemHeadlessFragment,
    private val image: ItemImageAttachment,
) {

    /**
     * The attachment is forwarded as given; a null image data source yields null, which callers
     * must handle apart from a NetworkResponse.
     */
    suspend operator fun invoke(): NetworkResponse<ItemImageAttachmentResponse>? =
        fragment._imageRemoteDataSource?.updateImage(image)
}

internal suspend fun updateImageRequest(fragment: StationItemHeadlessFragment, image: ItemImageAttachment) =
    UpdateImageRequest(fragment, image)()
