/*
 * Publishes content URIs of external MediaStore images that are JPEG or PNG and were added at or
 * after a given time, sorted by date added in either direction. setConstraints stores these limits
 * and starts a query. While the LiveData has active observers, a ContentObserver on the images
 * collection runs the same query again on every change. Queries run on a background executor and
 * deliver their results through postValue.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import java.util.concurrent.Executors

class MediaStoreImageLiveData(context: Context) : LiveData<List<Uri>>() {
    private val _appContext = context.applicationContext

    /**
     * The main-looper handler delivers onChange on the main thread, which is why the query itself
     * is moved off it.
     */
    private val _contentObserver = object: ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            loadUrisInBackground()
        }

        override fun deliverSelfNotifications(): Boolean {
            return true
        }
    }

    private var _ticks = 0L
    private var _sort = SORT_ASC

    private val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()
    /**
     * Entries come from MimeTypeMap and may be null for an unknown extension; each row's MIME type
     * is compared against them by exact string equality.
     */
    private val supportedMimeTypes = arrayOf(
        mimeTypeMap.getMimeTypeFromExtension("jpeg"),
        mimeTypeMap.getMimeTypeFromExtension("png")
    )

    private fun getUrisFromGalleryAfterTicks(context: Context, ticks: Long): List<Uri> {
        var result = mutableListOf<Uri>()

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.MIME_TYPE
        )
        // MediaStore stores DATE_ADDED in seconds since the epoch, so ticks must be in seconds; a
        // millisecond value would filter out every image.
        val selection = MediaStore.Images.Media.DATE_ADDED + ">=?"
        val selectionArgs = arrayOf(ticks.toString())
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} $_sort"

        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use {
            // An empty cursor skips the loop and gives an empty list, and so does a null cursor
            // from query.
            if (it.moveToFirst()) {
                val idColumn = it.getColumnIndex(MediaStore.Images.Media._ID)
                val mimeTypeColumn = it.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)

                do {
                    val mimeType = it.getString(mimeTypeColumn)
                    if (supportedMimeTypes.contains(mimeType)) {
                        val id = it.getLong(idColumn)
                        val contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )

                        result.add(contentUri)
                    }
                }
                while (it.moveToNext())
            }

        }

        return result;
    }

    private fun loadUrisInBackground() {
        // Each call creates a new executor, so overlapping loads can each post a result, and the
        // last one posted wins. postValue is needed because this runs off the main thread.
        Executors.newSingleThreadExecutor().execute {
            postValue(getUrisFromGalleryAfterTicks(_appContext, _ticks))
        }
    }

    /**
     * This only listens for changes and loads nothing, so the value stays unset until
     * setConstraints runs or the collection changes.
     */
    override fun onActive() {
        _appContext.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, _contentObserver)
    }

    override fun onInactive() {
        _appContext.contentResolver.unregisterContentObserver(_contentObserver)
    }

    /**
     * Example: ascending false gives the sort order "date_added DESC", newest first.
     */
    fun setConstraints(ticks: Long, ascending: Boolean = true) {
        _ticks = ticks
        _sort = if (ascending) SORT_ASC else SORT_DESC

        loadUrisInBackground()
    }

    companion object {
        private const val SORT_ASC = "ASC"
        private const val SORT_DESC = "DESC"
    }
}
