/*
 * Saves one note record through the fragment's note data source, the same source the notes fetch
 * uses.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemNoteRecord
import com.caldanor.contentstrack.model.web_api.SaveNoteResponse
import com.caldanor.contentstrack.networking.NetworkResponse

internal class SaveNoteRequest(
    private val fragment: StationItemHeadlessFragment,
    private val noteRecord: ItemNoteRecord,
) {

    /**
     * Null when the note data source is unset; otherwise returns whatever the data source's
     * saveNote returns.
     */
    suspend operator fun invoke(): NetworkResponse<SaveNoteResponse>? =
        fragment._noteRemoteDataSource?.saveNote(noteRecord)
}

internal suspend fun saveNoteRequest(fragment: StationItemHeadlessFragment, noteRecord: ItemNoteRecord) =
    SaveNoteRequest(fragment, noteRecord)()
