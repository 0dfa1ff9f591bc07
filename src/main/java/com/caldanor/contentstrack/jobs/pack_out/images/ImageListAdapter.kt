/*
 * Keeps its own copy of the images plus two ids, one for the selected image and one for the
 * display image. It works out each row's highlight and star from those ids at bind time. Every
 * setter replaces state and rebinds all rows through notifyDataSetChanged. Clicks report the row
 * position to the ClickListener, which can map it back to an image through getImageAtPosition.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.xss.model.XssAttachment
import com.caldanor.contentstrack.databinding.ImageAttachmentBinding
import com.caldanor.contentstrack.extensions.loadImage

/**
 * Thumbnails of the images of a task, room or item. The selected image is highlighted and the
 * parent's display image is marked with a star. Item ids are the attachment ids.
 */
class ImageListAdapter(
    images: List<XssAttachment>?,
    private val clickListener: ViewHolder.ClickListener
) : RecyclerView.Adapter<ImageListAdapter.ViewHolder>() {

    /**
     * A copy, so later changes to the list passed in do not show until setImages is called.
     */
    private val _images = mutableListOf<XssAttachment>()
    /**
     * -1 means none; with no image of that id, no row is starred or highlighted.
     */
    private var _displayImageId: Long = -1
    private var _selectedImageId: Long = -1

    init {
        // Set in init because RecyclerView rejects a change once observers are registered; stable
        // ids depend on every image in the list having a distinct attachment id.
        setHasStableIds(true)
        images?.let { _images.addAll(it) }
    }

    /**
     * Position of the selected image, or -1 when no image in the list is selected.
     */
    val selectedImagePosition: Int
        get() = _images.indexOfFirst { it.id == _selectedImageId }

    /**
     * Replaces the images shown; null clears the list.
     */
    fun setImages(images: List<XssAttachment>?) {
        _images.clear()
        images?.let { _images.addAll(it) }
        notifyDataSetChanged()
    }

    fun setDisplayImageId(displayImageId: Long) {
        _displayImageId = displayImageId
        notifyDataSetChanged()
    }

    /**
     * Selects the image with the given id; -1 (or an id not in the list) clears the selection.
     */
    fun setSelectedImageById(imageId: Long) {
        _selectedImageId = imageId
        notifyDataSetChanged()
    }

    fun getImageAtPosition(position: Int): XssAttachment? = _images.getOrNull(position)

    fun getImageById(imageId: Long): XssAttachment? = _images.firstOrNull { it.id == imageId }

    /**
     * The image that takes the place of the given one when it is removed: the one after it, or
     * the one before it when it is the last. Null when it is the only image or not in the list.
     */
    fun getNextImage(imageId: Long): XssAttachment? {
        val position = _images.indexOfFirst { it.id == imageId }
        if (position == -1) return null
        // Example: with ids [5, 7, 9], id 7 gives 9 and id 9 gives 7; with [5] alone, id 5 gives
        // null.
        return _images.getOrNull(position + 1) ?: _images.getOrNull(position - 1)
    }

    override fun getItemCount(): Int = _images.size

    override fun getItemId(position: Int): Long = _images[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ImageAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = _images[position]
        holder.bind(image, image.id == _selectedImageId, image.id == _displayImageId)
    }

    class ViewHolder(
        private val binding: ImageAttachmentBinding,
        private val listener: ClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        interface ClickListener {
            fun onImageClicked(selectedItemPosition: Int)
        }

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while the row is being removed or before layout,
                // and such clicks are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onImageClicked(position)
                }
            }
        }

        fun bind(image: XssAttachment, isSelected: Boolean, isDisplayImage: Boolean) {
            binding.imageView.loadImage(image.fullPath)
            itemView.isSelected = isSelected
            // INVISIBLE keeps the star's space, so thumbnails keep the same layout with or without
            // it.
            binding.displayImageStar.visibility = if (isDisplayImage) View.VISIBLE else View.INVISIBLE
        }
    }
}
