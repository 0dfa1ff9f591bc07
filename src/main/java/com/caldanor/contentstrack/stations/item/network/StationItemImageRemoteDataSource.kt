/*
 * Handles the server side of one item's image attachments: upload, delete, download, list and
 * update, each sent through the shared executor. The item and job GUIDs are fixed at construction.
 * The job GUID goes to the add, delete and update calls, and the item GUID goes to listing, upload
 * metadata and delete info. An upload builds a metadata map and a file part, sends both, then
 * stamps the local file URI on the returned record.
 */
package com.caldanor.contentstrack.stations.item.network

import android.graphics.Bitmap
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.model.web_api.DeleteAttachmentInfo
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.model.web_api.ItemImageAttachment
import com.caldanor.contentstrack.model.web_api.ItemImageAttachmentResponse
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemImageApi
import java.io.File
import java.time.Instant
import java.time.format.DateTimeFormatter

class StationItemImageRemoteDataSource(
    _stationItemImageExecutor: NetworkExecutor<out IStationItemImageApi>,
    private val _itemGuid: String,
    private val _jobGuid: String
) : IStationItemImageRemoteDataSource {

    /**
     * The constructor takes an executor for any subtype of the API, and this unchecked cast lets
     * every call below treat it as the base interface.
     */
    private val _stationItemImageExecutor = _stationItemImageExecutor as NetworkExecutor<IStationItemImageApi>

    override fun addImage(imageFile: File): NetworkResponse<ItemAttachmentRecord> {
        // createdBy falls back to an empty string when the current user has no name, and
        // dateCreated is the current instant as ISO-8601 UTC text ending in Z.
        val multipartMap = AttachmentMultipartBuilder.createMultipartMap(
            itemId = _itemGuid,
            jobId = _jobGuid,
            file = imageFile,
            createdBy = UserInfo.current.name ?: "",
            dateCreated = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        )
        // The wildcard image type is sent for every file, whatever its real format.
        val filePart = AttachmentMultipartBuilder.createFilePart(
            file = imageFile,
            fileContentType = "image/*"
        )

        val imageRecord = _stationItemImageExecutor.execute { this.addImage(_jobGuid, filePart, multipartMap) }

        // This is skipped when the response carries no content; otherwise the record holds a file:
        // URI pointing at the uploaded local file.
        imageRecord.content?.localFileName = imageFile.toURI().toString()
        return imageRecord
    }

    override fun deleteImage(imageGuid: String, subBucket: String, ext: String): NetworkResponse<Void> {
        // The server identifies the attachment by its id, sub bucket and extension, with the
        // owning item as the parent.
        val deleteInfo = DeleteAttachmentInfo()
        with(deleteInfo) {
            attachmentId = imageGuid
            this.subBucket = subBucket
            this.extension = ext
            parentId = _itemGuid
        }
        return _stationItemImageExecutor.execute { this.deleteImage(_jobGuid, deleteInfo) }
    }

    override fun downloadImage(imageGuid: String, subBucket: String, ext: String): NetworkResponse<Bitmap> {
        // Only the image's own id, sub bucket and extension address the download; neither GUID is
        // sent.
        return _stationItemImageExecutor.execute { this.downloadImage(imageGuid, subBucket, ext) }
    }

    override fun getImages(): NetworkResponse<Array<ItemAttachmentRecord>> {
        // Listing is keyed by the item GUID, unlike the job-scoped writes.
        return _stationItemImageExecutor.execute { this.getImages(_itemGuid) }
    }

    override fun updateImage(imageAttachment: ItemImageAttachment): NetworkResponse<ItemImageAttachmentResponse> {
        return _stationItemImageExecutor.execute { this.updateImage(_jobGuid, imageAttachment) }
    }
}
