/*
 * Expandable job card that keeps its own expanded flag and looks up the details section and the
 * arrow by id on every access, so a missing child just makes that step do nothing. The default
 * click listener toggles between expand(), which turns the arrow to 180 degrees and grows the
 * section, and collapse(), whose animation can be delayed.
 */
package com.caldanor.contentstrack.jobs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.view.animation.ExpandCollapseUtil

/**
 * Job card whose details section (card_stub) is shown or hidden by tapping the card or its arrow
 * (card_arrow). The card starts collapsed.
 */
class ExpandableCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var isExpanded = false

    private val expandableSection: View?
        get() = findViewById(R.id.card_stub)

    private val arrow: View?
        get() = findViewById(R.id.card_arrow)

    /**
     * A tap on an expanded card collapses it with no delay.
     */
    private val defaultClickListener = OnClickListener {
        if (isExpanded) collapse(0L) else expand()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Hidden at inflation so every card starts collapsed, which matches isExpanded being
        // false.
        expandableSection?.visibility = View.GONE
    }

    /**
     * The listener that toggles the card between expanded and collapsed.
     */
    fun getDefaultClickListener(): OnClickListener = defaultClickListener

    private fun expand() {
        val section = expandableSection ?: return
        // Without a card_stub the card stays collapsed and the flag is not set.
        isExpanded = true
        arrow?.animate()?.rotation(ARROW_ROTATION_EXPANDED)
        ExpandCollapseUtil.adjustHeight(section)
    }

    /**
     * Collapses the details section after [delayMillis] milliseconds. Does nothing when the card
     * is already collapsed.
     */
    fun collapse(delayMillis: Long) {
        if (!isExpanded) return
        // The flag flips at once while the animation waits, so a second call during the delay
        // returns early.
        isExpanded = false
        postDelayed({
            arrow?.animate()?.rotation(ARROW_ROTATION_COLLAPSED)
            expandableSection?.let { ExpandCollapseUtil.collapse(it) }
        }, delayMillis)
    }

    private companion object {
        const val ARROW_ROTATION_COLLAPSED = 0f
        const val ARROW_ROTATION_EXPANDED = 180f
    }
}
