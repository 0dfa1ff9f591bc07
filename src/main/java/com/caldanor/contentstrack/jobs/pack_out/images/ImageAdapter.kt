/*
 * Shows gallery thumbnails in a RecyclerView, each with a selection circle and a margin that
 * differs between selected and unselected images. setImages diffs the new list by Uri and
 * selection, so a selection toggle becomes a payload change that rebinds without reloading the
 * picture. ViewHolder keeps isSelected and margin as state that apply and applyMargin push to the
 * views. ImageSelectionItemAnimator records that margin before and after a change and animates
 * between the two values while fading the circle.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.TransitionDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.extensions.loadImage

class ImageAdapter(
    private val tapCallback: (GalleryImage) -> Unit
): RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    /**
     * Backing list; replaced only in setImages, so the diff always compares against what the
     * RecyclerView currently shows.
     */
    private val _images = mutableListOf<GalleryImage>()
    override fun getItemCount(): Int {
        return _images.count()
    }
    fun setImages(newImages: List<GalleryImage>) {
        // The diff is computed while _images still holds the old list, because the callback reads
        // it; clearing first would make every old position out of range.
        val diff = DiffUtil.calculateDiff(object: DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return _images.count()
            }

            override fun getNewListSize(): Int {
                return newImages.count()
            }

            // Uri is the identity: an entry with the same Uri in both lists counts as the same
            // thumbnail, possibly moved.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return _images[oldItemPosition].uri == newImages[newItemPosition].uri
            }

            // Only isSelected is compared, so a selection flip is the one content change reported.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return _images[oldItemPosition].isSelected == newImages[newItemPosition].isSelected
            }

            // Any non-null payload marks the change as partial; the Uri value itself is never
            // read, only whether the payload list is non-empty.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return newImages[newItemPosition].uri
            }
        })
        _images.clear()
        _images.addAll(newImages)
        diff.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.image_with_selection_mode,
                    parent,
                    false)
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A payload means only the selection changed, so the image is not reloaded
        if (payloads.any()) {
            // bind updates isSelected and margin without calling apply, so the view keeps its old
            // look until an item animator such as ImageSelectionItemAnimator moves it.
            holder.bind(_images[position], tapCallback)
        } else {
            // With no payload the standard path runs, which reaches the two-argument
            // onBindViewHolder for a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = _images[position]
        holder.imageView.loadImage(image.uri)
        holder.bind(image, tapCallback)
        // A full bind applies the state at once: the circle is snapped and the margin set with no
        // animation.
        holder.apply()

    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var isSelected: Boolean = false
        val imageView: ImageView
        val selectionCircle: ImageView
        /**
         * Margin in whole pixels, set by bind and, during an animation, by animateImage on every
         * frame.
         */
        var margin: Int = 0

        init {
            imageView = itemView.findViewById(R.id.photoThumbnail)
            selectionCircle = itemView.findViewById(R.id.selectionCircle)
        }

        fun apply() {
            val transitionDrawable = selectionCircle.drawable as? TransitionDrawable
            if(isSelected) {
                // Duration 0 jumps straight to the drawable's second layer.
                transitionDrawable?.startTransition(0)
            } else {
                transitionDrawable?.resetTransition()
            }
            applyMargin()
        }

        fun applyMargin() {
            (imageView.layoutParams as? FrameLayout.LayoutParams)?.setMargins(margin, margin, margin, margin)
            imageView.requestLayout()
            itemView.requestLayout()
        }

        fun bind(image: GalleryImage, listener: (GalleryImage) -> Unit) {
            isSelected = image.isSelected

            itemView.setOnClickListener {
                listener(image)
            }
            // Dimension in pixels rounded to nearest: 7.6 becomes 8.1, truncated to 8.
            margin = (itemView.context.resources.getDimension(
                if (isSelected) R.dimen.image_margin_selected else R.dimen.image_margin_unselected
            ) + 0.5f).toInt()
        }
    }

    /**
     * Animates selection changes from the difference between the holder's margin in the pre- and
     * post-layout records.
     */
    internal class ImageSelectionItemAnimator: DefaultItemAnimator() {
        companion object {
            const val ANIMATION_DURATION = 100
        }

        override fun recordPostLayoutInformation(
            state: RecyclerView.State,
            viewHolder: RecyclerView.ViewHolder
        ): ItemHolderInfo {
            return ImageInfo().setFrom(viewHolder)
        }

        /**
         * Pre-layout info is taken before the holder is rebound, so it holds the old margin;
         * post-layout info holds the new one.
         */
        override fun recordPreLayoutInformation(
            state: RecyclerView.State,
            viewHolder: RecyclerView.ViewHolder,
            changeFlags: Int,
            payloads: MutableList<Any>
        ): ItemHolderInfo {
            return ImageInfo().setFrom(viewHolder)
        }

        override fun animateChange(
            oldHolder: RecyclerView.ViewHolder,
            newHolder: RecyclerView.ViewHolder,
            preInfo: ItemHolderInfo,
            postInfo: ItemHolderInfo
        ): Boolean {
            // Holders of other types fall back to margin 0.
            val preMargin = (preInfo as? ImageInfo)?.margin ?: 0
            val postMargin = (postInfo as? ImageInfo)?.margin ?: 0
            (newHolder as? ViewHolder)?.let {
                animateImage(it, preMargin, postMargin)
                animateCircle(it)
            }
            return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
        }

        /**
         * Returning true keeps one holder for old and new, so the animation runs on the view that
         * was rebound with the payload.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
        private fun animateCircle(holder: ViewHolder) {
            val transitionDrawable = holder.selectionCircle.drawable as? TransitionDrawable
            if(holder.isSelected) {
                transitionDrawable?.startTransition(ANIMATION_DURATION)
            } else {
                // The circle is first snapped to the selected layer so the reverse fade always
                // starts from fully selected.
                transitionDrawable?.startTransition(0)
                transitionDrawable?.reverseTransition(ANIMATION_DURATION)
            }
        }

        private fun animateImage(
            holder: ViewHolder,
            fromMargin: Int,
            toMargin: Int
        ) {
            // With margins of 4 and 12 px, the value steps from 4 to 12 over 100 ms; each frame
            // stores it in the holder and relayouts it.
            ValueAnimator.ofInt(fromMargin, toMargin).setDuration(ANIMATION_DURATION.toLong()).apply {
                 addUpdateListener {
                     holder.margin = (it.animatedValue as? Int) ?: 0
                     holder.applyMargin()
                 }
                 addListener( object : Animator.AnimatorListener {
                     override fun onAnimationStart(animation: Animator) {}

                     override fun onAnimationEnd(animation: Animator) {
                         // Finishing is reported only when the margin animation ends.
                         dispatchAnimationFinished(holder)
                     }

                     override fun onAnimationCancel(animation: Animator) {}

                     override fun onAnimationRepeat(animation: Animator) {}
                 })
                 start()
            }
        }

        private class ImageInfo: ItemHolderInfo() {
            var margin: Int = 0
            override fun setFrom(holder: RecyclerView.ViewHolder): ItemHolderInfo {
                (holder as? ViewHolder)?.let {
                    margin = it.margin
                }
                return super.setFrom(holder)
            }
        }
    }

}
