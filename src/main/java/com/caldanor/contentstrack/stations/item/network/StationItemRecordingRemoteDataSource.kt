/*
 * Handles the server side of one item's audio recordings: upload, delete, list and update, each
 * through the shared executor. It follows the image data source: the job GUID scopes the writes
 * and the item GUID scopes listing and the metadata. An upload sends a metadata map plus an audio
 * file part, then stamps the local file URI on the returned record.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.model.web_api.DeleteAttachmentInfo
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecordResponse
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemRecordingApi
import java.io.File
import java.time.Instant
import java.time.format.DateTimeFormatter

class StationItemRecordingRemoteDataSource(
    _stationItemRecordingExecutor: NetworkExecutor<out IStationItemRecordingApi>,
    private val _itemGuid: String,
    private val _jobGuid: String
) : IStationItemRecordingRemoteDataSource {

    /**
     * The unchecked cast lets the calls treat an executor for any API subtype as the base
     * interface.
     */
    private val _stationItemRecordingExecutor = _stationItemRecordingExecutor as NetworkExecutor<IStationItemRecordingApi>

    override fun addRecording(recordingFile: File): NetworkResponse<ItemAttachmentRecord> {
        // createdBy falls back to an empty string for an unnamed user, and dateCreated is the
        // current instant as ISO-8601 UTC text.
        val multipartMap = AttachmentMultipartBuilder.createMultipartMap(
            itemId = _itemGuid,
            jobId = _jobGuid,
            file = recordingFile,
            createdBy = UserInfo.current.name ?: "",
            dateCreated = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        )
        // Every recording is labelled with the wildcard audio type, whatever its encoding.
        val filePart = AttachmentMultipartBuilder.createFilePart(
            file = recordingFile,
            fileContentType = "audio/*"
        )

        val recordingRecord =
            _stationItemRecordingExecutor.execute { this.addRecording(_jobGuid, filePart, multipartMap) }

        // This is skipped when the response has no content; otherwise the record keeps a file: URI
        // to the local recording.
        recordingRecord.content?.localFileName = recordingFile.toURI().toString()

        return recordingRecord
    }

    override fun deleteRecording(recordingGuid: String, subBucket: String, ext: String): NetworkResponse<Void> {
        // The attachment is identified by its id, extension and sub bucket, with the item as
        // parent.
        val deleteInfo = DeleteAttachmentInfo()
        with(deleteInfo) {
            attachmentId = recordingGuid
            this.extension = ext
            parentId = _itemGuid
            this.subBucket = subBucket
        }
        return _stationItemRecordingExecutor.execute { this.deleteRecording(_jobGuid, deleteInfo) }
    }

    override fun getRecordings(): NetworkResponse<Array<ItemAttachmentRecord>> {
        // Listing uses the item GUID, not the job GUID.
        return _stationItemRecordingExecutor.execute { this.getRecordings(_itemGuid) }
    }

    override fun updateRecording(recording: ItemAttachmentRecord): NetworkResponse<ItemAttachmentRecordResponse> {
        // The recording record is sent unchanged under the job GUID.
        return _stationItemRecordingExecutor.execute { this.updateRecording(_jobGuid, recording) }
    }
}
