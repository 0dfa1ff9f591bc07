/*
 * An edit-text preference that shows its current text as the summary whenever no other summary is
 * set, and updates that summary on every save.
 */
package com.caldanor.contentstrack.settings

import android.content.Context
import android.util.AttributeSet

import androidx.preference.EditTextPreference

import com.caldanor.contentstrack.R

class SummaryEditTextPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextPreferenceStyle,
    defStyleRes: Int = defStyleAttr
) : EditTextPreference(context, attrs, defStyleAttr, defStyleRes) {

    override fun getSummary(): CharSequence? {
        return super.getSummary() ?: text
    }

    override fun setText(text: String?) {
        super.setText(text)
        // Keeps the displayed summary in step with each newly saved value.
        summary = text
    }
}
