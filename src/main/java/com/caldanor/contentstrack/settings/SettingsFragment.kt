/*
 * Builds the settings screen from a preference XML resource and wires each entry's behaviour.
 * After the XML is inflated, a fixed sequence of setup steps hides, enables, checks or summarises
 * entries using values from a PreferenceReader. The biometric checkbox never saves its own change:
 * every toggle goes through a dialog or prompt, whose result is written back by hand. That write
 * also checks and locks the PIN entry, may enable the inactivity timeout entry, and records which
 * user email the biometric setting belongs to.
 */
package com.caldanor.contentstrack.settings

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Toast

import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.lock.biometric.BiometricAuthenticator
import com.caldanor.contentstrack.tips.TipsActivity
import com.caldanor.contentstrack.util.CatSelUtil

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * Lazy because requireContext() only works once the fragment is attached.
     */
    private val preferenceReader by lazy { PreferenceReader(requireContext()) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // Must run after inflation, since every setup step looks entries up by key.
        prepareViews()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Custom dialog preferences get their own dialog fragment, keyed by the preference key;
        // any other type falls back to the default handling.
        val dialogFragment: PreferenceDialogFragmentCompat? = when (preference) {
            is DefaultCatSelPreference -> DefaultCatSelPreferenceDialog.newInstance(preference.key)
            is UnregisterPreference -> UnregisterPreferenceDialog.newInstance(preference.key)
            is LogOutTimingPreference -> LogOutTimingPreferenceDialog.newInstance(preference.key)
            else -> null
        }
        dialogFragment?.let {
            it.setTargetFragment(this, 0)
            // The preference key doubles as the fragment tag.
            it.show(requireActivity().supportFragmentManager, preference.getKey())
        } ?: super.onDisplayPreferenceDialog(preference)
    }

    override fun onStart() {
        super.onStart()
        FirebaseAnalytics.logNavigation(PAGE_SETTINGS)
    }

    /**
     * A "yes" only turns biometrics on if the prompt then succeeds; a "no" writes false straight
     * away.
     */
    private fun handleBiometricDialogResult(didTheyAnswerYes: Boolean) {
        if (didTheyAnswerYes) {
            BiometricAuthenticator { success, errorMessage ->
                if (errorMessage != null && errorMessage.isNotBlank())
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                // On failure success is false, so the checkbox is cleared even after the user
                // agreed.
                setBiometricPreference(success)
            }.showBiometricPrompt(this)
        } else {
            setBiometricPreference(didTheyAnswerYes)
        }
    }

    private fun prepareViews() {
        // Order matters: the biometric setup may check and lock the PIN entry before the PIN setup
        // reads it to enable the timeout entry.
        setupUnfinishedPrefs()
        setupTipsPref()
        setupDefaultCatSelPref()
        setupDefaultEntryStatusPref()
        setupBiometricPreference()
        setupPinPreference()
    }

    private fun promptUserForBiometricPreference(didTheyCheck: Boolean) {
        if (didTheyCheck) {
            BiometricAuthenticator.createEnableBiometricsDialog(requireContext()) { answer ->
                handleBiometricDialogResult(answer)
            }.show()
        } else {
            // Turning biometrics off requires a successful prompt first
            BiometricAuthenticator { success, errorMessage ->
                if (!errorMessage.isNullOrBlank()) Toast.makeText(
                    requireContext(),
                    errorMessage,
                    Toast.LENGTH_SHORT
                ).show()
                // Inverted, because success here means turning off: a failed or cancelled prompt
                // leaves biometrics on.
                setBiometricPreference(!success)
            }.showBiometricPrompt(this)
        }
    }

    /**
     * The only place the biometric checkbox is written after setup, since its change listener
     * rejects every direct change.
     */
    private fun setBiometricPreference(isOn: Boolean) {
        (findPreference<Preference>(getString(R.string.pref_require_fingerprint)) as? CheckBoxPreference)?.isChecked =
            isOn
        setPinDisabledIfNeeded(isOn)
        setInactiveMinEnabled(isOn)
        // Ties the setting to the current email, so another user on this device sees it unchecked.
        preferenceReader.biometricUserXid = if (isOn) preferenceReader.currentUserEmail else null
    }

    private fun setInactiveMinEnabled(isOn: Boolean) {
        // Only ever enables; turning biometrics off leaves the timeout entry as it was.
        if (isOn) findPreference<LogOutTimingPreference>(getString(R.string.pref_inactive_minutes))?.isEnabled =
            true
    }

    /**
     * With biometrics on, PIN is forced on and locked; with it off, PIN is merely unlocked and
     * keeps its state.
     */
    private fun setPinDisabledIfNeeded(isBioOn: Boolean) {
        if (isBioOn) {
            (findPreference<Preference>(getString(R.string.pref_require_pin)) as? CheckBoxPreference)?.isChecked =
                true
        }
        (findPreference<CheckBoxPreference>(getString(R.string.pref_require_pin)))?.isEnabled =
            !isBioOn
    }

    private fun setupBiometricPreference() {
        val biometricPref =
            (findPreference<Preference>(getString(R.string.pref_require_fingerprint)) as? CheckBoxPreference)
        biometricPref?.apply {
            // Runs first so an unsupported device is disabled and unchecked before the check below
            // reads isEnabled.
            showBiometricSummary(this)
            val pinPref =
                (findPreference<Preference>(getString(R.string.pref_require_pin)) as? CheckBoxPreference)
            // Example: stored biometric user equals the current email and the device supports
            // biometrics, so both boxes are checked and the PIN box is locked.
            if (isEnabled && preferenceReader.biometricUserXid == preferenceReader.currentUserEmail) {
                isChecked = true
                pinPref?.isChecked = isChecked
            } else {
                isChecked = false
            }
            pinPref?.isEnabled = !isChecked
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                (preference as? CheckBoxPreference)?.let { _ ->
                    (newValue as? Boolean)?.let { promptUserForBiometricPreference(it) }
                }
                // Returning false rejects the change, so the checkbox only moves when the
                // authentication flow calls setBiometricPreference.
                false
            }
        }
    }

    private fun setupDefaultCatSelPref() {
        (findPreference<Preference>(getString(R.string.pref_default_cat_sel)) as? DefaultCatSelPreference)?.apply {
            summary = CatSelUtil.getDefaultCatSelSummary(requireContext(), catSel)
        }
    }

    private fun setupDefaultEntryStatusPref() {
        (findPreference<ListPreference>(getString(R.string.pref_default_entry_status)))?.apply {
            isEnabled = !preferenceReader.defaultEntryStatusLocked
        }
    }

    private fun setupPinPreference() {
        (findPreference<CheckBoxPreference>(getString(R.string.pref_require_pin))).apply pinPref@{
            // The click listener runs after the checkbox has toggled, so isChecked is the new
            // value.
            this?.onPreferenceClickListener =
                Preference.OnPreferenceClickListener { newPinPref ->
                    (newPinPref as? CheckBoxPreference)?.let {
                        findPreference<LogOutTimingPreference>(getString(R.string.pref_inactive_minutes))?.apply {
                            // The timeout applies whenever either lock is active: PIN checked or
                            // biometrics in use.
                            isEnabled =
                                (newPinPref as CheckBoxPreference).isChecked ||
                                        preferenceReader.useBiometricAuthentication()
                        }
                    }
                    false
                }
            findPreference<LogOutTimingPreference>(getString(R.string.pref_inactive_minutes))?.apply {
                // Sets the starting state, which the click listener then keeps current.
                isEnabled = this@pinPref?.isChecked == true || preferenceReader.useBiometricAuthentication()
            }
        }
    }

    private fun setupTipsPref() {
        findPreference<Preference>(getString(R.string.pref_tips))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                val intent = Intent(activity, TipsActivity::class.java).apply {
                    // False tells TipsActivity this launch is not from a new install or update.
                    putExtra("NEW_INSTALL_OR_UPDATE_KEY", false)
                }
                startActivity(intent)
                // False leaves the click unconsumed, so default handling still runs.
                false
            }
    }

    private fun setupUnfinishedPrefs() {
        (findPreference<CheckBoxPreference>(getString(R.string.pref_enable_attachment_auto_sync)))?.isVisible =
            false
    }

    private fun showBiometricSummary(bioPref: CheckBoxPreference) {
        if (BiometricAuthenticator.canDeviceUseBiometricAuthentication(requireContext())) {
            bioPref.summary = getString(R.string.fingerprint_only_for_owner)
        } else {
            bioPref.isEnabled = false
            bioPref.isChecked = false
            // The red span covers the whole summary text, from 0 to its length.
            val disabledSummary = SpannableString(getString(R.string.fingerprint_not_set_up))
            disabledSummary.setSpan(
                ForegroundColorSpan(Color.RED),
                0,
                disabledSummary.length,
                0
            )
            bioPref.summary = disabledSummary
        }
    }

    companion object {
        private const val PAGE_SETTINGS = "Settings"
    }

}
