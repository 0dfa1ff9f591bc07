/*
 * Adds two things to the auto-complete field: a clear icon at the end and a required-field error.
 * Construction reads styled attributes once, to load and tint the icon and to record whether it
 * stays shown without focus. After that, focus changes and text edits each recompute the icon and
 * the error. Releasing a touch over the icon empties the text, which triggers another text-change
 * pass.
 */
package com.caldanor.contentstrack.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputLayout
import com.caldanor.contentstrack.R

open class ClearableAutoCompleteTextView : AppCompatAutoCompleteTextView {

    constructor(context: Context) : super(context) {
        applyAttributes(null, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet? = null) :
            super(context, attributeSet) {
        applyAttributes(attributeSet, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attributeSet, defStyleAttr) {
        applyAttributes(attributeSet, defStyleAttr)
    }

    /**
     * Set from attribute index 0. When true, the icon stays visible while the field is unfocused,
     * whatever the text is.
     */
    private var endIconShowOnFocusLost: Boolean = false
    private var endIconDrawable: Drawable? = null

    /**
     * Runs in every constructor after super. The typed array is recycled in the finally block, so
     * it is released even if a lookup throws.
     */
    private fun applyAttributes(
        attributeSet: AttributeSet?,
        defStyleAttr: Int = 0
    ) = context
        ?.let { context ->
            with(context.theme) {
                with(
                    obtainStyledAttributes(
                        attributeSet,
                        R.styleable.ClearableEditText, defStyleAttr, 0
                    )
                ) {
                    try {
                        endIconShowOnFocusLost = getBoolean(
                            0,
                            endIconShowOnFocusLost
                        )

                        // A true value at attribute index 2 makes the background tint transparent.
                        // A false value leaves the existing tint as it is.
                        if (getBoolean(2, false)) {
                            ViewCompat.setBackgroundTintList(
                                this@ClearableAutoCompleteTextView,
                                ColorStateList.valueOf(Color.TRANSPARENT)
                            )
                        }

                        // The tint comes from the resource id at attribute index 1 and falls back
                        // to icon_accessory_color. Bounds are set to the intrinsic size because
                        // setCompoundDrawables draws with the drawable's own bounds and does not
                        // measure it.
                        endIconDrawable = resources
                            .getDrawable(
                                R.drawable.ic_cancel_accessory,
                                context.theme
                            )
                            .apply {
                                setTint(
                                    resources.getColor(
                                        getResourceId(
                                            1
                                            , R.color.icon_accessory_color
                                        ),
                                        context.theme
                                    )
                                )

                                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                            }
                    } finally {
                        recycle()
                    }
                }
            }
        }

    /**
     * Both helpers branch on isFocused, so they rerun after the superclass has updated focus.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        setEndIconVisibility()
        setError()
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        setError()
        setEndIconVisibility()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The text is cleared only on release over the icon. The event still reaches super, so
        // normal cursor handling runs.
        if (event?.action == MotionEvent.ACTION_UP) {
            if (event.endIconTouched) clearText()
        }

        return super.onTouchEvent(event)
    }

    /**
     * The message shows only when the field is required, unfocused and blank. For example, a
     * required field left with two spaces shows it. Every other state clears the error on the
     * layout or on the view, so it does not linger.
     */
    private fun setError() {
        if (required && !isFocused && text.isNullOrBlank()) {
            if (getTextInputLayout() != null) getTextInputLayout()?.error = resources.getString(
                R.string.required_field
            )
            else error = resources.getString(R.string.required_field)
        } else {
            if (getTextInputLayout() != null) getTextInputLayout()?.error = null
            else error = null
        }
    }

    /**
     * Only the end slot changes; the other three drawables are passed back unchanged. When
     * focused, the icon shows only for non-blank text. When unfocused, it follows
     * endIconShowOnFocusLost.
     */
    private fun setEndIconVisibility() {
        setCompoundDrawables(
            compoundDrawables[0], compoundDrawables[1],
            if (if (isFocused) text?.isNotBlank() == true else endIconShowOnFocusLost) {
                //  Disable clickable if field is blank and focused.
                endIconDrawable
            } else null, compoundDrawables[3]
        )
    }

    /**
     * setText(null) fires onTextChanged, which reruns both helpers on the now empty text.
     */
    private fun clearText() {
        setError()
        setText(null)
    }

    private fun getTextInputLayout(): TextInputLayout? = with(parent?.parent) {
        if (this is TextInputLayout) this else null
    }

    /**
     * This is a hit when x lies past the icon's left edge and the icon is visible. For example,
     * width 400, right padding 16 and icon width 24 give a hit for x above 360.
     */
    private val MotionEvent.endIconTouched: Boolean
        get() {
            val endIcon = compoundDrawables[2]

            return (
                    x > (width - paddingRight - (endIcon?.intrinsicWidth ?: 0))
                            && endIcon?.isVisible == true
                    )
        }

    /**
     * With no TextInputLayout grandparent, the field is never required.
     */
    private val required: Boolean
        get() = getTextInputLayout()?.isErrorEnabled == true
}
