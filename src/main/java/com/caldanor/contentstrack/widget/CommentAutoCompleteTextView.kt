/*
 * Lets the user enter a comma-separated list in an auto-complete field. Filtering looks only at
 * the text after the first comma. A chosen suggestion is appended after that comma instead of
 * replacing the whole text.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import android.util.AttributeSet

class CommentAutoCompleteTextView : ClearableAutoCompleteTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet? = null) :
            super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attributeSet, defStyleAttr)

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        // Filtering runs on the trimmed text after the comma, or on the full text when there is
        // none.
        val filterText = text?.run {
            // Example: "apple, ba" filters on "ba". Both "apple," and "apple" filter on the full
            // text, because a comma that is last or missing yields null.
            indexOf(',').run {
                if (this >= 0 && this < length - 1) {
                    subSequence(
                        this + 1,
                        length
                    ).toString().trim {
                        it <= ' '
                    }
                } else null
            }
        } ?: text

        super.performFiltering(filterText, keyCode)
    }

    /**
     * Example: text "apple, ba" with the choice "banana" becomes "apple, banana, ". Without a
     * usable comma, the result is "banana, ". Everything past the first comma is dropped.
     */
    override fun replaceText(text: CharSequence?) {
        super.replaceText(
            this.text.toString().run {
                indexOf(',').takeIf {
                    it >= 0 && it < length - 1
                }?.let {
                    substring(0, it + 1) + " $text, "
                }
            } ?: "$text, "
        )
    }
}
