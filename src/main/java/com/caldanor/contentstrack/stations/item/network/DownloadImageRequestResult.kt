/*
 * Routes a finished image download to the attachment listener. An unauthorized response goes to
 * onPostUnauthorized, and any other response reports the image guid together with its file path.
 */
package com.caldanor.contentstrack.stations.item.network

import android.graphics.Bitmap

import com.caldanor.contentstrack.networking.NetworkResponse

import kotlin.jvm.internal.Ref

private class DownloadImageRequestResult(
    private val fragment: StationItemHeadlessFragment,
    private val response: NetworkResponse<Bitmap?>,
    private val imageGuid: String,
    private val imageFilePath: Ref.ObjectRef<String?>
) {

    suspend operator fun invoke(): Unit? =
        if (fragment.isUnauthorizedErrorResponse(response)) {
            fragment._attachmentListener?.onPostUnauthorized()
        } else {
            // The path is read from the holder when invoke runs, so a value stored after
            // construction is the one reported. A null element is passed on unchanged.
            fragment._attachmentListener?.onPostDownloadImage(ImageDownloadResult(imageGuid, imageFilePath.element))
        }
}
