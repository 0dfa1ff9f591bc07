/*
 * Station field that shows its suggestion list on focus, not just after typing. Because
 * enoughToFilter always returns true, filtering also runs on empty text. openDropDown filters the
 * current text and shows the list, but only once an adapter is set.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

/**
 * Custom auto complete text view that filters when focused.
 */
class StationsAutoComplete : ClearableAutoCompleteTextView
{
    constructor(context: Context) : super(context)
    {
        setThreshold(1)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    {
        setThreshold(1)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)
    {
        setThreshold(1)
    }

    override fun enoughToFilter(): Boolean
    {
        return true
    }

    private fun openDropDown()
    {
        adapter?.let {
            performFiltering(text, 0)
            showDropDown()
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)

        if (focused && adapter != null)
        {
            // Display auto complete options when the box comes into focus
            openDropDown()
        }
    }

    fun openAutoCompleteDropDown()
    {
        // Does nothing unless the field has focus, so callers may invoke it at any time.
        if (isFocused) {
            openDropDown()
        }
    }
}
