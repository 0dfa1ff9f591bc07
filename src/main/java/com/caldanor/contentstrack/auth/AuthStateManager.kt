/*
 * Holds one AuthState in memory and mirrors it as serialized JSON in an encrypted
 * SharedPreferences file. The state is read once when the singleton is created; afterwards persist
 * and clear replace or reuse the in-memory copy and write it back under a read-write lock.
 */
package com.caldanor.contentstrack.auth

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.util.concurrent.locks.ReentrantReadWriteLock
import net.openid.appauth.AuthState
import org.json.JSONException
import timber.log.Timber

/**
 * Persistence mechanism for the auth state.
 * This stores the state in an encrypted shared preferences file, and provides thread-safe
 * reading and writing.
 */
class AuthStateManager private constructor(context: Context) {
    /**
     * Must stay declared before _current: initializers run top to bottom, and _current's
     * initializer calls readState, which uses this lock.
     */
    private val lock = ReentrantReadWriteLock()
    private val encryptedPreferences: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            context,
            AUTH_STATE_ENCRYPTED_PREFS_NAME,
            MasterKey
                .Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * A missing or unparseable stored state falls back to an empty AuthState.
     */
    private var _current: AuthState = readState() ?: AuthState()

    val current: AuthState
        get() = _current

    private fun readState(): AuthState? {
        var currentState: AuthState? = null
        val lock = lock.readLock()
        lock.lock()

        try {
            val currentStateString = encryptedPreferences.getString(AUTH_STATE_KEY, null)

            if (currentStateString != null) {
                try {
                    currentState = AuthState.jsonDeserialize(currentStateString)
                } catch (ex: JSONException) {
                    Timber.w(ex, "Failed to deserialize stored auth state.")
                }
            }
        } finally {
            lock.unlock()
        }

        return currentState
    }

    private fun writeState(state: AuthState?) {
        // Release read locks held by this thread (unless it already holds the write lock)
        // so that the write lock can be acquired
        val writeLock = lock
        // A ReentrantReadWriteLock cannot upgrade a read lock to a write lock, so this thread's
        // read holds are released first and retaken before the write lock is let go; with two read
        // holds and no write hold, both are released and later relocked, while a thread already
        // holding the write lock gets a count of 0.
        val heldReadLocks = writeLock.writeHoldCount.takeIf { it == 0 }?.let { writeLock.readHoldCount } ?: 0

        val readLock = writeLock.readLock()
        for (i in 0 until heldReadLocks) {
            readLock.unlock()
        }

        writeLock.writeLock().lock()

        try {
            val editor = encryptedPreferences.edit()
            if (state == null) {
                editor.remove(AUTH_STATE_KEY)
            } else {
                editor.putString(AUTH_STATE_KEY, state.jsonSerializeString())
            }
            // commit writes synchronously, so the data is stored before the write lock is
            // released.
            editor.commit()
        } finally {
            for (i in 0 until heldReadLocks) {
                readLock.lock()
            }

            writeLock.writeLock().unlock()
        }
    }

    /**
     * Keeps the service configuration but drops all tokens, so sign-in can start again without
     * fetching discovery anew; with no configuration it falls back to an empty AuthState.
     */
    fun clear(): AuthState {
        _current = current.authorizationServiceConfiguration
            ?.let(::AuthState)
            ?: AuthState()

        writeState(_current)

        return _current
    }

    fun persist() {
        writeState(_current)
    }

    fun persist(state: AuthState) {
        _current = state
        writeState(state)
    }

    companion object {
        private const val AUTH_STATE_ENCRYPTED_PREFS_NAME = "AuthState_Prefs"
        private const val AUTH_STATE_KEY = "AuthState_Key"

        @Volatile
        private var instance: AuthStateManager? = null

        /**
         * Only the first call's context is used, and only its application context is kept.
         */
        fun getInstance(context: Context): AuthStateManager = synchronized(this) {
            instance
                ?: AuthStateManager(context.applicationContext).also {
                    instance = it
                }
        }
    }
}
