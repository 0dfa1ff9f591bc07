/*
 * Edits LogOutTimingPreference's minutes in a text field. The field opens with the current value
 * fully selected, so typing replaces it. On a positive close the text is parsed and written
 * through the preference's minutes setter, which persists it and updates the title.
 */
package com.caldanor.contentstrack.settings

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.preference.PreferenceDialogFragmentCompat

import com.caldanor.contentstrack.R

class LogOutTimingPreferenceDialog : PreferenceDialogFragmentCompat() {

    private lateinit var _logoutMinutes: EditText

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        _logoutMinutes = view.findViewById(R.id.logout_minutes)

        val preference = preference as? LogOutTimingPreference
        // The fallback of 1 matches LogOutTimingPreference.DEFAULT_VALUE and is used when the
        // preference is not a LogOutTimingPreference.
        val minutes = preference?.minutes ?: 1

        _logoutMinutes.setText(minutes.toString())
        _logoutMinutes.selectAll()
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            val preference = preference as? LogOutTimingPreference
            preference?.let {
                // Empty, non-numeric, negative or out-of-Int-range text becomes 1; for example
                // "-5" and "abc" both give 1, while "0" is kept as 0.
                val minutes = _logoutMinutes.text.toString().toIntOrNull()
                        ?.takeIf { it >= 0 } ?: 1

                preference.minutes = minutes
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(key: String): LogOutTimingPreferenceDialog {
            return LogOutTimingPreferenceDialog().apply {
                val bundle = Bundle()
                // The key goes under "key", where the base class looks it up to find its
                // preference.
                bundle.putString("key", key)
                arguments = bundle
            }
        }
    }
}
