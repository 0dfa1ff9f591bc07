/*
 * Sends one item to the item-details data source for saving, passing the item and the
 * includeCloneAttachments flag through unchanged.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemListObj
import com.caldanor.contentstrack.model.web_api.SaveItemResponse
import com.caldanor.contentstrack.networking.NetworkResponse

/**
 * Holds its arguments only until invoke; the top-level function builds a new instance for each
 * save, so no instance is shared between calls.
 */
internal class SaveItemRequest(
    private val fragment: StationItemHeadlessFragment,
    private val item: ItemListObj,
    private val includeCloneAttachments: Boolean,
) {

    suspend operator fun invoke(): NetworkResponse<SaveItemResponse>? =
        fragment._itemDetailsRemoteDataSource?.saveItem(item, includeCloneAttachments)
}

/**
 * Builds and invokes in one step; the result is null when the fragment has no item-details data
 * source.
 */
internal suspend fun saveItemRequest(fragment: StationItemHeadlessFragment, item: ItemListObj, includeCloneAttachments: Boolean) =
    SaveItemRequest(fragment, item, includeCloneAttachments)()
