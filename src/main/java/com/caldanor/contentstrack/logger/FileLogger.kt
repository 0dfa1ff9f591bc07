/*
 * A Timber tree that appends formatted log lines to a file and rotates the file into gzip archives
 * once it reaches MAX_LOG_SIZE_IN_BYTES. Construction creates the directory and the file, starts a
 * background purge of old archives, and plants the tree. Each log call pushes its line onto a
 * concurrent buffer and then drains the buffer into the file under a lock. Lines that cannot be
 * written stay in the buffer for the next call.
 */
package com.caldanor.contentstrack.logger

import android.content.Context
import com.caldanor.contentstrack.util.Zipper
import java.io.File
import java.io.PrintWriter
import java.time.Instant
import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class FileLogger(
    private val logDirectory: File,
    private val packageName: String,
    private val logFileName: String = DEFAULT_LOG_FILENAME
) : Logger() {
    companion object {
        const val MAX_LOG_SIZE_IN_BYTES = 256_000 // 250KB
        const val MAX_LOG_AGE_IN_MILLISECONDS = 1210000000L // 14 days
        private const val DEFAULT_LOG_FILENAME = "ct_android.log"

        var instance: FileLogger? = null

        fun initialize(context: Context, logFileName: String? = null): FileLogger {
            instance = when {
                logFileName.isNullOrBlank() -> FileLogger(
                    File(context.cacheDir, "log"),
                    context.packageName
                )
                else -> FileLogger(
                    File(context.cacheDir, "log"),
                    context.packageName,
                    logFileName
                )
            }

            return instance!!
        }
    }

    private var rootLogFile: File = File(logDirectory, logFileName)
    private var logBuffer: Deque<String> = ConcurrentLinkedDeque()
    /**
     * The sequence reads logBuffer again on every iteration, so each drain sees the lines pushed
     * since the previous one.
     */
    private val sequence = sequence {
        yieldAll(logBuffer)
    }

    init {
        logDirectory.mkdirs()
        if (!rootLogFile.exists()) rootLogFile.createNewFile()
        deleteOldLogs()
        Timber.plant(this)
    }

    private fun cycleLog() {
        // For example, ct_android.log becomes ct_android_<timestamp>.log.gz in the same directory.
        val newFileName = File(
            rootLogFile.parentFile?.absolutePath,
            "${rootLogFile.nameWithoutExtension}_${timestamp()}.${rootLogFile.extension}.gz"
        )

        if (Zipper.compress(rootLogFile, newFileName)) {
            // Opening a PrintWriter on the file truncates it, so the live log is emptied only
            // after compression succeeds.
            PrintWriter(rootLogFile).close()
        }
    }

    private fun deleteOldLogs() {
        CoroutineScope(Dispatchers.IO).launch {
            logDirectory.listFiles()?.filter {

                val currentTimeMillis = Instant.now().toEpochMilli()
                // Only this logger's gz archives are deleted, and only when their modification
                // time is at least MAX_LOG_AGE_IN_MILLISECONDS old.
                it.extension.lowercase() == "gz"
                        && it.name.startsWith("${rootLogFile.nameWithoutExtension}_")
                        && it.lastModified() + MAX_LOG_AGE_IN_MILLISECONDS <= currentTimeMillis
            }?.forEach { it.delete() }
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null or blank tag adds nothing, while a tag of Net adds /Net after the priority
        // character.
        val contextualTag = tag?.let { if (tag.isNotBlank()) "/$tag" else "" } ?: ""
        val timestampedMessage =
            "${Logger.timestamp()} $packageName ${Logger.priorityToChar(priority)}${contextualTag}: $message\n"
        logBuffer.push(timestampedMessage)


        synchronized(this) { sequence.forEach { logLine ->
            logBuffer.remove(logLine)
            if (rootLogFile.exists() && rootLogFile.canWrite()) {
                rootLogFile.appendText(logLine)
                if (rootLogFile.length() >= MAX_LOG_SIZE_IN_BYTES) {
                    cycleLog()
                }
            } else {
                // If the file is missing or cannot be written, the line goes back into the buffer
                // so a later log call retries it.
                logBuffer.push(logLine)
            }
        } }
    }
}
