package com.caldanor.contentstrack.settings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.caldanor.contentstrack.AppInfo
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.databinding.FragmentAboutBinding
import com.caldanor.contentstrack.support.SupportActivity

import java.util.Calendar

/**
 * Fragment that displays about info.
 */
class AboutFragment : Fragment()
{
    companion object
    {
        private const val ABOUT_PAGE = "About"

        // The check uses >, so the action fires on the 11th quick tap and on every quick tap after
        // it.
        private const val XACT_NET_CLICK_BARRIER = 10
        private const val VERSION_CLICK_BARRIER = 10
        private const val RESET_TIME_MILLISECONDS = 2000L
    }

    private lateinit var binding: FragmentAboutBinding

    /**
     * Because it runs on the main looper, the reset runnables run on the same thread as the click
     * handlers that change the counters.
     */
    private val _handler = Handler(Looper.getMainLooper())

    private var _xactNetClicked = 0
    private var _versionClicked = 0

    /**
     * Reveals support activity.
     */
    private fun activateVersionEasterEgg()
    {
        val intent = Intent(activity, SupportActivity::class.java)
        startActivity(intent)
    }

    /**
     * Prompts the user if they want to crash the app.
     */
    private fun activateXactnetAddressEasterEgg()
    {
        context?.let {
            AlertDialog.Builder(it, R.style.AppAltAlertDialogTheme)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("DEBUG")
                .setMessage("Crash the app?")
                .setPositiveButton(R.string.ok) { _, _ -> throw RuntimeException("Test crash") }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * Resets [_versionClicked] once no click happened for [RESET_TIME_MILLISECONDS]
     */
    private val resetVersionClick = Runnable { _versionClicked = 0 }

    /**
     * Called when the user clicks on the app version.
     */
    private fun onVersionClicked()
    {
        _handler.removeCallbacks(resetVersionClick)
        _versionClicked++

        if (_versionClicked > VERSION_CLICK_BARRIER) activateVersionEasterEgg()

        _handler.postDelayed(resetVersionClick, RESET_TIME_MILLISECONDS)
    }

    /**
     * Resets [_xactNetClicked] once no click happened for [RESET_TIME_MILLISECONDS]
     */
    private val resetXactNetClick = Runnable { _xactNetClicked = 0 }

    /**
     * Called when the user clicks on the Xactnet address.
     */
    private fun onXactnetAddressClicked()
    {
        _handler.removeCallbacks(resetXactNetClick)
        _xactNetClicked++

        if (_xactNetClicked > XACT_NET_CLICK_BARRIER) activateXactnetAddressEasterEgg()

        _handler.postDelayed(resetXactNetClick, RESET_TIME_MILLISECONDS)
    }

    /**
     * Prepares the view for the Xactnet address.
     */
    private fun prepareXactNetAddress(address: String?)
    {
        binding.xactnetAddressValue.text = address
        // The label and the value both feed the same counter, so taps on either one count.
        binding.xactnetAddress.setOnClickListener { onXactnetAddressClicked() }
        binding.xactnetAddressValue.setOnClickListener { onXactnetAddressClicked() }
    }

    /**
     * Prepares the view for the app version.
     */
    private fun prepareVersion(version: String?)
    {
        binding.versionValue.text = version
        binding.version.setOnClickListener { onVersionClicked() }
        binding.versionValue.setOnClickListener { onVersionClicked() }
    }

    /**
     * Prepares the view for the name of this device
     */
    private fun prepareDeviceName(name: String?)
    {
        binding.deviceNameValue.text = name
    }

    /**
     * Prepares the view for the copy write
     */
    private fun prepareCopyWrite(copyright: String?)
    {
        binding.copyright.text = copyright
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        FirebaseAnalytics.logNavigation(ABOUT_PAGE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // If there is no context, none of the rows are filled in.
        context?.let {
            val preferenceReader = PreferenceReader(it)

            this.prepareDeviceName(preferenceReader.deviceName)
            this.prepareXactNetAddress(preferenceReader.xactNetAddress)

            this.prepareVersion(AppInfo.displayVersion)
            this.prepareCopyWrite(
                it.getString(
                    R.string.copyright,
                    Calendar.getInstance().get(Calendar.YEAR)
                )
            )
        }
    }
}
