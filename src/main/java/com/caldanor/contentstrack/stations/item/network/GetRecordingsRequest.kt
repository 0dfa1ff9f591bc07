/*
 * Wraps getRecordings on the fragment's recording data source in an invokable object, which the
 * top-level function runs once.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.networking.NetworkResponse

internal class GetRecordingsRequest(private val fragment: StationItemHeadlessFragment) {

    /**
     * Returns null without calling anything if the fragment holds no recording data source.
     */
    suspend operator fun invoke(): NetworkResponse<Array<ItemAttachmentRecord>>? =
        fragment._recordingRemoteDataSource?.getRecordings()
}

internal suspend fun getRecordingsRequest(fragment: StationItemHeadlessFragment) = GetRecordingsRequest(fragment)()
