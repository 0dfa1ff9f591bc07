/*
 * Uploads a recording, given by its path, through the fragment's recording data source. The
 * top-level function builds the private request and invokes it at once. The result is null when no
 * data source is set.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.networking.NetworkResponse

import java.io.File

private class AddRecordingRequestInner(
    private val fragment: StationItemHeadlessFragment,
    private val recordingFilePath: String
) {

    suspend operator fun invoke(): NetworkResponse<ItemAttachmentRecord>? {
        val recordingFile = File(recordingFilePath)
        return fragment._recordingRemoteDataSource?.addRecording(recordingFile)
    }
}

internal suspend fun addRecordingRequest(fragment: StationItemHeadlessFragment, recordingFilePath: String) =
    AddRecordingRequestInner(fragment, recordingFilePath)()
