/*
 * Copies a network input stream into an output stream in 4096-byte chunks until end of stream. It
 * returns true on success and false after an IOException, which is logged and passed to the
 * optional callback. Both streams are closed afterwards in every case, and failures while closing
 * are only logged.
 */
package com.caldanor.contentstrack.service

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import timber.log.Timber

class NetworkResponseFileWriter {

    private fun tryToCloseStream(stream: Closeable?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (e: IOException) {
                Timber.e(e, e.message ?: "Error closing stream")
            }
        }
    }

    @JvmOverloads
    fun handleResponse(outputFileStream: OutputStream,
                       inputNetworkStream: InputStream,
                       totalLength: Long,
                       callback: IFileWriterCallback? = null): Boolean {
        return try {
            val data = ByteArray(4096)
            var total: Long = 0
            do {
                val count = inputNetworkStream.read(data)
                // read returns -1 only at end of stream, which ends the copy; totalLength is used
                // only in the log line.
                if (count == -1) break
                outputFileStream.write(data, 0, count)
                total += count.toLong()

                Timber.i("file download: $total of $totalLength")
            } while (true)
            outputFileStream.flush()
            true
        } catch (e: IOException) {
            Timber.e(e, "Error reading file download stream")
            callback?.error(e)
            false
        } finally {
            // The closes run on success too, so neither stream can be reused after this call.
            tryToCloseStream(inputNetworkStream)
            tryToCloseStream(outputFileStream)
        }
    }

    interface IFileWriterCallback {
        fun error(exception: IOException)

        fun downloadCompleted(totalBytes: Long)
    }
}
