/*
 * Sends one recording record to updateRecording on the fragment's recording data source, the same
 * source the recordings fetch reads.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecordResponse
import com.caldanor.contentstrack.networking.NetworkResponse

/**
 * Keeps a reference to the fragment, not to its data source, so the source is looked up only when
 * invoke runs.
 */
internal class UpdateRecordingRequest(
    private val fragment: StationItemHeadlessFragment,
    private val record: ItemAttachmentRecord,
) {

    suspend operator fun invoke(): NetworkResponse<ItemAttachmentRecordResponse>? =
        fragment._recordingRemoteDataSource?.updateRecording(record)
}

/**
 * Returns null if the recording data source is unset at that moment.
 */
internal suspend fun updateRecordingRequest(fragment: StationItemHeadlessFragment, record: ItemAttachmentRecord) =
    UpdateRecordingRequest(fragment, record)()
