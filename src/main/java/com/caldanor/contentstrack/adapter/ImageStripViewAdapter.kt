package com.caldanor.contentstrack.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.extensions.loadImage
import com.caldanor.contentstrack.model.web_api.IAttachmentRecord

/**
 * Copies the given array into its own list, so later additions and removals never touch the
 * caller's array.
 */
open class ImageStripViewAdapter(images: Array<IAttachmentRecord>,
                                 private val _listener: ViewHolder.ClickListener)
    : RecyclerView.Adapter<ImageStripViewAdapter.ViewHolder>() {

    class ViewHolder(view: View, private val listener: ClickListener?) : RecyclerView.ViewHolder(view) {

        val imageView: ImageView = view.findViewById(R.id.image_list_image_view)

        init {
            view.setOnClickListener {
                // Reads the adapter position at click time rather than at bind time, so clicks
                // stay correct after items move; it is NO_POSITION (-1) while the holder is
                // detached.
                listener?.onImageClicked(bindingAdapterPosition)
            }
        }

        interface ClickListener {
            fun onImageClicked(position: Int)
        }
    }

    /// <summary>The placeholder icon to show while image isn't loaded</summary>
    @SuppressLint("PrivateResource")
    protected open val placeholderRes = R.drawable.ic_baseline_photo_24

    /// <summary>The icon to show if the image fails to load</summary>
    @SuppressLint("PrivateResource")
    protected open val errorRes = R.drawable.ic_warning_24

    /// <summary>The images currently in the strip</summary>
    protected val images: MutableList<IAttachmentRecord> = mutableListOf()

    /// <summary>The index of the currently selected image or -1 if no image is selected</summary>
    private var selectedImagePosition: Int = -1

    /// <summary>The images currently in the strip</summary>
    val data
        get() = images.toTypedArray()

    /// <summary>Whether the data set is currently not empty</summary>
    val hasImages
        get() = images.size > 0

    /**
     * Runs after the property initializers, so the list field already exists when the constructor
     * array is copied in.
     */
    init {
        this.images.addAll(images)
    }

    /// <summary>Get the image representation of the image at the specified position</summary>
    /// <param name="position">The position in the strip to check</param>
    /// <returns> the image at the specified position or null if position is invalid</returns>
    fun getImageAtPosition(position: Int): IAttachmentRecord?
            = images.getOrNull(position)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Activated state drives the selection highlight and must be reset on every bind, because
        // recycled holders keep the previous item's state.
        holder.itemView.isActivated = position == selectedImagePosition
        // Throws if position is out of range; RecyclerView only binds positions below
        // getItemCount.
        val localFileName = images[position].localFileName
        holder.imageView.loadImage(
            localFileName,
            placeholderRes, errorRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vh_image_list_item, parent, false)
        return ViewHolder(view, _listener)
    }

    override fun getItemCount(): Int
            = images.size

    /// <summary>Get the first image that still needs to be downloaded</summary>
    /// <returns> the first image that still needs to be downloaded or "null" if all have been downloaded</returns>
    fun getNextImageForDownload(): IAttachmentRecord? =
        images.firstOrNull { it.localFileName.isNullOrBlank() }

    /**
     * Redraws both the previously selected row and the newly selected row.
     */
    fun setSelectedImage(index: Int) {
        if (selectedImagePosition != index) {
            val formerSelection = selectedImagePosition
            selectedImagePosition = index
            if (formerSelection >= 0) notifyItemChanged(formerSelection)
            notifyItemChanged(index)
        }
    }

    fun clearSelection() {
        val formerSelection = selectedImagePosition
        selectedImagePosition = -1
        // With no prior selection this notifies position -1.
        notifyItemChanged(formerSelection)
    }

    companion object {
        /// <summary>The base part of the file path to use when the file path points to an error</summary>
        const val ERROR_PATH = "ERROR"
    }
}
