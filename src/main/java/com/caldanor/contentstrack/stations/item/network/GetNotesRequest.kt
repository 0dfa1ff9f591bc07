/*
 * Follows the same pattern as the item request, but reads notes through the fragment's note data
 * source.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemNoteRecord
import com.caldanor.contentstrack.networking.NetworkResponse

internal class GetNotesRequest(private val fragment: StationItemHeadlessFragment) {

    /**
     * The field is read when invoke runs, not at construction, so a data source set later is still
     * used; the result is null if the field is unset.
     */
    suspend operator fun invoke(): NetworkResponse<Array<ItemNoteRecord>>? =
        fragment._noteRemoteDataSource?.getNotes()
}

internal suspend fun getNotesRequest(fragment: StationItemHeadlessFragment) = GetNotesRequest(fragment)()
