/*
 * Decides at startup whether to skip straight to the main screen or show a welcome screen with a
 * login button and a learn-more link. Three checks must all pass to skip: a stored user email, a
 * stored device token, and an authorized session. If any fails, the click listeners and the
 * connectivity observer are attached, and the observer keeps the login button in step with network
 * state. The main screen is started in a fresh task, and this activity finishes so it cannot be
 * returned to.
 */
package com.caldanor.contentstrack.welcome

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.LocaleListCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.auth.AuthActivity
import com.caldanor.contentstrack.auth.AuthSession
import com.caldanor.contentstrack.databinding.ActivityWelcomeSplashBinding
import com.caldanor.contentstrack.main.MainActivity
import com.caldanor.contentstrack.networking.ReachabilityManager
import com.caldanor.contentstrack.settings.PreferenceReader

class WelcomeSplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWelcomeSplashBinding
    private val preferences: PreferenceReader by lazy { PreferenceReader(this) }
    private val reachability: ReachabilityManager by lazy { ReachabilityManager(this) }
    /**
     * The first default locale's language tag fills the placeholder in the URL string resource.
     * Because the value is lazy, it is only built on the first learn-more tap.
     */
    private val learnMoreUri: Uri by lazy { Uri.parse(getString(R.string.learn_more_url, LocaleListCompat.getDefault().get(0)!!.toLanguageTag())) }

    private val hasUser: Boolean
        get() = !preferences.currentUserEmail.isNullOrBlank()

    private val isRegistered: Boolean
        get() = !preferences.deviceToken.isNullOrBlank()

    private val isAuthorized: Boolean
        get() = AuthSession.getInstance(this).isAuthorized()

    private fun launchLearnMoreWebPage() {
        startActivity(Intent(Intent.ACTION_VIEW, learnMoreUri))
    }

    private fun observe() {
        // Enabled state and label change only when connectivity differs from the button's current
        // state. The offline snackbar, though, appears on every offline emission, even a repeated
        // one.
        reachability.ReachabilityLiveData().observe(this) { isOnline ->
            if (binding.goToRegisterBtn.isEnabled != isOnline) {
                binding.goToRegisterBtn.isEnabled = isOnline
                binding.goToRegisterBtn.text = if (isOnline) getString(R.string.login) else getString(R.string.no_internet_connection)
            }
            if (!isOnline) Snackbar.make(binding.root, R.string.no_internet_connection, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun setListeners() {
        binding.learnMoreBtn.setOnClickListener { launchLearnMoreWebPage() }
        binding.goToRegisterBtn.setOnClickListener { startAuthActivity() }
    }

    private fun startAuthActivity() {
        Intent(this, AuthActivity::class.java).let { startActivity(it) }
    }

    private fun startMainActivity() {
        Intent(this, MainActivity::class.java).let {
            // Clearing the task together with finish() leaves the main screen as the only entry on
            // the back stack.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(it)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome_splash)
        binding.lifecycleOwner = this

        // The checks short-circuit left to right, so the auth session is queried only when both
        // preference values are present.
        if (hasUser && isRegistered && isAuthorized) startMainActivity() else {
            setListeners()
            observe()
        }
    }
}
