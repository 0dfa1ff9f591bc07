/*
 * Turns horizontal swipes on job cards into adapter actions: a left swipe deletes through
 * deleteItem, and a right swipe starts an upload through completeTask. Each job holder decides in
 * getSwipeDirs which directions are live, and drag reordering is turned off. While a card moves,
 * onChildDraw paints a strip with an icon in the space the card uncovers. The strip is red with a
 * delete icon on the right for left swipes, and a theme color with an upload icon on the left for
 * right swipes. Fling sensitivity is reduced through a higher escape velocity.
 */
package com.caldanor.contentstrack.jobs

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.LEFT
import androidx.recyclerview.widget.ItemTouchHelper.RIGHT
import androidx.recyclerview.widget.RecyclerView
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.jobs.view_holders.JobViewHolder

/**
 * Drag directions are zero and swipe directions are both ways; getSwipeDirs narrows this per
 * holder.
 */
class SwipeCardViewCallback(private val jobsListAdapter: JobsListAdapter) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper_NONE, LEFT or RIGHT) {

    private val leftSwipeBackground = ColorDrawable(Color.RED)
    /**
     * SRC_ATOP with white keeps the icon's shape but paints it white; getDrawable can return null,
     * so later uses go through safe calls.
     */
    private val leftSwipeIcon = ContextCompat.getDrawable(jobsListAdapter.context, R.drawable.ic_delete_24dp)?.apply { colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_ATOP) }
    private val rightSwipeBackground = ColorDrawable(ContextCompat.getColor(jobsListAdapter.context, R.color.job_secondary))
    private val rightSwipeIcon = ContextCompat.getDrawable(jobsListAdapter.context, R.drawable.ic_menu_upload)?.apply { colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_ATOP) }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun getSwipeDirs(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return if (viewHolder is JobViewHolder) {
            // For example, left-to-right enabled and right-to-left disabled gives RIGHT or 0, so
            // only RIGHT; swipeActionsEnabled false sets both to 0.
            if (viewHolder.swipeActionsEnabled)
                (if (viewHolder.leftToRightSwipeEnabled) RIGHT else ItemTouchHelper_NONE) or (if (viewHolder.rightToLeftSwipeEnabled) LEFT else ItemTouchHelper_NONE)
            else ItemTouchHelper_NONE
        } else super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // super translates the card by dX; ItemTouchHelper draws on this canvas beneath the items,
        // so what is drawn next appears behind the moving card.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView

        val margin: Int = jobsListAdapter.context.resources.getDimension(R.dimen.delete_job_icon_margin).toInt()
        when {
            dX < 0 -> {
                // The icon is centered vertically: for an item height of 120 and an icon height of
                // 24, iconTop is itemView.top + 48.
                leftSwipeIcon?.let { icon ->
                    val iconTop = itemView.top + (itemView.height - icon.intrinsicHeight) / 2
                    val iconBottom = iconTop + icon.intrinsicHeight
                    icon.setBounds(
                        itemView.right - margin - icon.intrinsicWidth,
                        iconTop,
                        itemView.right - margin,
                        iconBottom
                    )

                    // The strip runs from the card's moved right edge to the item's right edge,
                    // plus 20 px under the card; with right 1080 and dX -300, the left edge is
                    // 760.
                    leftSwipeBackground.setBounds(
                        (itemView.right + dX).toInt() - 20,
                        itemView.top,
                        itemView.right,
                        itemView.bottom
                    )
                }

                // The background is drawn before the icon so the icon sits on top of it.
                leftSwipeBackground.draw(c)
                leftSwipeIcon?.draw(c)
            }
            dX > 0 -> {
                rightSwipeIcon?.let { icon ->
                    val iconTop = itemView.top + (itemView.height - icon.intrinsicHeight) / 2
                    val iconBottom = iconTop + icon.intrinsicHeight
                    icon.setBounds(
                        itemView.left + margin,
                        iconTop,
                        itemView.left + margin + icon.intrinsicWidth,
                        iconBottom
                    )

                    // The strip runs the other way; with left 0 and dX 300, the right edge is 320.
                    rightSwipeBackground.setBounds(
                        itemView.left,
                        itemView.top,
                        (itemView.left + dX).toInt() + 20,
                        itemView.bottom
                    )
                }

                rightSwipeBackground.draw(c)
                rightSwipeIcon?.draw(c)
            }
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // bindingAdapterPosition is the index within JobsListAdapter, which is the index that
        // deleteItem and completeTask expect.
        val position = viewHolder.bindingAdapterPosition
        when (direction) {
            LEFT -> jobsListAdapter.deleteItem(position)
            RIGHT -> jobsListAdapter.completeTask(position)
        }
    }

    /**
     * A fling must be ten times faster than the default to count as a swipe on its own, so most
     * swipes need to be dragged past the threshold.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = defaultValue * ESCAPE_VELOCITY_MULTIPLIER

    companion object {
        private const val ESCAPE_VELOCITY_MULTIPLIER = 10
        private const val ItemTouchHelper_NONE = 0
    }
}
