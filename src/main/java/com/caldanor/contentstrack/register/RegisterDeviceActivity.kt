/*
 * Registers this device and then syncs data before the user can enter the app. The user picks a
 * company instance in the spinner, types a device name and taps register. A successful
 * registration opens a sync dialog that cannot be cancelled, and its syncComplete callback stores
 * the user info, may offer biometric login, and then starts MainActivity with LockActivity.
 * Whether the dialog was visible is saved in the instance state, so the dialog is shown again
 * after the activity is recreated. A device that is already registered goes straight to
 * MainActivity, unless the activity is being recreated while the sync dialog was showing.
 */
package com.caldanor.contentstrack.register

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.databinding.ActivityRegisterDeviceBinding
import com.caldanor.contentstrack.lock.LockActivity
import com.caldanor.contentstrack.lock.biometric.BiometricAuthenticator
import com.caldanor.contentstrack.main.MainActivity
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.sync.SyncDialogFragment
import com.caldanor.contentstrack.util.AppUtil
import timber.log.Timber

/**
 * This screen will let users provide their device name and authenticate themselves.
 * It will also let the user decide to use fingerprint for login
 * It will also keep the user up to date on the sync status
 */
class RegisterDeviceActivity : AppCompatActivity(), SyncDialogFragment.ISyncCompleteListener {

    /**
     * Set in onCreate before setListeners and observeViewModel, which both use it.
     */
    private lateinit var binding: ActivityRegisterDeviceBinding
    /**
     * Obtained through ViewModelProvider with this activity as owner, so the spinner selection and
     * network events outlive configuration changes.
     */
    private val viewModel: RegisterDeviceViewModel by lazy {
        ViewModelProvider(this).get(RegisterDeviceViewModel::class.java)
    }

    /**
     * Stays null until registration succeeds or the dialog is restored, and is read by
     * onSaveInstanceState.
     */
    private var syncDialog: SyncDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_device)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // This is true only when the activity is recreated from a bundle saved while the dialog
        // was visible.
        val syncDialogWasShowingOnOrientationChange = if (savedInstanceState == null) false else savedInstanceState.getBoolean(SYNC_DIALOG_SHOWING_KEY, false)

        // The flag is checked first because registration succeeds before sync finishes. On a
        // rotation mid-sync, isRegistered may already be true, but the user must stay here until
        // syncComplete runs.
        if (!syncDialogWasShowingOnOrientationChange && viewModel.isRegistered()) {
            startMainActivity()
        } else {
            if (syncDialogWasShowingOnOrientationChange) {

                // The fragment manager's restored instance is reused when one exists, and a new
                // dialog is created only when it does not.
                syncDialog = supportFragmentManager.findFragmentByTag(SYNC_DIALOG_FRAGMENT_TAG) as SyncDialogFragment? ?: SyncDialogFragment()


                // The dialog is shown only if it is not already attached, so the same tag is never
                // added twice.
                if (!syncDialog!!.isAdded) {
                    syncDialog?.isCancelable = false
                    syncDialog?.setListener(this)
                    syncDialog?.show(supportFragmentManager, SYNC_DIALOG_FRAGMENT_TAG)
                }
            }
        }
        setListeners()
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A dialog that exists but is not visible is saved as false, so it is not shown again on
        // recreation.
        outState.putBoolean(SYNC_DIALOG_SHOWING_KEY, syncDialog != null && syncDialog!!.isVisible)
    }

    override fun syncComplete() {
        // When setUserInfoData returns false, the user stays on this screen with a snackbar and
        // nothing is launched.
        if (viewModel.setUserInfoData()) {
            launchNextActivity()
        } else {
            Snackbar.make(
                binding.root,
                R.string.could_not_sync_users_from_server,
                Snackbar.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun observeViewModel() {

        viewModel.getSelectedCompanyInstance().observe(this, { selecteditem ->
            val currentSelection: Int = binding.instanceSpinner.selectedItemPosition
            // Skipping an equal position stops setSelection from firing onItemSelected again,
            // which would loop back into the LiveData.
            if ((selecteditem == null) || (currentSelection != selecteditem)) {
                binding.instanceSpinner.setSelection(selecteditem)
            }
        })

        // Only errors are acted on here. Loading and Success leave the screen as it is.
        viewModel.getUpdateCompanyEvent().observe(this, { result ->
            when (result) {
                is NetworkResponse.Loading -> {}
                is NetworkResponse.Success -> {
                }
                is NetworkResponse.Error -> {
                    onCompaniesError(result)
                }
            }
        })

        viewModel.getRegisterEvent().observe(this, { result ->
            when (result) {
                is NetworkResponse.Loading -> {

                }
                is NetworkResponse.Success -> {

                    val fragTag = SYNC_DIALOG_FRAGMENT_TAG //just to take the long name off the line for formatting
                    // The dialog is not cancellable, so it cannot be dismissed before syncComplete
                    // is called.
                    syncDialog = SyncDialogFragment.newInstance(false)
                    syncDialog?.isCancelable = false
                    syncDialog?.setListener(this)
                    syncDialog?.show(
                        supportFragmentManager,
                        fragTag
                    )


                }
                is NetworkResponse.Error -> {
                    registerDeviceError(result)
                }
            }
        })

        viewModel.isBusy().observe(this, {})
    }

    /*
        all done, launch the next screen
     */
    private fun launchNextActivity() {
        // When the device supports biometrics, the user is asked whether to enable them. Otherwise
        // the app is entered directly.
        if (BiometricAuthenticator.canDeviceUseBiometricAuthentication(this)) {
            BiometricAuthenticator.createEnableBiometricsDialog(this) { result ->
                handleBiometricDialogResult(result)
            }
                .show()
        } else {
            startMainActivity()
        }
    }

    private fun handleBiometricDialogResult(result: Boolean) {
        if (result) {
            // Whatever the prompt returns, the outcome is saved as the preference and MainActivity
            // starts. A failed prompt therefore leaves biometrics off.
            BiometricAuthenticator({ success, message ->
                if (!message.isNullOrBlank()) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
                setBiometricPreference(success)
                startMainActivity()
            }).showBiometricPrompt(this)
        } else {
            setBiometricPreference(result)
            startMainActivity()
        }
    }

    private fun onCompaniesError(e: NetworkResponse.Error) {
        // The log falls back to a fixed text when there is no message. A snackbar appears only
        // when the error carries a string resource.
        Timber.e(e.exception, e.message ?: "Error fetching companies")
        e.stringId?.let { id ->
            Snackbar.make(binding.root, id, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun registerDeviceError(result: NetworkResponse.Error) {
        Timber.e(result.exception, result.message ?: "Error registering device")
        result.stringId?.let { id ->
            Snackbar.make(binding.root, id, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Enabling biometrics also sets the require-PIN preference to true. Disabling biometrics
     * leaves the PIN preference as it was.
     */
    private fun setBiometricPreference(result: Boolean) {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPrefs.edit()
        val requireFingerPrintPrefKey = getString(R.string.pref_require_fingerprint)
        editor.putBoolean(requireFingerPrintPrefKey, result)
        if (result) {
            editor.putBoolean(getString(R.string.pref_require_pin), result)
        }
        editor.apply()
        val reader = PreferenceReader(this)
        if (result) {
            // The current user's email is stored as the biometric user, and disabling biometrics
            // clears it to null.
            val xid = reader.currentUserEmail
            reader.biometricUserXid = xid
        } else {
            reader.biometricUserXid = null
        }
    }

    private fun setListeners() {

        //register when enter or done is pressed
        binding.deviceName.setOnEditorActionListener { v, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                binding.registerButton.performClick()
                AppUtil.requestHideKeyboard(this, v)
                true
            } else {
                false
            }
        }

        binding.prevButton.setOnClickListener { onBackPressed() }

        binding.registerButton.setOnClickListener {
            viewModel.register()
        }

        binding.instanceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The value is written only when it changed, matching the guard in the observer so
                // the two listeners do not keep updating each other.
                if (viewModel.getSelectedCompanyInstance().value == null || viewModel.getSelectedCompanyInstance().value != position) {
                    viewModel.getSelectedCompanyInstance().value = position
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // The value -1 marks that no instance is selected.
                viewModel.getSelectedCompanyInstance().value = -1
            }
        }
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the task, so pressing Back cannot return to
        // registration. LockActivity is launched after MainActivity, so it opens on top of it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        val lockIntent = Intent(this, LockActivity::class.java)
        startActivity(lockIntent)
    }

    companion object {
        /**
         * The bundle key for the dialog visibility flag and the fragment tag used both to show and
         * to find the dialog.
         */
        private const val SYNC_DIALOG_SHOWING_KEY = "SYNC_DIALOG_SHOWING_KEY"
        private const val SYNC_DIALOG_FRAGMENT_TAG = "SYNC_DIALOG_FRAGMENT_TAG"
    }
}
