package com.caldanor.contentstrack.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

/**
 * Custom auto complete text view that filters when focused.
 */
class ShortAutoCompleteTextView : ClearableAutoCompleteTextView
{
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {}

    // Always true, so filtering is allowed even with empty text.
    override fun enoughToFilter(): Boolean
    {
        return true
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)

        if (focused)
        {
            // Display auto complete options when the box comes into focus
            performFiltering(text, 0)
        }
    }
}
