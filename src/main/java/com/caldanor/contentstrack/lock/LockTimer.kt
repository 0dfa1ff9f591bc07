/*
 * Runs a lockout countdown in one-second ticks and reports the formatted time left and completion
 * to one ILockTimerListener. start() begins a new countdown from now, while resume() rebuilds one
 * from an earlier start time in SystemClock.elapsedRealtime() milliseconds, so pause() followed by
 * resume() with its returned value continues the same lockout. Completion clears the state and
 * drops the listener.
 */
package com.caldanor.contentstrack.lock

import android.os.CountDownTimer
import android.os.SystemClock

class LockTimer {
    private var _listener: ILockTimerListener? = null
    private var _lockTimer: LockCountDownTimer? = null
    private var isRunning = false
    /**
     * -1 means no lockout start is recorded.
     */
    private var _startTimeMilli = -1L

    private fun getFormattedTimeString(milliseconds: Long): String {
        val seconds = (milliseconds / 1000L) % 60
        val minutes = (milliseconds / (1000L * 60L)) % 60
        // Formats as minutes:seconds with two-digit seconds, so 65000 ms gives 1:05; whole hours
        // are dropped by the % 60.
        return String.format("%1\$d:%2\$02d", minutes, seconds)
    }

    private fun sendSecondElapsed(millisecondsLeft: Long) {
        _listener?.let {
            it.secondElapsed(getFormattedTimeString(millisecondsLeft))
        }
    }

    @Synchronized
    private fun sendTimerCompleted() {
        isRunning = false
        _lockTimer = null
        _startTimeMilli = -1

        _listener?.let {
            it.timerCompleted()
        }
        // Cleared after the callback, so nothing more is reported until a new listener is set.
        _listener = null
    }

    @Synchronized
    fun isRunning(): Boolean { return isRunning }

    @Synchronized
    fun pause(): Long {
        _lockTimer?.cancel()
        _listener = null
        isRunning = false

        // Return the time when this was locked so we can restore it later.
        return _startTimeMilli
    }

    fun resume(listener: ILockTimerListener, minutesLocked: Int, startLockedMillis: Long) {
        var isCompleted = (startLockedMillis == -1L)

        val now = SystemClock.elapsedRealtime()
        // A missing start time, or one later than now, is treated as an expired lockout.
        if (isCompleted || now < startLockedMillis) {
            _listener = listener
            isCompleted = true
        } else {
            _listener = listener
            _startTimeMilli = startLockedMillis

            val timeToLockMilliseconds: Long = 1000 * 60 * minutesLocked.toLong()
            // For example 5 minutes is 300000 ms; a lockout started 120000 ms ago leaves 180000
            // ms, which is reported at once as 3:00.
            if (timeToLockMilliseconds <= now - startLockedMillis) {
                isCompleted = true
            } else {
                val leftoverTime = timeToLockMilliseconds - (now - startLockedMillis)
                _lockTimer = LockCountDownTimer(leftoverTime)
                _lockTimer?.start()
                isRunning = true
                sendSecondElapsed(leftoverTime)
            }
        }

        if (isCompleted) {
            _startTimeMilli = -1L
            sendTimerCompleted()
        }
    }

    fun start(listener: ILockTimerListener, minutesLocked: Int) {
        _listener = listener
        _startTimeMilli = SystemClock.elapsedRealtime()
        val timeToLockMilliseconds = 1000 * 60 * minutesLocked.toLong()

        _lockTimer = LockCountDownTimer(timeToLockMilliseconds)
        _lockTimer?.start()
        isRunning = true
        // The full time is reported at once so the countdown text appears before the first tick.
        sendSecondElapsed(timeToLockMilliseconds)
    }

    private inner class LockCountDownTimer(millisecondsToCountDown: Long) :
            CountDownTimer(millisecondsToCountDown, 1000L) {

        override fun onFinish() {
            sendTimerCompleted()
        }

        override fun onTick(millisecondsLeft: Long) {
            sendSecondElapsed(millisecondsLeft)
        }
    }
}
