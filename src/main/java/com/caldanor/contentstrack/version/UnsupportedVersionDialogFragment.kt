/*
 * Shows a non-cancelable dialog that asks the server whether the installed app version is still
 * supported, then either blocks the user with an update prompt or closes quietly. The static entry
 * point shows the dialog only when PreferenceReader reports a non-blank minimum supported version.
 * Each onResume starts a check through VersionViewModel. The observer registered in onStart routes
 * the result: success passes the server's answer to handleUnsupported, and an error falls back to
 * comparing the installed version with the stored minimum locally.
 */
package com.caldanor.contentstrack.version

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.caldanor.contentstrack.AppInfo
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.settings.PreferenceReader

class UnsupportedVersionDialogFragment: DialogFragment() {

    /**
     * These references are set in prepareViews and stay null until onCreateView runs, hence the
     * safe calls in handleUnsupported.
     */
    private var _checkingVersionView: View? = null
    private var _unsupportedVersionView: View? = null
    private var _okButton: Button? = null

    private val versionViewModel: VersionViewModel by lazy {
        ViewModelProvider(this).get(VersionViewModel::class.java)
    }

    companion object {
        private const val MARKET_URI = "market://details?id=com.caldanor.contentstrack"
        private const val UNSUPPORTED_DIALOG_TAG = "UnsupportedDialog"

        @JvmStatic
        fun showUnsupportedDialogIfNeeded(activity: FragmentActivity) {
            val preferenceReader = PreferenceReader(activity)
            val minSupportedVersion = preferenceReader.minSupportedVersion
            if (minSupportedVersion.isNullOrBlank()) {
                // If minSupportedVersion isn't set, we know we're up to date
                return
            }
            // Show the dialog that checks if we are supported or need to update
            UnsupportedVersionDialogFragment().show(activity.supportFragmentManager, UNSUPPORTED_DIALOG_TAG)
        }
    }

    /**
     * True reveals the update message and unlocks the OK button. False removes the
     * minSupportedVersion entry from the default preferences and closes the dialog. If the
     * fragment has no context at that point, nothing happens.
     */
    private fun handleUnsupported(isUnsupported: Boolean) {
        if (isUnsupported) {
            _checkingVersionView?.visibility = View.GONE
            _unsupportedVersionView?.visibility = View.VISIBLE
            _okButton?.isEnabled = true
        } else {
            val context = context ?: return
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            preferences.edit {
                putString("minSupportedVersion", null)
            }
            dismiss()
        }
    }

    /**
     * Used when the network check fails; with no stored minimum the dialog simply closes as
     * supported.
     */
    private fun handleError() {
        val context = context ?: return
        val preferenceReader = PreferenceReader(context)
        val installedVersion = AppInfo.version
        val minSupportedVersion = preferenceReader.minSupportedVersion
        // Numeric comparison of each dot-separated part, so "10.0" sorts after "9.0".
        val unsupported = !minSupportedVersion.isNullOrBlank()
                && compareVersions(installedVersion, minSupportedVersion) < 0 // Only mark as unsupported if we have less than the min setting
        handleUnsupported(unsupported)
    }

    /**
     * Returns a negative, zero or positive result, like compareTo. Each part contributes only its
     * leading digits, and a missing, empty or too-long part counts as 0. So "1.2.3" vs "1.10"
     * compares 2 with 10 and returns a negative value, and "1.0" equals "1".
     */
    private fun compareVersions(a: String, b: String): Int {
        val partsA = a.split(".")
        val partsB = b.split(".")
        for (i in 0 until maxOf(partsA.size, partsB.size)) {
            val x = partsA.getOrNull(i)?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
            val y = partsB.getOrNull(i)?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    private fun prepareViews(view: View) {
        _checkingVersionView = view.findViewById(R.id.check_version_dialog_wait_message)
        _unsupportedVersionView = view.findViewById(R.id.check_version_dialog_unsupported)
        _okButton = view.findViewById(R.id.check_version_dialog_ok_btn)
        // The button stays disabled until handleUnsupported confirms the version is unsupported.
        _okButton?.isEnabled = false

        _okButton?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(MARKET_URI)
            }
            activity?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user cannot close the dialog with back or an outside tap; only a supported result
        // dismisses it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_check_version_dialog, container)
        prepareViews(view)
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onPause() {
        super.onPause()
        // The dialog never outlives a pause, so showUnsupportedDialogIfNeeded must run again to
        // recheck.
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        versionViewModel.checkVersion()
    }

    override fun onStart() {
        super.onStart()
        // Loading is ignored so the waiting message stays visible; a success with null content
        // counts as supported.
        versionViewModel.versionCheckLiveEvent.observe(this) { response ->
            when (response) {
                is NetworkResponse.Success -> handleUnsupported(response.content ?: false)
                is NetworkResponse.Error -> handleError()
                is NetworkResponse.Loading -> {}
            }
        }
    }

}
