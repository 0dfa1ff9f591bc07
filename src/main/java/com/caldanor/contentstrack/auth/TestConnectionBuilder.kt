/*
 * Supplies AppAuth with HttpURLConnections for http and https URIs, each wrapped by Firebase
 * Performance instrumentation, with 15-second connect and 10-second read timeouts and redirects
 * not followed. For https it installs a socket factory from an SSL context built once, whose
 * server check defers to the platform default trust manager, and a hostname verifier that defers
 * to the default verifier; if the context could not be built, connections keep their own defaults.
 */
package com.caldanor.contentstrack.auth

import android.annotation.SuppressLint
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import timber.log.Timber
import net.openid.appauth.connectivity.ConnectionBuilder

/**
 * The constructor is private, so INSTANCE in the companion is the only instance.
 */
class TestConnectionBuilder private constructor() : ConnectionBuilder {

	override fun openConnection(uri: Uri): HttpURLConnection {
		// Any other scheme, or a null one, throws IllegalStateException before a connection is
		// opened.
		check(uri.scheme == HTTP || uri.scheme == HTTPS) { "Scheme must be http or https" }
		val conn: HttpURLConnection = FirebasePerfUrlConnection.instrument(URL(uri.toString()).openConnection()) as HttpURLConnection
		conn.connectTimeout = CONNECTION_TIMEOUT_MS
		conn.readTimeout = READ_TIMEOUT_MS
		// A 3xx response is returned to the caller as is instead of being followed.
		conn.instanceFollowRedirects = false
		// Plain http connections skip this block, and a null context leaves https on its default
		// factory and verifier.
		if (conn is HttpsURLConnection && TRUSTING_CONTEXT != null) {
			conn.sslSocketFactory = TRUSTING_CONTEXT?.socketFactory
			conn.hostnameVerifier = ANY_HOSTNAME_VERIFIER
		}
		return conn
	}

	companion object {

		val INSTANCE = TestConnectionBuilder()

		private const val HTTP = "http"
		private const val HTTPS = "https"

		/**
		 * 15 s becomes 15000 ms and 10 s becomes 10000 ms, as Int because HttpURLConnection takes
		 * Int milliseconds.
		 */
		private val CONNECTION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15).toInt()
		private val READ_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10).toInt()

		private const val SSL = "SSL"

		private val ANY_CERT_MANAGER = arrayOf<TrustManager>(
			@SuppressLint("TrustAllX509TrustManager")
			object : X509TrustManager {
				@SuppressLint("TrustAllX509TrustManager")
				override fun checkClientTrusted(
					certs: Array<out X509Certificate>,
					authType: String
				) {
					// We're trusting everything!
				}

				// A new factory is made on every call; init with a null KeyStore loads the
				// platform's default trust store, and a rejected chain throws here, failing the
				// handshake.
				override fun checkServerTrusted(
					certs: Array<out X509Certificate>,
					authType: String
				) {
					// The server's chain is checked by the platform's default trust manager.
					(TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
						.apply { init(null as KeyStore?) }.trustManagers[0] as X509TrustManager)
						.checkServerTrusted(certs, authType)
				}

				override fun getAcceptedIssuers(): Array<out X509Certificate>? = null
			}
		)

		@SuppressLint("BadHostnameVerifier")
		private val ANY_HOSTNAME_VERIFIER: HostnameVerifier = HostnameVerifier { hostname, session ->
			HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
		}

		/**
		 * Built once when the companion is initialised; it stays null if the SSL lookup or init
		 * fails, and that error is only logged.
		 */
		private var TRUSTING_CONTEXT: SSLContext? = run {
			var output: SSLContext? = null
			try {
				SSLContext.getInstance(SSL)?.let {
					it.init(null, ANY_CERT_MANAGER, SecureRandom())
					output = it
				}
			} catch (e: NoSuchAlgorithmException) {
				Timber.e("Unable to create SSL context")
			} catch (e: KeyManagementException) {
				Timber.e("Failed to initialize SSL context")
			}

			output
		}
	}
}
