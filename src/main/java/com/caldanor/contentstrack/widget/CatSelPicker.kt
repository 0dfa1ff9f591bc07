/*
 * A compound view that shows a combined category and sub-category string under a label, plus an
 * attributes button. All three constructors inflate the same layout and route text taps and button
 * taps to an optional listener. Taps before a listener is set do nothing. The incoming string is
 * split at its first space, and text appears only when both parts are non-blank.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.caldanor.contentstrack.R

class CatSelPicker : RelativeLayout {
    private lateinit var labelTextView: TextView
    private lateinit var textView: TextView

    /**
     * INVISIBLE rather than GONE keeps the button's layout space, so the row does not shift when
     * attributes appear or disappear.
     */
    var hasAttributes: Boolean = false
        set(value) {
            field = value
            attributesButton.visibility = if (value) VISIBLE else INVISIBLE
        }
    private lateinit var attributesButton: Button
    private var listener: IListener? = null

    constructor(context: Context) : super(context) {
        val v = inflate(this.context, R.layout.cat_sel_picker, this)
        labelTextView = v.findViewById(R.id.cat_sel_label)
        textView = v.findViewById(R.id.cat_sel_textView)
        textView.setOnClickListener { listener?.onCatSelTapped() }
        attributesButton = v.findViewById(R.id.attributes_button)
        attributesButton.setOnClickListener { listener?.onAttributesTapped() }
        applyAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?=null) : super(context, attrs) {
        val v = inflate(this.context, R.layout.cat_sel_picker, this)
        labelTextView = v.findViewById(R.id.cat_sel_label)
        textView = v.findViewById(R.id.cat_sel_textView)
        textView.setOnClickListener { listener?.onCatSelTapped() }
        attributesButton = v.findViewById(R.id.attributes_button)
        attributesButton.setOnClickListener { listener?.onAttributesTapped() }
        applyAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int=0) : super(context, attrs, defStyle) {
        val v = inflate(this.context, R.layout.cat_sel_picker, this)
        labelTextView = v.findViewById(R.id.cat_sel_label)
        textView = v.findViewById(R.id.cat_sel_textView)
        textView.setOnClickListener { listener?.onCatSelTapped() }
        attributesButton = v.findViewById(R.id.attributes_button)
        attributesButton.setOnClickListener { listener?.onAttributesTapped() }
        applyAttributes(attrs, defStyle)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int=0) {
    }

    /**
     * The string is split only at the first space, so "Food Dairy Milk" becomes "Food" and "Dairy
     * Milk". A single word yields a null sub-category, which clears the text.
     */
    fun setCatSel(catSel: String) {
        catSel.split(" ", limit = 2).toTypedArray().apply {
            setCatSel(getOrNull(0), getOrNull(1))
        }
    }

    /**
     * A blank part gives null, which clears the text. A leading space, as in " Food Dairy", makes
     * the category empty and clears the text too. Otherwise, the trim removes leading and trailing
     * characters up to and including space.
     */
    private fun setCatSel(catStr: String?, subCatStr: String?) {
        val displayString = if (catStr.isNullOrBlank() || subCatStr.isNullOrBlank()) null else
            String.format("%s %s", catStr, subCatStr).trim { it <= ' ' }
        textView.text = displayString

        // The label shows only while a category string is displayed and is hidden otherwise,
        // keeping its space.
        val labelVisible = !displayString.isNullOrBlank()
        labelTextView.visibility = if (labelVisible) VISIBLE else INVISIBLE
    }

    fun setListener(listener: IListener?) {
        this.listener = listener
    }

    /**
     * Callbacks for the two tappable parts: the attributes button and the category text.
     */
    interface IListener {
        fun onAttributesTapped()
        fun onCatSelTapped()
    }
}
