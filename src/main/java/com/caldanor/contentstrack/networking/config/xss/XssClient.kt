/*
 * Builds signed relative request URLs for a storage service. Each builder fills a path-and-query
 * template with its arguments, the session key id and a request time, then appends an HMAC-SHA1
 * signature of that exact string. A session must be opened with beginSession before any builder is
 * called, because each builder first checks that both the key id and the key are set; endSession
 * clears them. One shared instance is handed out through getInstance, so the session state is
 * shared by every caller that obtains it there.
 */
package com.caldanor.contentstrack.networking.config.xss

import android.util.Base64
import app.network.api.XssEndpoints
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class XssClient private constructor() {

    /**
     * Session key id placed in each query as the key parameter; null outside a session.
     */
    private var _keyId: String? = null
    /**
     * Base64 text of the secret that signRequest decodes to sign each URL; null outside a session.
     */
    private var _base64Key: String? = null
    val timeUrl: String = TIME_REQUEST


    /**
     * Throws when either value is null, empty or whitespace-only, so no builder goes on to sign
     * with a missing key.
     */
    private fun ensureSession() {
        if(_keyId.isNullOrBlank()|| _base64Key.isNullOrBlank()){
            throw UninitializedPropertyAccessException("Call beginSession with keyId and base64Key")
        }
    }

    fun beginSession(keyId: String, base64Key: String) {
        _keyId = keyId
        _base64Key = base64Key
    }

    fun endSession() {
        _keyId = null
        _base64Key = null
    }

    fun getBeginUploadUrl(bucket: String, path: String, size: Long, requestTime: Long): String {
        ensureSession()
        // For bucket "b", path "a.txt", size 10, key id "k" and time 5 this yields
        // "files/b/a.txt?size=10&key=k&requestTime=5"; Locale.US fixes how the numbers are
        // printed.
        val requestUrl = String.format(
                Locale.US, BEGIN_UPLOAD_REQUEST_FORMAT, bucket, path, size, _keyId, requestTime);
        var signature:String? = null
        try {
            // The Base64 signature can hold '+', '/' and '=', so it is URL-encoded to reach the
            // server unchanged inside the query.
            signature = URLEncoder.encode(signRequest(requestUrl), ENCODING)
        }catch (e:UnsupportedEncodingException){}
        // The signature is appended after the signed text, so everything before "&signature=" is
        // exactly what the HMAC covered.
        return String.format(SIGNATURE_FORMAT, requestUrl, signature)
    }

    fun getSingleUploadUrl(bucket: String, path: String, requestTime: Long): String? {
        ensureSession()
        // Unlike the other templates, requestTime fills a %s slot here, which prints the Long as
        // plain decimal text.
        val requestUrl = String.format(Locale.US, SINGLE_UPLOAD_REQUEST_FORMAT, bucket, path, _keyId, requestTime)

        var signature:String? = null
        try {
            signature = URLEncoder.encode(signRequest(requestUrl), ENCODING)
        }catch (e:UnsupportedEncodingException){}

        return String.format(SIGNATURE_FORMAT, requestUrl, signature)
    }

    fun getDownloadFileUrl(bucket: String, path: String, requestTime: Long): String {
        ensureSession()
        val requestUrl = String.format(Locale.US, DOWNLOAD_FILE_REQUEST_FORMAT,
                bucket, path, _keyId, requestTime);
        var signature :String? = null
        try {
            signature = URLEncoder.encode(signRequest(requestUrl), ENCODING)
        }catch (e: UnsupportedEncodingException){

        }
        return String.format(SIGNATURE_FORMAT, requestUrl, signature)
    }

    fun getUploadChunkUrl(token: String, chunkNumber: Int, requestTime: Long): String {
        ensureSession()
        val requestUrl = String.format(
                Locale.US, UPLOAD_CHUNK_REQUEST_FORMAT, token, chunkNumber, _keyId, requestTime)

        var signature:String? = null
        try {
            signature = URLEncoder.encode(signRequest(requestUrl), ENCODING)
        }catch (e:UnsupportedEncodingException){}
        return String.format(SIGNATURE_FORMAT, requestUrl, signature)
    }

    fun getUploadCompleteUrl(token: String, requestTime: Long): String {
        ensureSession()
        val requestUrl = String.format(
                Locale.US, UPLOAD_COMPLETE_REQUEST_FORMAT, token, _keyId, requestTime)

        var signature: String? = null
        try {
            signature = URLEncoder.encode(signRequest(requestUrl), ENCODING)
        }catch (e:UnsupportedEncodingException){}
        return String.format(SIGNATURE_FORMAT, requestUrl, signature)
    }

    private fun signRequest(request: String): String {
        // The key is decoded on every call, and the raw decoded bytes, not the Base64 text, form
        // the HMAC key.
        val decodedKey = Base64.decode(_base64Key, Base64.DEFAULT)

        val signingKey = SecretKeySpec(decodedKey, 0, decodedKey.count(), ALGORITHM)
        var mac: Mac? = null
        try {
            mac = Mac.getInstance(ALGORITHM)
            mac.init(signingKey)
        }catch (e:Exception){}



        val hmacBytes = mac!!.doFinal(request.toByteArray())
        // NO_WRAP keeps the Base64 output on one line, so no line break is carried into the URL.
        val hmacText = Base64.encodeToString(hmacBytes, Base64.NO_WRAP)

        return hmacText
    }

    /**
     * Read from XssEndpoints on each access, so the relative paths are joined to whatever base it
     * holds at that moment.
     */
    val urlBase: String
        get() = XssEndpoints.baseUri.toString()

    companion object {
        private const val ENCODING = "UTF-8"
        private const val ALGORITHM = "HmacSHA1"
        private const val SIGNATURE_FORMAT = "%s&signature=%s"
        private const val BEGIN_UPLOAD_REQUEST_FORMAT =
                "files/%s/%s?size=%d&key=%s&requestTime=%d"
        private const val SINGLE_UPLOAD_REQUEST_FORMAT =
                "upload/files/%s/%s?key=%s&requestTime=%s"
        private const val DOWNLOAD_FILE_REQUEST_FORMAT =
                "files/%s/%s?key=%s&requestTime=%d"
        private const val UPLOAD_CHUNK_REQUEST_FORMAT =
                "upload/%s/%s?key=%s&requestTime=%d"
        private const val UPLOAD_COMPLETE_REQUEST_FORMAT =
                "complete/%s?key=%s&requestTime=%d"
        private const val TIME_REQUEST = "time"

        // Created on the first getInstance call and returned on every later call.
        private var instance: XssClient? = null
        @JvmStatic
        fun getInstance(): XssClient {
            if (instance == null) {
                instance = XssClient()
            }
            return instance!!
        }

    }
}
