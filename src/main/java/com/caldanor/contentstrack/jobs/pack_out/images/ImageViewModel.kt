/*
 * Combines gallery URIs from MediaStoreImageLiveData with a set of tapped URIs into one list of
 * GalleryImage entries with selected flags. What the set means depends on the sort direction. With
 * ascending order it holds deselected URIs, and every other URI counts as selected. With
 * descending order it holds the selected ones. A change in either source rebuilds galleryImages,
 * and setConstraints both reloads the URIs and switches the meaning of the set.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class ImageViewModel(application: Application) : AndroidViewModel(application) {
    private var _trackingSelected = false
    val galleryImages = MediatorLiveData<List<GalleryImage>>()

    private val _urisLiveData = MediaStoreImageLiveData(application)
    private val _selectionStateLiveData = MutableLiveData<Set<Uri>>()
    private val _selectionStateList = mutableSetOf<Uri>()

    init {
        galleryImages.addSource(_urisLiveData) { uris ->
            val galleryImages = uris?.map {
                // Example: ascending makes _trackingSelected false, so an untapped URI gives false
                // == false, which is true, and shows as selected; tapping it once makes it
                // unselected.
                GalleryImage(it, _selectionStateList.contains(it) == _trackingSelected)
            }
            galleryImages.let { this@ImageViewModel.galleryImages.value = it }
        }

        galleryImages.addSource(_selectionStateLiveData) { selectedUris ->
            val galleryImages = _urisLiveData.value?.map {
                GalleryImage(it, selectedUris?.contains(it) == _trackingSelected)
            }
            galleryImages.let { this@ImageViewModel.galleryImages.value = it }
        }
    }

    val selectedImageUris: List<Uri> get() {
        return _urisLiveData.value?.filter {
            _selectionStateList.contains(it) == _trackingSelected
        } ?: listOf()
    }
    val numImagesSelected: Int get() = selectedImageUris?.size ?: 0

    fun imageTapped(galleryImage: GalleryImage) {
        // Tapping toggles membership. Posting the same set instance still notifies, because
        // setValue always dispatches.
        val shouldRemoveFromMasterList = _selectionStateList.contains(galleryImage.uri)
        if (shouldRemoveFromMasterList)
            _selectionStateList.remove(galleryImage.uri)
        else if (!shouldRemoveFromMasterList)
            _selectionStateList.add(galleryImage.uri)

        _selectionStateLiveData.value = _selectionStateList
    }

    fun setConstraints(ticks: Long, ascending: Boolean) {
        _urisLiveData.setConstraints(ticks, ascending)
        _trackingSelected = !ascending
    }
}
