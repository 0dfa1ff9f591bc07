package com.caldanor.contentstrack.adapter

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.model.web_api.IAttachmentRecord

/**
 * Same strip, but the list can be changed in place, and every change sends the matching
 * fine-grained notification.
 */
class MutableImageStripViewAdapter(images: Array<IAttachmentRecord>, listener: ViewHolder.ClickListener)
    : ImageStripViewAdapter(images, listener) {

    /// <inheritdoc/>
    override val placeholderRes = R.drawable.ic_photo_dark

    /// <summary>Add the specified image to the images in the strip</summary>
    /// <param name="image">The image to add</param>
    fun addImage(image: IAttachmentRecord) {
        images.add(image)
        // The new image is always appended, so its index is the last one; for example, a list of 3
        // becomes 4 and notifies index 3.
        notifyItemInserted(images.size-1)
    }

    /// <summary>Replace the specified image at the specified position</summary>
    /// <param name="image">The image to place in the strip</param>
    /// <param name="position">The position at which to place the image</param>
    fun updateImage(image: IAttachmentRecord, position: Int) {
        // Out-of-range positions are ignored silently; a position equal to the size does not
        // append.
        if (images.size> position) {
            images[position] = image
            notifyItemChanged(position)
        }
    }

    /// <summary>Remove the image representation with the specified GUID from the strip</summary>
    /// <param name="imageGuid">The GUID to use to remove the item from the collection</param>
    fun removeImageByGuid(imageGuid: String) {
        // Only the first image with a matching GUID is removed; duplicates remain.
        val toRemove = images.indexOfFirst { it.guid == imageGuid }
        if (toRemove != -1) {
            images.removeAt(toRemove)
            notifyItemRemoved(toRemove)
        }
    }

    /// <summary>Update the image corresponding to the specified GUID with the specified local file path</summary>
    /// <param name="imageGuid">The GUID of the image to update</param>
    /// <param name="localPath">The local path to use for the image</param>
    fun updateImage(imageGuid: String?, localPath: String?) {
        images.withIndex().firstOrNull { it.value.guid == imageGuid }?.let {
            // Changes the shared record object itself, so anyone else holding that record sees the
            // new path. A null imageGuid matches a record whose guid is null.
            it.value.localFileName = localPath
            notifyItemChanged(it.index)
        }
    }
}
