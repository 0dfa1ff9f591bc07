/*
 * Defines a dialog-backed preference that stores an inactivity timeout as a whole number of
 * minutes. Setting minutes persists the number and rewrites the title from a string resource
 * containing it, so the settings row always shows the current value. onSetInitialValue goes
 * through that setter, so the title is correct from the first display. Binding lets the title wrap
 * instead of being cut to one line.
 */
package com.caldanor.contentstrack.settings

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.DialogPreference
import androidx.preference.PreferenceViewHolder

import com.caldanor.contentstrack.R

class LogOutTimingPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dialogPreferenceStyle,
    defStyleRes: Int = defStyleAttr
) : DialogPreference(context, attrs, defStyleAttr, defStyleRes) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        (holder.findViewById(android.R.id.title) as TextView).apply {
            isSingleLine = false
            ellipsize = null
        }
    }

    var minutes: Int = DEFAULT_VALUE
    set(value) {
        field = value
        persistInt(value)
        title = context.getString(R.string.reauthenticate_after_inactive, field)
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        // If the XML gives no default, the fallback is DEFAULT_VALUE, which is 1 minute.
        return a.getInt(index, DEFAULT_VALUE)
    }

    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        // When restoreValue is false, defaultValue is cast to Int, so it must be the Int returned
        // by onGetDefaultValue.
        minutes = if (restoreValue) getPersistedInt(DEFAULT_VALUE) else defaultValue as Int
    }

    companion object {
        const val DEFAULT_VALUE = 1
    }
}
