/*
 * Declares remote operations on an item's image attachments: list them, upload a file, fetch one
 * as a Bitmap, delete one and update its record. Download and delete name the image by job, item
 * and image guids, while list and upload take no ids.
 */
package com.caldanor.contentstrack.stations.item.network

import android.graphics.Bitmap
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.model.web_api.ItemImageAttachment
import com.caldanor.contentstrack.model.web_api.ItemImageAttachmentResponse
import com.caldanor.contentstrack.networking.NetworkResponse
import java.io.File

interface IStationItemImageRemoteDataSource {
    fun getImages(): NetworkResponse<Array<ItemAttachmentRecord>>
    fun addImage( file: File): NetworkResponse<ItemAttachmentRecord>
    fun downloadImage( jobGuid: String, itemGuid: String, imageGuid: String): NetworkResponse<Bitmap>
    fun deleteImage( jobGuid: String, itemGuid: String, imageGuid: String): NetworkResponse<Void>
    fun updateImage( image: ItemImageAttachment): NetworkResponse<ItemImageAttachmentResponse>
}
