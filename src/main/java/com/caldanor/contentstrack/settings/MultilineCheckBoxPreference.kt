package com.caldanor.contentstrack.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.CheckBoxPreference
import androidx.preference.l_2

/**
 * CheckBoxPreference whose title wraps across lines instead of being ellipsized.
 */
class MultilineCheckBoxPreference constructor(context: Context?, attrs: AttributeSet?)
    : CheckBoxPreference(context, attrs) {

    private fun makeTitleMultiLine(holder: l_2) {
        (holder.a(android.R.id.title) as TextView).run {
            isSingleLine = false
            ellipsize = null
        }
    }

    override fun onBindViewHolder(holder: l_2) {
        super.onBindViewHolder(holder)
        // Runs after super so the binding done there cannot undo it.
        makeTitleMultiLine(holder)
    }
}
