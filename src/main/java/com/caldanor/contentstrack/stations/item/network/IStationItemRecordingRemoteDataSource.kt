/*
 * Declares remote operations on an item's recording attachments: list them, upload a file, delete
 * one by job, item and recording guids, and update its record. It matches the image source except
 * that it has no download call.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecordResponse
import com.caldanor.contentstrack.networking.NetworkResponse
import java.io.File

interface IStationItemRecordingRemoteDataSource {
    fun getRecordings(): NetworkResponse<Array<ItemAttachmentRecord>>
    fun addRecording( file: File): NetworkResponse<ItemAttachmentRecord>
    fun deleteRecording(  jobGuid: String,
                          itemGuid: String,
                          recordingGuid: String): NetworkResponse<Void>
    fun updateRecording(recording: ItemAttachmentRecord): NetworkResponse<ItemAttachmentRecordResponse>
}
