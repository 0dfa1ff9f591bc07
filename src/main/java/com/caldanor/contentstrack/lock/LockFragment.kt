/*
 * Shows a four-digit PIN pad that unlocks the current user and finishes the host activity on
 * success, and offers biometric unlock when the stored biometric user is the current one. Digit
 * buttons append their tag text to the PIN field, and a text watcher submits the PIN once it
 * reaches full length. Wrong PINs are counted; on the 5th failure and every 5th one after it the
 * pad is disabled and a LockTimer starts, reporting back through the ILockTimerListener callbacks.
 * The failure count and lockout start time are written to PreferenceReader in onPause and read
 * back in onResume, so a lockout carries across a pause.
 */
package com.caldanor.contentstrack.lock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.databinding.FragmentLockBinding
import com.caldanor.contentstrack.lock.biometric.BiometricAuthenticator
import com.caldanor.contentstrack.lock.user_selection.UserSelectionActivity
import com.caldanor.contentstrack.settings.PreferenceReader

class LockFragment : Fragment(), ILockTimerListener {

    companion object {
        /**
         * Both the digit buttons and the text watcher use this, to cap input and to decide when to
         * submit.
         */
        private const val PIN_LENGTH = 4
    }

    /**
     * Counts wrong PINs since the last unlock; reset only by unlock(), and saved and restored
     * through preferences across pause and resume.
     */
    private var _failedAttempts: Int = 0
    /**
     * Non-null only while a lockout countdown exists; timerCompleted() sets it back to null.
     */
    private var _lockOutTimer: LockTimer? = null

    private lateinit var _preferenceReader: PreferenceReader
    private val _lockViewModel by lazy { ViewModelProvider(this).get(LockViewModel::class.java) }
    /**
     * Filled by prepareNumberButtons() so setLockedOut() can enable or disable all ten digits
     * together.
     */
    private val pinPadButtons = mutableListOf<Button>()

    private lateinit var biometricAuthenticator: BiometricAuthenticator
    private lateinit var binding: FragmentLockBinding

    private fun clearPinEntry() {
        binding.pinEdit.setText("")
    }

    /**
     * Maps the failure count to a lockout length: 5 failures give 1 minute, 10, 15 and every later
     * multiple of 5 give 5 minutes, and any other count gives 0, meaning no lockout. For example,
     * the 7th failure returns 0 and the 10th returns 5; a count of 0 also returns 5 because 0 % 5
     * == 0.
     */
    private fun getMinutesLocked(): Int {
        var minutes = 0
        if (_failedAttempts % 5 == 0) {
            minutes = 5
            if (_failedAttempts == 5) {
                minutes = 1
            }
        }
        return minutes
    }

    /**
     * Callback given to BiometricAuthenticator in onAttach. A non-blank message is shown as a
     * toast only while a context exists and the fragment is attached; on success the ViewModel is
     * unlocked without a PIN and the same unlock() path as a correct PIN runs.
     */
    private fun onAuthenticationResult(isSuccess: Boolean, message: String?) {
        if (!message.isNullOrBlank() && context != null && !isDetached)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        if (isSuccess) {
            _lockViewModel.unlockForCurrentUser()
            unlock()
        }
    }

    private fun prepareNumberButtons() {
        pinPadButtons.add(binding.pinButton0)
        pinPadButtons.add(binding.pinButton1)
        pinPadButtons.add(binding.pinButton2)
        pinPadButtons.add(binding.pinButton3)
        pinPadButtons.add(binding.pinButton4)
        pinPadButtons.add(binding.pinButton5)
        pinPadButtons.add(binding.pinButton6)
        pinPadButtons.add(binding.pinButton7)
        pinPadButtons.add(binding.pinButton8)
        pinPadButtons.add(binding.pinButton9)

        for (button in pinPadButtons) {
            button.setOnClickListener { view ->
                if (binding.pinEdit.length() < PIN_LENGTH) {
                    binding.pinEdit.append(view.tag.toString())
                }
            }
        }
    }

    private fun prepareViews() {
        binding.selectUserTextView.setOnClickListener {
            startUserSelectionActivity()
        }

        binding.pinEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every change to the field is checked here, so reaching four characters submits
                // at once without a separate confirm step.
                if (!s.isNullOrBlank() && s.length >= PIN_LENGTH) {
                    submitPIN(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })

        binding.pinButtonBackspace.setOnClickListener {
            if (binding.pinEdit.length() > 0) {
                // Deletes only the last character; the guard avoids a negative start index on an
                // empty field.
                binding.pinEdit.editableText?.delete(binding.pinEdit.length() - 1, binding.pinEdit.length())
            }
        }
    }

    private fun setLockOutCountdown(time: String) {
        binding.loginLockedTextView.text = context?.getString(R.string.login_disabled_try_again, time)
    }

    /**
     * Switches the whole input area together: while locked out the countdown text shows and the
     * digits, backspace, PIN field and fingerprint button are disabled, and the reverse when not
     * locked out.
     */
    private fun setLockedOut(islockedOut: Boolean) {
        binding.loginLockedTextView.visibility = if (islockedOut) View.VISIBLE else View.INVISIBLE
        binding.pinButtonBackspace.isEnabled = !islockedOut
        binding.pinEdit.isEnabled = !islockedOut
        for (button in pinPadButtons) {
            button.isEnabled = !islockedOut
        }
        binding.pinButtonFingerprint.isEnabled = !islockedOut
    }

    private fun setupClickListeners() {
        binding.pinButtonFingerprint.setOnClickListener {
            biometricAuthenticator.showBiometricPrompt(this)
        }
    }

    private fun startUserSelectionActivity() {
        val intent = Intent(activity, UserSelectionActivity::class.java)
        startActivity(intent)
    }

    private fun submitPIN(pin: String) {
        // The watcher fires for any length of at least four, so this check keeps longer text from
        // reaching the ViewModel.
        if (pin.length == PIN_LENGTH) {
            if (_lockViewModel.unlockForCurrentUser(pin)) {
                unlock()
            } else {
                unlockFailed()
            }
        }
    }

    private fun unlock() {
        // Clear any failed attempts.
        _failedAttempts = 0

        // Unlocking finishes the host activity rather than changing anything within this fragment.
        requireActivity().finish()
    }

    private fun unlockFailed() {
        // Clearing lets the next four digits be entered; the watcher ignores the empty text this
        // produces.
        clearPinEntry()

        _failedAttempts++;

        val minutesLocked = getMinutesLocked()
        // On the 5th failure this locks for 1 minute and on the 10th for 5; failures that give no
        // lockout only show the invalid-PIN toast.
        if (minutesLocked > 0) {
            setLockedOut(true)

            // A new timer is made for each lockout, and this fragment gets its ticks and
            // completion through secondElapsed and timerCompleted.
            _lockOutTimer = LockTimer()
            _lockOutTimer?.start(this, minutesLocked)

        } else {
            Toast.makeText(requireContext(), R.string.invalid_user_pin, Toast.LENGTH_SHORT).show()
        }
    }

    // === Overrides ====

    override fun onAttach(context: Context) {
        super.onAttach(context)

        _preferenceReader = PreferenceReader(context)
        // Biometric results are routed through onAuthenticationResult so they share the PIN unlock
        // path.
        biometricAuthenticator = BiometricAuthenticator { isSuccess, message -> onAuthenticationResult(isSuccess, message) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLockBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // If the lock out countdown is active, store away when it started, otherwise signal
        // that there is no lockout in progress.
        _preferenceReader.lockedStartTimeInMilliseconds = _lockOutTimer?.let {
            // pause() stops the countdown and returns its start time in elapsed-realtime
            // milliseconds; -1 is stored when no timer is running, which onResume reads as no
            // lockout.
            if (it.isRunning()) it.pause() else -1L
        } ?: -1L
        _preferenceReader.failedLoginAttempts = _failedAttempts
    }

    override fun onResume() {
        super.onResume()

        // See if we have a valid time to restore the lockout timer from.
        val lockedStartTime = _preferenceReader.lockedStartTimeInMilliseconds
        _failedAttempts = _preferenceReader.failedLoginAttempts
        // The start time comes from SystemClock.elapsedRealtime(), which counts from boot, so a
        // stored value later than the current clock cannot belong to this boot and is ignored.
        if (lockedStartTime != -1L && lockedStartTime <= SystemClock.elapsedRealtime()) {
            // Restore the lockByTimer
            setLockedOut(true)

            val lockTimer = LockTimer()
            // The lockout length is worked out again from the restored failure count, so with 10
            // failures and a lockout started 2 minutes ago the timer resumes with 3 minutes left;
            // if the time is already up, LockTimer calls timerCompleted() at once and the pad is
            // re-enabled.
            lockTimer.resume(this, getMinutesLocked(), lockedStartTime)
            _lockOutTimer = lockTimer

        } else {
            // Keep the stored failed login attempts so later lockouts still trigger
            _failedAttempts = _preferenceReader.failedLoginAttempts
        }
    }

    override fun onStart() {
        super.onStart()

        FirebaseAnalytics.logNavigation("PAGE_LOCK")

        binding.selectUserTextView.text = UserInfo.current.name

        // The prompt opens automatically and the fingerprint button is shown only when the current
        // user is the stored biometric user, the device supports biometrics and the setting is on;
        // otherwise the button is hidden but keeps its layout space.
        if (UserInfo.current.xid == _preferenceReader.biometricUserXid &&
            BiometricAuthenticator.canDeviceUseBiometricAuthentication(requireContext()) &&
            _preferenceReader.useBiometricAuthentication()
        ) {
            biometricAuthenticator.showBiometricPrompt(this)
            binding.pinButtonFingerprint.visibility = View.VISIBLE
        } else {
            binding.pinButtonFingerprint.visibility = View.INVISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired here, after onCreateView has set binding; the digit list is filled
        // before the setLockedOut call in onResume can need it.
        prepareViews()
        prepareNumberButtons()
        setupClickListeners()
    }

    // === Interface Implementations ===

    override fun secondElapsed(formattedTimeRemaining: String) {
        // Called by LockTimer once per second with text such as 4:59.
        setLockOutCountdown(formattedTimeRemaining)
    }

    override fun timerCompleted() {
        // Dropping the finished timer makes the next onPause store -1.
        _lockOutTimer = null
        setLockedOut(false)
    }
}
