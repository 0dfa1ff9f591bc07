/*
 * Makes a checkbox preference whose title wraps onto several lines. After the base class binds the
 * row, the title TextView has single-line mode and ellipsizing turned off.
 */
package com.caldanor.contentstrack.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder

class MultilineCheckBoxPreference constructor(context: Context?, attrs: AttributeSet?)
    : CheckBoxPreference(context, attrs) {

    private fun makeTitleMultiLine(holder: PreferenceViewHolder) {
        (holder.findViewById(android.R.id.title) as TextView).run {
            isSingleLine = false
            ellipsize = null
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        makeTitleMultiLine(holder)
    }
}
