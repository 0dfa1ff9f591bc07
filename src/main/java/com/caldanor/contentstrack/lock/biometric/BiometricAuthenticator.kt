/*
 * Wraps the AndroidX biometric prompt: it checks whether the device can authenticate with strong
 * or weak biometrics, builds an opt-in dialog, and shows a prompt whose outcome goes to the
 * constructor callback as (success, error message). Both showBiometricPrompt overloads build the
 * same prompt info and share one callback object, which runs on the main looper. Success reports
 * (true, null). An error reports (false, message) only the first time for a given authenticator,
 * and single failed attempts are only logged. Each step also logs a BIOMETRIC_AUTHENTICATION
 * analytics event.
 */
package com.caldanor.contentstrack.lock.biometric

import android.app.Dialog
import android.content.Context
import android.os.Looper

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.common.util.concurrent.HandlerExecutor
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics

/**
 * With a null callback, outcomes are only logged to analytics.
 */
class BiometricAuthenticator(private val onAuthenticationResult: ((Boolean, String?) -> Unit)?) {

    companion object {
        /**
         * These serve as event parameter keys or values for the BIOMETRIC_AUTHENTICATION analytics
         * event.
         */
        private const val AUTHENTICATE_PROMPT = "AUTHENTICATE_PROMPT"
        private const val AUTHENTICATION_ERROR = "AUTHENTICATION_ERROR"
        private const val AUTHENTICATION_SUCCEEDED = "AUTHENTICATION_SUCCEEDED"
        private const val AUTHENTICATION_FAILED = "AUTHENTICATION_FAILED"
        private const val AUTHENTICATION_ENABLE = "AUTHENTICATION_ENABLE"

        /**
         * Returns true only for BIOMETRIC_SUCCESS. No hardware, unavailable hardware and no
         * enrolled biometrics log the numeric status and return false. Any other status returns
         * false with no event.
         */
        fun canDeviceUseBiometricAuthentication(context: Context): Boolean {
            val biometricManager = BiometricManager.from(context)
            val authenticatePromptResult = biometricManager.canAuthenticate(
                BIOMETRIC_STRONG or BIOMETRIC_WEAK)
            @Suppress("DEPRECATION")
            return when (authenticatePromptResult) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                            mapOf(Int::class.java.name to authenticatePromptResult.toString()))
                    true
                }
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                            mapOf(Int::class.java.name to authenticatePromptResult.toString()))
                    false
                }
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                            mapOf(Int::class.java.name to authenticatePromptResult.toString()))
                    false
                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                            mapOf(Int::class.java.name to authenticatePromptResult.toString()))
                    false
                }

                else -> false
            }
        }

        /**
         * The dialog cannot be cancelled, so it ends only through a button. OK passes true and
         * Cancel passes false to onResult, each after logging the choice.
         */
        fun createEnableBiometricsDialog(context: Context, onResult: ((Boolean) -> Unit)?): Dialog {
            return AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(R.string.enable_fingerprint)
                    .setMessage(R.string.enable_dialog_message)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                                mapOf(AUTHENTICATION_ENABLE to "true"))

                        onResult?.invoke(true)
                    }
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                                mapOf(AUTHENTICATION_ENABLE to "false"))

                        onResult?.invoke(false)
                    }
                    .create()
        }
    }

    /**
     * Logs a prompt-shown event each time it is called, so every showBiometricPrompt call records
     * one. The negative button text is required when only biometric authenticators are allowed,
     * and pressing it arrives as ERROR_NEGATIVE_BUTTON.
     */
    private fun buildStandardPromptInfo(): BiometricPrompt.PromptInfo {
        FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                mapOf(AUTHENTICATE_PROMPT to "show"))

        return BiometricPrompt.PromptInfo.Builder()
                .setTitle("Biometric login")
                .setSubtitle("Log in using your biometric credential")
                .setNegativeButtonText("Cancel")
                .build()
    }

    fun showBiometricPrompt(fragmentActivity: FragmentActivity) {
        val promptInfo = buildStandardPromptInfo()
        // A new prompt is created for each call but uses the shared callback, so the once-only
        // error flag spans every prompt of this authenticator.
        val biometricPrompt = BiometricPrompt(
                fragmentActivity, HandlerExecutor(Looper.getMainLooper()),
                biometricPromptCallback)

        biometricPrompt.authenticate(promptInfo)
    }

    fun showBiometricPrompt(fragment: Fragment) {
        val promptInfo = buildStandardPromptInfo()
        val biometricPrompt = BiometricPrompt(
                fragment, HandlerExecutor(Looper.getMainLooper()),
                biometricPromptCallback)

        biometricPrompt.authenticate(promptInfo)
    }

    private val biometricPromptCallback = object : BiometricPrompt.AuthenticationCallback() {
        // Set on the first error and never cleared, so later errors, even from a new prompt, are
        // logged but not reported to the caller.
        private var didSendErrorResult = false
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // A press of the Cancel button is logged apart from other errors, but both cases
            // report false with errString.
            if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                        mapOf(AUTHENTICATION_ERROR to "Negative button clicked. Error code: $errorCode, Message: $errString"))
            } else {
                FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                        mapOf(AUTHENTICATION_ERROR to "Error code: $errorCode, Message: $errString"))
            }

            if (!didSendErrorResult) {
                didSendErrorResult = true
                onAuthenticationResult?.invoke(false, errString.toString())
            }
        }

        // A rejected attempt is not final because the prompt stays open for another try, so only
        // an analytics event is sent and the caller is not told.
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()

            FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                    mapOf(AUTHENTICATE_PROMPT to AUTHENTICATION_FAILED))

        }

        // The caller is notified before the event is logged. The crypto object in the result is
        // not used.
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)

            onAuthenticationResult?.invoke(true, null)

            FirebaseAnalytics.logEvent("BIOMETRIC_AUTHENTICATION",
                    mapOf(AUTHENTICATE_PROMPT to AUTHENTICATION_SUCCEEDED))

            // User has been authenticated.
        }
    }
}
