/*
 * Declares the callbacks that report the results of an item's attachment operations: listing
 * images, recordings and notes, downloading an image, and updating, saving, adding and deleting
 * attachments. Each result arrives as a nullable parameter, so an implementer must handle null for
 * every callback. onPreExecute and onPostUnauthorized carry no operation result.
 */
package com.caldanor.contentstrack.stations

import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecordResponse
import com.caldanor.contentstrack.model.web_api.ItemImageAttachmentResponse
import com.caldanor.contentstrack.model.web_api.ItemNoteRecord
import com.caldanor.contentstrack.model.web_api.SaveNoteResponse
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.stations.item.network.ImageDownloadResult

interface IItemAttachmentListener {
    fun onPostGetImages(networkResponse: NetworkResponse<Array<ItemAttachmentRecord>>?)
    fun onPostGetRecordings(networkResponse: NetworkResponse<Array<ItemAttachmentRecord>>?)
    fun onPostGetNotes(networkResponse: NetworkResponse<Array<ItemNoteRecord>>?)

    fun onPostDownloadImage(downloadResult: ImageDownloadResult?)

    fun onPreExecute(guid: String?)
    fun onPostUnauthorized()


    fun onPostUpdateRecording(networkResponse: NetworkResponse<ItemAttachmentRecordResponse>?)
    fun onPostUpdateImage(networkResponse: NetworkResponse<ItemImageAttachmentResponse>?)
    fun onPostSaveNote(networkResponse: NetworkResponse<SaveNoteResponse>?, newNote: Boolean)



    fun onPostAddRecording(networkResponse: NetworkResponse<out ItemAttachmentRecord>?)
    fun onPostAddImage(networkResponse: NetworkResponse<out ItemAttachmentRecord>?)


    fun onPostDeleteImage(guid: String?, networkResponse: NetworkResponse<Void?>?)
    fun onPostDeleteNote(guid: String?, networkResponse: NetworkResponse<Void?>?)

    /**
     * Unlike the image and note delete callbacks, this one takes the response first and the guid
     * second.
     */
    fun onPostDeleteRecording(networkResponse: NetworkResponse<Void?>?, guid: String?)
}
