/*
 * Callbacks for a lock countdown: each elapsed second, then completion.
 */
package com.caldanor.contentstrack.lock

interface ILockTimerListener {
    fun timerCompleted()

    fun secondElapsed(secondsRemaining: String)
}
