/*
 * An auto-complete field for containers that filters on any text, including empty. It opens its
 * suggestion list when attached to a window, when it gains focus, or on request. Suggestions come
 * from an adapter that wraps the given query provider.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FilterQueryProvider
import com.caldanor.contentstrack.adapter.ContainerAutoCompleteAdapter

class ContainerAutoComplete : ClearableAutoCompleteTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet? = null) :
            super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attributeSet, defStyleAttr)

    /**
     * This does nothing unless the field is focused, has an adapter, is attached, and no popup is
     * already showing. Filtering runs before showDropDown so the list is refreshed.
     */
    private fun openDropDown() = if (
        hasFocus() && adapter != null
        && !isPopupShowing && isAttachedToWindow
    ) {
        performFiltering()
        showDropDown()
    } else Unit

    /**
     * Together with enoughToFilter returning true, this means even an empty field filters and
     * shows suggestions.
     */
    init {
        threshold = 1
    }

    override fun enoughToFilter(): Boolean = true

    /**
     * The check inside openDropDown skips this call unless the field already has focus.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        openAutoCompleteDropDown()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) openDropDown()
    }

    fun openAutoCompleteDropDown() = openDropDown()

    /**
     * Passes keyCode 0 because no key triggered this filtering.
     */
    fun performFiltering() {
        if (isFocused && adapter != null) performFiltering(
            text, 0
        )
    }

    fun setupAdapter(filterQueryProvider: FilterQueryProvider?) {
        setAdapter(ContainerAutoCompleteAdapter(context).apply {
            setFilterQueryProvider(filterQueryProvider)
        })
    }
}
