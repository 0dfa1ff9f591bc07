package com.caldanor.contentstrack.auth

import android.content.Context
import android.content.SharedPreferences
import c.s.a.b_2
import java.util.concurrent.locks.ReentrantReadWriteLock
import l.a.a as Timber
import net.openid.appauth.d_2
import org.json.JSONException

/**
 * Persistence mechanism for the auth state.
 * This stores the state in an encrypted shared preferences file, and provides thread-safe
 * reading and writing.
 */
class AuthStateManager private constructor(context: Context) {
    private val lock = ReentrantReadWriteLock()
    private val encryptedPreferences: SharedPreferences by lazy {
        c.s.a.a.a(
            context,
            AUTH_STATE_ENCRYPTED_PREFS_NAME,
            b_2
                .b_3(context)
                .c(b_2.c_2.AES256_GCM)
                .a(),
            c.s.a.a.d_2.AES256_SIV,
            c.s.a.a.e_2.AES256_GCM
        )
    }

    /**
     * Falls back to a fresh empty state when nothing is stored or the stored JSON cannot be
     * parsed.
     */
    private var _current: d_2 = readState() ?: d_2()

    val current: d_2
        get() = _current

    private fun readState(): d_2? {
        var currentState: d_2? = null
        val lock = lock.readLock()
        lock.lock()

        try {
            val currentStateString = encryptedPreferences.getString(AUTH_STATE_KEY, null)

            if (currentStateString != null) {
                try {
                    currentState = d_2.n(currentStateString)
                } catch (ex: JSONException) {
                    // A corrupt stored state is logged and treated as absent rather than crashing
                    // startup.
                    Timber.l(ex, "Failed to deserialize stored auth state.")
                }
            }
        } finally {
            lock.unlock()
        }

        return currentState
    }

    private fun writeState(state: d_2?) {
        // Release read locks held by this thread (unless it already holds the write lock)
        // so that the write lock can be acquired
        val writeLock = lock
        // Read holds are released only when this thread holds no write lock, because
        // ReentrantReadWriteLock cannot upgrade a read lock to a write lock and would deadlock.
        val heldReadLocks = writeLock.writeHoldCount.takeIf { it == 0 }?.let { writeLock.readHoldCount } ?: 0

        val readLock = writeLock.readLock()
        for (i in 0 until heldReadLocks) {
            readLock.unlock()
        }

        // Read holds are reacquired before releasing the write lock, which downgrading permits, so
        // the thread's hold count is restored as it was.
        writeLock.writeLock().lock()

        try {
            val editor = encryptedPreferences.edit()
            if (state == null) {
                editor.remove(AUTH_STATE_KEY)
            } else {
                editor.putString(AUTH_STATE_KEY, state.q())
            }
            // commit writes synchronously, so the state is on disk before the lock is released.
            editor.commit()
        } finally {
            for (i in 0 until heldReadLocks) {
                readLock.lock()
            }

            writeLock.writeLock().unlock()
        }
    }

    fun clear(): d_2 {
        // Clearing keeps the service configuration, so discovery need not run again, but drops
        // tokens and authorization results.
        _current = current.h()
            ?.let(::d_2)
            ?: d_2()

        writeState(_current)

        return _current
    }

    fun persist() {
        writeState(_current)
    }

    fun persist(state: d_2) {
        // The in-memory state is replaced before writing, so current reflects it even if the write
        // fails.
        _current = state
        writeState(state)
    }

    companion object {
        private const val AUTH_STATE_ENCRYPTED_PREFS_NAME = "AuthState_Prefs"
        private const val AUTH_STATE_KEY = "AuthState_Key"

        @Volatile
        private var instance: AuthStateManager? = null

        /**
         * Synchronized so only one instance, and one encrypted preferences file handle, exists per
         * process.
         */
        fun getInstance(context: Context): AuthStateManager = synchronized(this) {
            instance
                ?: AuthStateManager(context.applicationContext).also {
                    instance = it
                }
        }
    }
}
