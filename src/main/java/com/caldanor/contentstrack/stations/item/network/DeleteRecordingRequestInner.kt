/*
 * Deletes a stored recording, named by its guid, sub-bucket and extension, through the fragment's
 * recording data source. The wrapper function creates and invokes the request in one step, and the
 * result is null when there is no data source.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.networking.NetworkResponse

private class DeleteRecordingRequestInner(
    private val fragment: StationItemHeadlessFragment,
    private val recordingGuid: String,
    private val subBucket: String,
    private val ext: String
) {
    suspend operator fun invoke(): NetworkResponse<Void>? {
        return fragment._recordingRemoteDataSource?.deleteRecording(recordingGuid, subBucket, ext)
    }
}

internal suspend fun deleteRecordingRequest(fragment: StationItemHeadlessFragment, recordingGuid: String, subBucket: String, ext: String) =
    DeleteRecordingRequestInner(fragment, recordingGuid, subBucket, ext)()
