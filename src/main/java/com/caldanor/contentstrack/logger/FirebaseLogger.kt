/*
 * Sends Timber log calls to Firebase Crashlytics: calls that carry a throwable become recorded
 * exceptions, and the rest become plain Crashlytics log lines. Constructing the logger plants it
 * in Timber, so initialize both plants a new tree and stores it as the shared instance. Which
 * priorities get through is decided by the filter in Logger.
 */
package com.caldanor.contentstrack.logger

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class FirebaseLogger private constructor() : Logger() {
    companion object {
        private var instance: FirebaseLogger? = null

        fun initialize() {
            setInstance(FirebaseLogger())
        }

        fun getInstance(): FirebaseLogger? {
            return instance
        }

        fun setInstance(logger: FirebaseLogger?) {
            instance = logger
        }
    }

    /**
     * Planting here means each instance starts receiving Timber calls as soon as it is built.
     */
    init {
        Timber.plant(this)
    }

    private fun getCrashlytics(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (t != null) {
            // Wrapping keeps the log message in the recorded exception, with the original
            // throwable as its cause.
            getCrashlytics().recordException(Throwable(message, t))
        } else {
            getCrashlytics().log(message)
        }
    }

    fun setUserId(identifier: String) {
        getCrashlytics().setUserId(identifier)
    }
}
