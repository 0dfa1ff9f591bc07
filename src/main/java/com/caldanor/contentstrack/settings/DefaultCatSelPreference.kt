/*
 * Dialog preference that stores one string selection in catSel. Setting catSel writes the value
 * straight to persistent storage. At startup the value is either restored from storage, falling
 * back to "USR:MISC", or taken from the XML default, which is read as a string.
 */
package com.caldanor.contentstrack.settings

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.preference.DialogPreference

import com.caldanor.contentstrack.R

class DefaultCatSelPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dialogPreferenceStyle,
    defStyleRes: Int = defStyleAttr)
        : DialogPreference(context, attrs, defStyleAttr, defStyleRes)
{

    // Current selection; setting it persists the value
    var catSel: String? = null
        set(value)
        {
            field = value
            // This writes through on every set, including the set made in onSetInitialValue.
            persistString(value)
        }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any?
    {
        return a.getString(index)
    }

    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?)
    {
        // When restorePersistedValue is false, the XML default is stored right away through the
        // catSel setter.
        catSel = if (restorePersistedValue) getPersistedString("USR:MISC") else defaultValue as String?
    }
}
