/*
 * Reads and writes the notes of one item through the shared executor. Deletes and saves are sent
 * under the job GUID, while listing is keyed by the item GUID; both GUIDs are fixed at
 * construction.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.DeleteNoteInfo
import com.caldanor.contentstrack.model.web_api.ItemNoteRecord
import com.caldanor.contentstrack.model.web_api.SaveNoteResponse
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemNoteApi

class StationItemNoteRemoteDataSource(
    _stationItemNoteExecutor: NetworkExecutor<out IStationItemNoteApi>,
    private val _itemGuid: String,
    private val _jobGuid: String
) : IStationItemNoteRemoteDataSource {

    /**
     * The unchecked cast lets the calls treat an executor for any API subtype as the base
     * interface.
     */
    private val _stationItemNoteExecutor = _stationItemNoteExecutor as NetworkExecutor<IStationItemNoteApi>

    override fun deleteNote(noteGuid: String): NetworkResponse<Void> {
        // The delete request pairs the owning item's GUID with the note's GUID.
        val deleteInfo = DeleteNoteInfo().apply {
            ItemId = _itemGuid
            NoteId = noteGuid
        }
        return _stationItemNoteExecutor.execute { this.deleteNote(_jobGuid, deleteInfo) }
    }

    override fun getNotes():
            NetworkResponse<Array<ItemNoteRecord>> {
        return _stationItemNoteExecutor.execute { this.getNotes(_itemGuid) }
    }

    override fun saveNote(note: ItemNoteRecord): NetworkResponse<SaveNoteResponse> {
        // The note record is sent as given, with nothing filled in here.
        return _stationItemNoteExecutor.execute { this.saveNote(_jobGuid, note) }
    }
}
