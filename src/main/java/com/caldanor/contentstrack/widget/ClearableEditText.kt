/*
 * Gives an editable text field a clear icon at its end and a required-field error, in the same way
 * as the auto-complete variant. Attributes are read once in the constructor. Focus, text changes
 * and the public validate call then recompute the error and the icon. The error goes to a
 * TextInputLayout found two levels up, or otherwise to the field itself.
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
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputLayout
import com.caldanor.contentstrack.R

open class ClearableEditText : AppCompatEditText {
    private var endIconShowOnFocusLost: Boolean = false
    /**
     * ResourcesCompat.getDrawable may return null. In that case this stays null and the end slot
     * is always emptied.
     */
    private var endIconDrawable: Drawable? = null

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
     * Every constructor calls this after super, so later callbacks see the loaded icon and flag.
     */
    private fun applyAttributes(
        attributeSet: AttributeSet?, defStyleAttr: Int = 0
    ) = context?.let { context ->
        context.theme.apply {
            obtainStyledAttributes(
                attributeSet, R.styleable.ClearableEditText, defStyleAttr, 0
            ).apply {
                try {
                    endIconShowOnFocusLost = getBoolean(
                        0, endIconShowOnFocusLost
                    )
                    if (getBoolean(2, false)) {
                        ViewCompat.setBackgroundTintList(
                            this@ClearableEditText,
                            ColorStateList.valueOf(Color.TRANSPARENT)
                        )
                    }

                    // The tint resource id is read from attribute index 1 while the array is still
                    // open, before the finally block recycles it.
                    endIconDrawable = ResourcesCompat.getDrawable(
                        resources, R.drawable.ic_cancel_accessory, context.theme
                    )?.apply {
                        setTint(
                            resources.getColor(
                                getResourceId(
                                    1,
                                    R.color.icon_accessory_color
                                ), context.theme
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
     * Icon and error are refreshed after super, so the new focus state is used.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        setEndIconVisibility()
        setError()
    }

    override fun onTextChanged(
        text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        setError()
        setEndIconVisibility()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The icon is checked only on ACTION_UP, so a press that slides off the icon does not
        // clear. Super still receives every event.
        if (event?.action == MotionEvent.ACTION_UP && event.endIconTouched) clearText()

        return super.onTouchEvent(event)
    }

    /**
     * Lets callers apply the error and icon rules without waiting for a focus or text change, for
     * example before a form is submitted.
     */
    fun validate() {
        setError()
        setEndIconVisibility()
    }

    /**
     * Example: the layout has errors enabled, focus is elsewhere and the text is empty, so the
     * layout shows required_field. Once text is typed, the error is set to null.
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
     * Example: focused with text "a" shows the icon. Focused and blank hides it. Unfocused hides
     * or shows it according to endIconShowOnFocusLost.
     */
    private fun setEndIconVisibility() = setCompoundDrawables(
        compoundDrawables[0],
        compoundDrawables[1],
        if (if (isFocused) text?.isNotBlank() == true else endIconShowOnFocusLost)
        //  Disable clickable if field is blank and focused.
            endIconDrawable else null,
        compoundDrawables[3]
    )

    /**
     * The text-change callback from setText(null) recomputes the error and the icon for the empty
     * text.
     */
    private fun clearText() {
        setError()
        setText(null)
    }

    private fun getTextInputLayout(): TextInputLayout? = with(parent?.parent) {
        if (this is TextInputLayout) this else null
    }

    /**
     * A drawable with no intrinsic width contributes 0, so the hit zone starts at the inner edge
     * of the right padding.
     */
    private val MotionEvent.endIconTouched: Boolean
        get() {
            compoundDrawables[2].let {
                return (x > (width - paddingRight - (it?.intrinsicWidth ?: 0))) && it?.isVisible == true
            }
        }

    /**
     * The layout's errorEnabled flag doubles as the required marker.
     */
    private val required: Boolean
        get() = getTextInputLayout()?.isErrorEnabled == true
}
