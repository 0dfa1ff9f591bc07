/*
 * Deletes a note by its guid through the fragment's note data source and returns the response. The
 * result is null when that data source is not set.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.networking.NetworkResponse

private class DeleteNoteRequestInner(
    private val fragment: StationItemHeadlessFragment,
    private val noteGuid: String
) {

    suspend operator fun invoke(): NetworkResponse<Void>? {
        return fragment._noteRemoteDataSource?.deleteNote(noteGuid)
    }
}

internal suspend fun deleteNoteRequest(fragment: StationItemHeadlessFragment, noteGuid: String) =
    DeleteNoteRequestInner(fragment, noteGuid)()
