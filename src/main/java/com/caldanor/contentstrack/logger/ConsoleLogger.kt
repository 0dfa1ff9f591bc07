/*
 * A Timber tree that writes to Logcat and breaks up long text so that each Log call stays under
 * MAX_LOG_LINE_LENGTH characters. Calling initialize constructs and plants it. A message shorter
 * than the limit is logged whole. Otherwise each line is logged on its own, and lines over the
 * limit are cut into chunks by splitAndLog.
 */
package com.caldanor.contentstrack.logger

import android.annotation.SuppressLint
import android.util.Log
import timber.log.Timber

internal class ConsoleLogger private constructor() : Logger() {
    companion object {
        fun initialize() {
            ConsoleLogger()
        }

        private const val MAX_LOG_LINE_LENGTH = 4000
    }

    init {
        Timber.plant(this)
    }

    private fun logLine(priority: Int, tag: String?, message: String) {
        when (priority) {
            // Priority 7 goes to Log.wtf, and every other priority is passed to Log.println
            // unchanged.
            7 -> { Log.wtf(tag, message)}
            else -> {Log.println(priority, tag, message)}
        }
    }


    private fun splitAndLog(priority: Int, tag: String?, message: String)
    {
        // Each call logs one chunk and then recurses on the rest; an empty message ends the
        // recursion.
        if(message.isEmpty()) return
        val maxLength = minOf(MAX_LOG_LINE_LENGTH - 1, message.lastIndex)
        logLine(priority, tag, message.substring(0, maxLength))
        if(message.lastIndex != maxLength && message.substring(maxLength).isNotEmpty())
            return splitAndLog(priority, tag, message.substring(maxLength))
    }

    @SuppressLint("LogNotTimber")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (message.length < MAX_LOG_LINE_LENGTH) {
            logLine(priority, tag, message)
        } else {
            message.lines().forEach { line ->
                if(line.length < MAX_LOG_LINE_LENGTH)
                    logLine(priority, tag, line)
                else
                    splitAndLog(priority, tag, line)
            }
        }
    }
}
