/*
 * A dialog preference with no behaviour of its own; SettingsFragment opens
 * UnregisterPreferenceDialog for it.
 */
package com.caldanor.contentstrack.settings

import android.content.Context
import android.util.AttributeSet

import androidx.preference.DialogPreference

import com.caldanor.contentstrack.R

class UnregisterPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dialogPreferenceStyle,
    defStyleRes: Int = defStyleAttr
) : DialogPreference(context, attrs, defStyleAttr, defStyleRes)
