/*
 * Sets up logging, remote config and the API clients at process start, and supplies the CameraX
 * config and Coil image loader. Two observers listen to the whole process going to background and
 * foreground and share preferenceReader. The lock observer saves the pause time and, on resume,
 * opens LockActivity when a user is logged in, PIN authentication is on, and the pause lasted
 * longer than the configured minutes. The sync observer listens for user-info broadcasts only
 * while in the foreground. It reloads UserInfo.current from the stored email and pushes
 * credentials to the API client on each resume.
 */
package com.caldanor.contentstrack

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.util.CoilUtils

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.caldanor.contentstrack.database.repository.repository_factory.UserDatabaseRepositoryFactory
import com.caldanor.contentstrack.lock.LockActivity
import com.caldanor.contentstrack.logger.FileLogger
import com.caldanor.contentstrack.logger.FirebaseLogger
import com.caldanor.contentstrack.networking.ContentsTrackApiClient
import com.caldanor.contentstrack.repo.IUserLocalSource
import com.caldanor.contentstrack.settings.PreferenceReader

import app.network.api.XssClient

import okhttp3.OkHttpClient

import java.time.Duration

import timber.log.Timber

class ContentsTrackApplication : Application(), CameraXConfig.Provider, ImageLoaderFactory {

    override fun onCreate() {
        super.onCreate()
        FileLogger.initialize(this)
        FirebaseLogger.initialize()

        //Fetch Firebase Remote Config
        val firebaseRemoteConfig = Firebase.remoteConfig.apply {
            // XML defaults let values be read before the first fetch completes.
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
        // Posting delays the fetch until the main thread's next message, after onCreate returns.
        Handler(Looper.getMainLooper()).post {
            firebaseRemoteConfig
                .fetchAndActivate()
                .addOnSuccessListener { task ->
                    if (task) Timber.d("Firebase RemoteConfig Fetch Successful")
                    else Timber.d("Firebase RemoteConfig Fetch Unsuccessful")
                }
                .addOnFailureListener { e ->
                    Timber.d(e, "Firebase RemoteConfig Fetch Failed")
                }
        }

        ContentsTrackApiClient.getInstance(this).setApiRoot(this)
        XssClient.getInstance(this).setApiRoot(this)
        // ProcessLifecycleOwner reports pause and resume for the whole app, not for single
        // activities, so both observers fire on real background and foreground changes.
        ProcessLifecycleOwner.get().lifecycle.addObserver(SyncLifecycleObserver())
        ProcessLifecycleOwner.get().lifecycle.addObserver(LockLifecycleObserver())
    }

    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .crossfade(true)
            .okHttpClient { OkHttpClient.Builder().cache(CoilUtils.createDefaultCache(this)).build() }
            .build()
    }

    /**
     * Lazy, so it is built on first use by an observer, after the Application exists.
     */
    private val preferenceReader: PreferenceReader by lazy { PreferenceReader(this) }
    private inner class LockLifecycleObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onBackground() {
            handleAppPaused()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onForeground() {
            handleAppResumed()
        }

        private fun handleAppPaused() {
            // elapsedRealtimeNanos keeps counting through deep sleep and ignores wall-clock
            // changes.
            preferenceReader.lastActiveInNanos = SystemClock.elapsedRealtimeNanos()
        }

        private fun handleAppResumed() {
            val userLoggedIn: Boolean = !preferenceReader.currentUserEmail.isNullOrBlank()
            val lockEnabled = preferenceReader.usePinAuthentication()
            val shouldLock: Boolean = lockedForInactivity()

            // All three must hold; a logged-out user is never locked.
            if (userLoggedIn && lockEnabled && shouldLock) {
                startLockActivity()
            }
        }

        private fun lockedForInactivity(): Boolean {
            // A stored time of 0 is treated as no record and never locks.
            return preferenceReader.lastActiveInNanos != 0L && Duration.ofNanos(preferenceReader.lastActiveInNanos)
                .let { lastInMillis ->
                    Duration.ofNanos(SystemClock.elapsedRealtimeNanos()).let { nowInMillis ->
                        val inactiveDuration: Duration =
                            nowInMillis.minus(lastInMillis)

                        val inactiveMinutes: Long = preferenceReader.inactiveMinutes.toLong()

                        // A negative gap means the stored time is later than now, as after a
                        // reboot resets elapsed time, and it locks. With 5 minutes set, pausing at
                        // 100 s and resuming at 460 s gives 360 s > 300 s, so it locks. A gap of
                        // exactly 5 minutes does not.
                        inactiveDuration.isNegative || inactiveDuration > Duration.ofMinutes(inactiveMinutes)
                    }
                }
        }

        private fun startLockActivity() {
            val intent = Intent(applicationContext, LockActivity::class.java).apply {
                // NEW_TASK is required to start an activity from the application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            applicationContext.startActivity(intent)
        }

    }

    inner class SyncLifecycleObserver : LifecycleObserver {
        /**
         * Built on the first lookup that needs it.
         */
        val userRepository: IUserLocalSource by lazy {
            UserDatabaseRepositoryFactory().createUserRepositoryInstance(applicationContext)
        }

        private val localeChangedBroadcastReceiver: BroadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {

                    }
                }
            }

        private val userInfoChangedBroadcastReceiver: BroadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // The extra is handled like the stored email on resume: it is looked up as an
                    // xid.
                    if (intent?.action == ACTION_USER_INFO_CHANGED) {
                        setCurrentUserInfo(intent?.getStringExtra(USER_XID_KEY))
                    }
                }
            }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onBackground() {
            // Pairs with the registration on resume, so the receiver is registered only while in
            // the foreground.
            unregisterReceiver(userInfoChangedBroadcastReceiver)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onForeground() {
            // NOT_EXPORTED limits delivery to broadcasts from inside this app.
            ContextCompat.registerReceiver(
                this@ContentsTrackApplication,
                userInfoChangedBroadcastReceiver,
                IntentFilter(ACTION_USER_INFO_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            setCurrentUserInfo(preferenceReader.currentUserEmail)
        }

        /**
         * A non-blank value that differs from the current xid triggers a lookup, which sets the
         * user or clears it if absent. A null or blank value clears the user. A value equal to the
         * current xid changes nothing.
         */
        fun setCurrentUserInfo(currentUserEmail: String?) {
            if (currentUserEmail.isNullOrBlank().not() && UserInfo.current.xid != currentUserEmail) {
                val user = userRepository.getByXid(currentUserEmail)

                if (user == null) {
                    Timber.w("Current User {$currentUserEmail} not found in database")
                    UserInfo.current.clear()
                } else {
                    UserInfo.current.setUser(user)
                }
            } else if (currentUserEmail.isNullOrBlank()) {
                UserInfo.current.clear()
            }

            // This runs in every case, so credentials always carry the guid UserInfo.current now
            // holds.
            ContentsTrackApiClient.getInstance(
                this@ContentsTrackApplication
            ).setCredentials(
                preferenceReader.deviceToken,
                preferenceReader.companyId,
                UserInfo.current.guid
            )
        }

    }

    companion object {
        private const val TAG = "ContentsTrackApplication"
        /**
         * Senders of ACTION_USER_INFO_CHANGED must put the user xid under this extra name.
         */
        const val USER_XID_KEY = "USER_XID_KEY"
        const val ACTION_USER_INFO_CHANGED = "ACTION_USER_INFO_CHANGED"
    }
}
