/*
 * Runs the sign-in screen. The user picks a region and an environment from spinners. Pressing next
 * goes straight to device registration if the session is already authorized; otherwise it builds
 * an authorization request, launches it in a browser custom tab and hands the returned intent to
 * the session for token exchange. The spinner positions and the discovery URI pass through the
 * view model's live data in both directions, while a reachability stream enables or disables the
 * next button. onCreate must set up the binding before the listeners and observers use it.
 */
package com.caldanor.contentstrack.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.databinding.ActivityAuthBinding
import com.caldanor.contentstrack.networking.ReachabilityManager
import com.caldanor.contentstrack.register.RegisterDeviceActivity
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import timber.log.Timber

class AuthActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAuthBinding

    private val session: AuthSession by lazy {
        AuthSession.getInstance(this@AuthActivity)
    }

    /**
     * Launches the intent created by [AuthSession.createAuthRequestIntent] in order to obtain the user's authorization.
     * The result is handled by [handleAuthorizationRequestResult], which passes it on to [AuthSession.exchangeTokens].
     */
    private fun doAuth(request: AuthorizationRequest) {
        try {
            // The custom tab intent is built from the request URI and then wrapped by the session
            // into the intent that is launched. An AuthorizationException thrown at either step is
            // logged and shown as a snackbar instead of propagating.
            val authIntent = session.createCustomTabsIntent(request.toUri())
            session.createAuthRequestIntent(request, authIntent).let {
                resultLauncher.launch(it)
            }
        } catch (ex: AuthorizationException) {
            Timber.e(ex, "Error Starting Authorization")
            Snackbar.make(binding.root, R.string.auth_start_error, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * It is registered in a property initializer so that it exists before the activity starts,
     * which the Activity Result API requires. Every result goes to
     * handleAuthorizationRequestResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleAuthorizationRequestResult(it.resultCode, it.data)
    }

    /**
     * Only RESULT_OK with non-null data reaches token exchange. RESULT_OK without data shows a
     * retry snackbar, RESULT_CANCELED shows a cancelled snackbar, and any other code is ignored.
     */
    private fun handleAuthorizationRequestResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                data?.let { authIntentResultData ->
                    val authResponse = AuthorizationResponse.fromIntent(authIntentResultData)
                    val authError = AuthorizationException.fromIntent(authIntentResultData)

                    try {
                        // The callback receives the user info JSON. A null or blank result counts
                        // as failure, so registration only starts once the user info is known.
                        session.exchangeTokens(authResponse, authError) {
                            if (!it.isNullOrBlank()) {
                                viewModel.affirmAuthorization(userInfoString = it)
                                // Registration opens only after the view model has recorded the
                                // user info.
                                startActivity(Intent(this, RegisterDeviceActivity::class.java))
                            } else {
                                Snackbar.make(binding.root, R.string.auth_error_try_again, Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    } catch (ex: Exception) {
                        Timber.e(authError, "Authorization flow failed")
                        Snackbar.make(binding.root, R.string.auth_failed, Snackbar.LENGTH_SHORT).show()
                    }
                } ?: run {
                    Snackbar.make(binding.root, R.string.auth_error_try_again, Snackbar.LENGTH_SHORT).show()
                }
            }
            RESULT_CANCELED -> Snackbar.make(binding.root, R.string.auth_cancelled, Snackbar.LENGTH_SHORT).show()
            else -> { }
        }
    }

    private fun observeViewModel() {
        // The update runs only when the online state differs from the button's enabled state, so
        // repeated identical values do not re-show the offline snackbar. For example, with the
        // button enabled, a false value disables it, swaps its label and shows the snackbar, while
        // a later true enables it and restores "next".
        reachability.ReachabilityLiveData().observe(this, { isOnline ->
            if (binding.nextButton.isEnabled != isOnline) {
                binding.nextButton.isEnabled = isOnline

                val buttonText = when (isOnline) {
                    true -> getString(R.string.next)
                    else -> getString(R.string.no_internet_connection)
                }

                if (!isOnline) {
                    Snackbar.make(binding.root, R.string.no_internet_connection, Snackbar.LENGTH_SHORT).show()
                }

                binding.nextButton.text = buttonText
            }
        })

        viewModel.selectedRegion.observe(this, { integer: Int? ->
            if (binding.regionSpinner.selectedItemPosition != integer) {
                binding.regionSpinner.setSelection(integer!!)
            }
        })

        viewModel.selectedEnvironment.observe(this, { integer: Int? ->
            if (binding.environmentSpinner.selectedItemPosition != integer) {
                binding.environmentSpinner.setSelection(integer!!)
            }
        })

        // The session's discovery document is set only while online and only for a non-null URI.
        viewModel.discoveryUri.observe(this, { uri: Uri? ->
            if (reachability.isOnline() && uri != null) {
                session.setDiscoveryDoc(uri)
            }
        })
    }

    private fun setListeners() {
        binding.nextButton.setOnClickListener { view ->
            view.requestFocus()
            startAuth(viewModel.emailAddress.value)
        }

        binding.enableServerSettingsButton.setOnClickListener {
            // Each tap cancels the pending reset and reposts it, so the count clears only after a
            // two-second pause. Five taps, each less than two seconds after the previous one, set
            // enableServerSettings to true, and later taps set it again.
            enableServerSettingsHandler.run {
                removeCallbacks(resetEnableServerSettingsClickCount)
                enableServerSettingsAttemptCount++

                if (enableServerSettingsAttemptCount >= 5) {
                    viewModel.enableServerSettings.value = true
                }

                postDelayed(resetEnableServerSettingsClickCount, RESET_TIME_MILLISECONDS)
            }
        }

        binding.regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val previousPosition = viewModel.selectedRegion.value

                // The position is written only when it changed, so an unchanged selection triggers
                // no live data update.
                if (previousPosition == null || previousPosition != position) {
                    viewModel.selectedRegion.value = position
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // NoOp
            }

        }

        binding.environmentSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val previousPosition = viewModel.selectedEnvironment.value

                if (previousPosition == null || previousPosition != position) {
                    viewModel.selectedEnvironment.value = position
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // NoOp
            }

        }
    }

    /**
     * The handler uses the main looper, so the reset runs on the same thread that increments the
     * count in the click listener.
     */
    private var enableServerSettingsHandler: Handler = Handler(Looper.getMainLooper())
    private var enableServerSettingsAttemptCount = 0
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the reset that was posted
     * earlier.
     */
    private val resetEnableServerSettingsClickCount = Runnable { enableServerSettingsAttemptCount = 0 }

    private val reachability: ReachabilityManager by lazy {
        ReachabilityManager(this@AuthActivity)
    }

    /**
     * The view model is scoped to this activity and created lazily. onCreate first touches it when
     * assigning binding.viewModel.
     */
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this@AuthActivity).get(AuthViewModel::class.java)
    }

    private fun startAuth(emailAddress: String?) {
        // An authorized session skips the browser. Otherwise the request is built in a coroutine
        // tied to the activity lifecycle, and a null request does nothing.
        when (session.isAuthorized()) {
            true -> {
                startActivity(Intent(this, RegisterDeviceActivity::class.java))
            }
            false -> {
                lifecycleScope.launch {
                    session.createAuthRequest(emailAddress)?.let { authRequest: AuthorizationRequest ->
                        doAuth(authRequest)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setListeners and observeViewModel, since both dereference
        // it.
        binding = DataBindingUtil.setContentView(this@AuthActivity, R.layout.activity_auth)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setListeners()
        observeViewModel()
    }

    companion object {
        private const val RESET_TIME_MILLISECONDS = 2000L
    }
}
