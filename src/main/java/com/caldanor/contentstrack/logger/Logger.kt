/*
 * Base Timber tree that only lets through a changeable set of Android log priorities. It also
 * offers helpers for timestamps and for priority letters.
 */
package com.caldanor.contentstrack.logger

import android.util.Log
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import timber.log.Timber

abstract class Logger : Timber.Tree() {
    companion object {
        fun timestamp(): String = DateTimeFormatter.ISO_INSTANT.format(Instant.now())

        /**
         * The zone is needed because an Instant has no zone of its own. For example, the pattern
         * "HH:mm" gives the current time in UTC unless a zone is passed.
         */
        fun timestamp(pattern: String, zone: ZoneId = ZoneOffset.UTC): String {
            return DateTimeFormatter
                .ofPattern(pattern)
                .withZone(zone)
                .format(Instant.now())
        }

        /**
         * Any value not listed, such as a custom priority, maps to 'U'.
         */
        fun priorityToChar(priority: Int): Char = when(priority) {
            Log.ERROR -> 'E'
            Log.DEBUG -> 'D'
            Log.WARN, Log.VERBOSE -> 'W'
            Log.INFO -> 'I'
            Log.ASSERT -> 'A'
            else -> 'U'
        }
    }

    /**
     * The default lets through only ASSERT, ERROR and WARN, so DEBUG, INFO and VERBOSE calls are
     * dropped.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected open var logPriorities = intArrayOf(Log.ASSERT, Log.ERROR, Log.WARN)

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority in logPriorities
    }

    /**
     * This replaces the whole set rather than adding to it. Calling it with no arguments makes
     * isLoggable false for every priority.
     */
    open fun setPriorities(vararg priorities: Int) {
        logPriorities = priorities
    }
}
