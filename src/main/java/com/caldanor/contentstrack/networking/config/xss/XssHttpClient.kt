/*
 * Downloads files from the storage service through signed URLs built by the shared XssClient. The
 * bucket, key id and key come from an XssInfo fetched through the network executor on first use.
 * Request times are shifted by the gap between the server and client clocks, which is read from
 * the service's time endpoint. downloadFile holds a lock on the XssClient instance from
 * beginSession through URL building and the download to endSession, so concurrent downloads
 * through this lock cannot swap keys mid-request.
 */
package com.caldanor.contentstrack.networking.config.xss

import app.network.api.TimeConverter
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.caldanor.contentstrack.model.web_api.XssInfo
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.config.CTClientConfiguration
import com.caldanor.contentstrack.networking.interfaces.IXssInfoApi
import com.caldanor.contentstrack.service.HttpDownloadClient
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class XssHttpClient(
    networkExecutor: NetworkExecutor<out IXssInfoApi>,
    private val configuration: CTClientConfiguration
) {
    private val networkExecutor: NetworkExecutor<IXssInfoApi>
    private val xssClient: XssClient by lazy { XssClient.getInstance() }
    /**
     * Kotlin's lazy keeps the first successful result; a null content throws, and since lazy
     * stores no value when its initializer throws, the next access tries the fetch again.
     */
    private val xssInfoDelegate =
        lazy {
            networkExecutor.execute{ this.getXssInfo() }.content ?: throw Exception(
                    "Failed to retrieve Xss Info."
                )
        }
    private val xssInfo: XssInfo
        @Synchronized private get() = xssInfoDelegate.value

    /**
     * This is the difference between server time and client time.
     */
    private val serverTimeOffset: Long = Long.MIN_VALUE
        get() {
            // Long.MIN_VALUE marks an unknown offset; any other value is returned without a
            // network request.
            if (field != Long.MIN_VALUE) {
                return field
            }
            val url: URL
            var connection: HttpURLConnection? = null
            return try {
                val timeRequestUrl = String.format("%s/%s", xssClient.urlBase, xssClient.timeUrl)
                url = URL(timeRequestUrl)
                connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Content-type", "application/json")
                BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
                    val responseString = reader.readLine()

                    //Offset = server time - client time
                    val serverTime = responseString.toLong()
                    // The reply's first line is parsed as a number; e.g. a server time of 1000
                    // against a converted client time of 900 gives an offset of 100.
                    val fileTimeSpan = TimeConverter.toFileTime(System.currentTimeMillis())
                    serverTime - fileTimeSpan
                }
            } catch (e: Exception) {
                // Any failure to connect, read or parse gives a zero offset, so requests fall back
                // to the client clock alone.
                DEFAULT_OFFSET
            }
        }

    val requestTime: Long
        get() {
            val serverTimeOffset = serverTimeOffset
            // Converts the current client time the same way as in the offset calculation and adds
            // the offset, so signed request times follow the server's clock.
            return TimeConverter.toFileTime(System.currentTimeMillis()) + serverTimeOffset
        }

    /**
     * @param outputStream OutputStream of the location to output the file downloaded
     * @param callback Progress of the current file being downloaded.
     */
    @Throws(MalformedURLException::class)
    fun downloadFile(path: String,
        outputStream: OutputStream, callback: HttpDownloadClient.IDownloadProgressCallback?) {
        synchronized(xssClient) {
        xssClient.beginSession(xssInfo.keyId, xssInfo.key)
        var downloadUrl: String? = null
        try {
            downloadUrl = xssClient.urlBase +
                    "/" + xssClient.getDownloadFileUrl(xssInfo.bucket,
                        path, requestTime)
        } catch (e: UninitializedPropertyAccessException) {
        }
        // Streams the file into the caller's stream, passing DOWNLOAD_BUFFER_SIZE and the optional
        // progress callback to HttpDownloadClient.
        HttpDownloadClient(configuration).download(outputStream, downloadUrl, DOWNLOAD_BUFFER_SIZE, callback)
        // The keys are cleared while the lock is still held, so they do not stay in the shared
        // instance for the next caller.
        xssClient.endSession()
        }
    }

    companion object {
        private const val DOWNLOAD_BUFFER_SIZE = 1024
        private const val DEFAULT_OFFSET = 0L
    }

    init {
        // The executor arrives out-projected; this unchecked cast lets the class pass calls to it
        // as an executor of IXssInfoApi.
        this.networkExecutor = networkExecutor as NetworkExecutor<IXssInfoApi>
    }
}
