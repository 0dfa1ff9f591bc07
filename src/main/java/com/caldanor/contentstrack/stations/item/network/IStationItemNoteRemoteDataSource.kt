/*
 * Declares remote note operations for an item: list notes, save one note record, and delete a note
 * by its guid, each returning a NetworkResponse.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemNoteRecord
import com.caldanor.contentstrack.model.web_api.SaveNoteResponse
import com.caldanor.contentstrack.networking.NetworkResponse

interface IStationItemNoteRemoteDataSource {
    fun getNotes(): NetworkResponse<Array<ItemNoteRecord>>
    fun saveNote(note: ItemNoteRecord): NetworkResponse<SaveNoteResponse>
    fun deleteNote( noteGuid: String): NetworkResponse<Void>
}
