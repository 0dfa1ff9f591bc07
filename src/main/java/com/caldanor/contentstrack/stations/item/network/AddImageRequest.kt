/*
 * Copies an image into the fragment's image directory, uploads the copy and reports the outcome to
 * the fragment's attachment listener. The memory query and the import run on the caller's
 * dispatcher. Only the upload moves to the IO dispatcher. An unauthorized response goes to
 * onPostUnauthorized, and any other response, null included, goes to onPostAddImage. Any exception
 * is logged and reported as onPostAddImage(null).
 */
package com.caldanor.contentstrack.stations.item.network

import android.app.ActivityManager

import androidx.core.content.ContextCompat

import com.caldanor.contentstrack.util.ImageUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

private class AddImageRequest(
    private val imageFilePath: String,
    private val fragment: StationItemHeadlessFragment,
    private val deleteAfter: Boolean
) {

    suspend operator fun invoke() {
        try {
            val srcFile = File(imageFilePath)
            // The copy keeps the source file name, so /tmp/a.jpg becomes a.jpg inside the
            // fragment's image directory.
            val destFile = File(fragment._imageDirectory, srcFile.name)

            val actMan = ContextCompat.getSystemService(fragment.requireContext(), ActivityManager::class.java) as ActivityManager
            val info = ActivityManager.MemoryInfo()
            actMan.getMemoryInfo(info)

            // The import is given the system's low-memory threshold in bytes, taken from the
            // memory info.
            ImageUtil.importFile(srcFile, destFile, info.threshold)

            // The source is deleted only after the import returns normally. If the import throws,
            // the catch block runs and the source file stays.
            if (deleteAfter) {
                srcFile.delete()
            }

            val response = withContext(Dispatchers.IO) {
                AddImageRequestInner(fragment, destFile).invoke()
            }
            val listener = fragment._attachmentListener
            if (fragment.isUnauthorizedErrorResponse(response)) {
                listener?.onPostUnauthorized()
            } else {
                listener?.onPostAddImage(response)
            }
        } catch (e: Exception) {
            Timber.e(e, "An error occurred adding the image: $imageFilePath")
            fragment._attachmentListener?.onPostAddImage(null)
        }
    }
}

internal suspend fun addImageRequest(imageFilePath: String, fragment: StationItemHeadlessFragment, deleteAfter: Boolean) =
    AddImageRequest(imageFilePath, fragment, deleteAfter)()
