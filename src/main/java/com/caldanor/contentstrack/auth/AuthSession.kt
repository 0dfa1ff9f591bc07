package com.caldanor.contentstrack.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.caldanor.contentstrack.R
import i.b0
import i.d0
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import l.a.a as Timber
import net.openid.appauth.AuthorizationException
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.RegistrationResponse
import net.openid.appauth.b_2
import net.openid.appauth.d_2
import net.openid.appauth.h_2
import net.openid.appauth.i_2
import net.openid.appauth.j_2
import net.openid.appauth.k_2
import net.openid.appauth.p
import net.openid.appauth.y

class AuthSession private constructor(context: Context) {
    private val appContext = context.applicationContext

    private val authStateManager: AuthStateManager by lazy {
        AuthStateManager.getInstance(appContext)
    }
    private val authService: j_2 by lazy {
        authService(appContext)
    }
    private val authConfig: AuthConfig by lazy {
        AuthConfig.getInstance(appContext)
    }

    fun createAuthRequest(loginHint: String?): h_2? {
        return authStateManager.current
            .h()
            ?.let { serviceConfig ->
                h_2.b_2(
                    serviceConfig,
                    authConfig.clientId,
                    authConfig.responseType,
                    authConfig.signInRedirectUri
                )
                    .n(authConfig.scope)
                    .apply {
                        // A blank or whitespace-only hint is dropped so the request carries no
                        // empty login hint.
                        loginHint?.trim()?.let {
                            if (it.isNotBlank()) {
                                h(it)
                            }
                        }
                    }
            }
            ?.a()
    }

    fun createAuthRequestIntent(authorizationRequest: h_2, customTabsIntent: c.c.b.d_2): Intent {
        return authService.c(authorizationRequest, customTabsIntent)
    }

    fun createAuthSignOutRequest(): p? {
        val discoveryDoc = authStateManager.current.h()
        // The ID token is read only when a discovery document exists; without both, no sign-out
        // request can be built and null is returned.
        val idToken = if (discoveryDoc != null) authStateManager.current.k() else null

        return if (discoveryDoc == null || idToken == null) {
            null
        } else {
            p.b_2(
                discoveryDoc
            ).d(idToken)
                .e(authConfig.signOutRedirectUri)
                .a()
        }
    }

    fun createClientAuthentication(
        authorizationResponse: i_2?,
        authorizationException: AuthorizationException?
    ): ClientAuthentication? {
        // update the authstate
        updateAfterAuthorization(authorizationResponse, authorizationException)

        // Rethrown after logging, so callers see the unsupported-method failure; the authorization
        // state has already been updated and persisted by then.
        return try {
            // creates a client authentication using the AuthState's Authorization Service Configuration
            val clientAuthentication = authStateManager.current.i()

            return clientAuthentication
        } catch (ex: ClientAuthentication.UnsupportedAuthenticationMethod) {
            Timber.e(
                ex,
                "Token request cannot be made, client authentication for the token endpoint could not be constructed"
            )
            throw ex
        }
    }

    fun createCustomTabsIntent(uri: Uri): c.c.b.d_2 {
        val customTabsIntent = authService.b(
            uri
        )

        customTabsIntent.b(
            c.c.b.a.a_2()
                .b(
                    appContext.resources.getColor(R.color.primary_color, null)
                )
                .a()
        )

        return customTabsIntent.a()
    }

    fun exchangeTokens(
        authorizationResponse: i_2?,
        authorizationException: AuthorizationException?,
        onResult: ((String?) -> Unit)? = null
    ) {
        // Nothing happens, and onResult is never called, when client authentication or the token
        // request from the response is null.
        createClientAuthentication(authorizationResponse, authorizationException)?.let { clientAuthentication ->
            authorizationResponse?.f()?.let {
                authService.f(it, clientAuthentication) { tokenResponse, tokenResponseException ->
                    updateAfterTokenResponse(tokenResponse, tokenResponseException)

                    // The user info request goes over the network, so it runs off the main thread
                    GlobalScope.launch(Dispatchers.IO) {
                        val json = fetchUserInfo()
                        onResult?.let { it(json) }
                    }
                }
            }
        }
    }

    fun fetchUserInfo(): String? {
        // Without an authorized state no request is made and null is returned.
        return if (!authStateManager.current.m()) {
            null
        } else {
            authStateManager.current.f()?.let { accessToken ->
                authStateManager.current
                    .h()
                    ?.e
                    ?.h()
                    ?.let { userInfoEndpointUri ->
                        try {
                            val conn = FirebasePerfUrlConnection.instrument(URL(userInfoEndpointUri.toString()).openConnection()) as HttpURLConnection
                            conn.setRequestProperty("Authorization", "Bearer $accessToken")
                            // Redirects are not followed, so the bearer token is only sent to the
                            // configured user info endpoint.
                            conn.setInstanceFollowRedirects(false)
                            val response = j.p.d(j.p.k(conn.inputStream))
                                .e1(Charset.forName("UTF-8"))

                            response
                        } catch (ioex: MalformedURLException) {
                            Timber.e(ioex, "UserInfo endpoint is malformed")
                            null
                        } catch (ioex: IOException) {
                            Timber.e(ioex, "Network error when querying userInfo endpoint")
                            null
                        }
                    }
            }
        }
    }

    fun getAccessToken(): String? {
        return authStateManager.current.f()
    }

    fun isAuthorized(): Boolean {
        return authStateManager.current.m()
    }

    fun performAuthorizationRequest(
        authorizationRequest: h_2,
        successIntent: PendingIntent,
        failureIntent: PendingIntent,
        customTabsIntent: c.c.b.d_2,
    ) {
        authService.e(authorizationRequest, successIntent, failureIntent, customTabsIntent)
    }

    fun refreshTokens(response: d0): b0? {
        // Any status other than 401 yields the original request unchanged, so callers retry it as
        // is; only 401 triggers a token refresh.
        return if (response.e() != 401) {
            response.v()
        } else {
            with(authStateManager.current) {
                if (!m()) {
                    null
                } else {
                    val future = CompletableFuture<b0>()

                    try {
                        this.r(authService) { accessToken, idToken, authException ->
                            if (authException != null) {
                                Timber.d(authException)
                                future.completeExceptionally(authException)
                            } else {
                                val newRequest = response
                                    .v()
                                    .i()
                                    .c("Authorization", "Bearer $accessToken")
                                    .a()

                                future.complete(newRequest)
                            }

                            // Runs after the future is completed, so a caller that is already
                            // unblocked may see the state before it is persisted.
                            updateAfterTokenRefresh(
                                accessToken,
                                idToken,
                                authException
                            )
                        }
                    } catch (ex: Throwable) {
                        Timber.d(ex)
                        future.completeExceptionally(ex)
                    }

                    // getNow returns null unless the refresh callback has already completed the
                    // future, so an asynchronous refresh yields null here; a failed refresh throws
                    // a CompletionException rather than returning null.
                    future.getNow(null)
                }
            }
        }
    }

    /**
     * The discovery fetch is asynchronous; on success the new configuration replaces the whole
     * stored state, and on failure the old state is kept.
     */
    fun setConfigFromDiscoveryDoc(discoveryUri: Uri) {
        k_2.a(
            discoveryUri,
            { serviceConfiguration, ex ->
                if (serviceConfiguration != null) {
                    authStateManager.persist(d_2(serviceConfiguration))
                } else {
                    Timber.e(ex, "Failed to fetch discovery document")
                }
            },
            connectionBuilder()
        )
    }

    /**
     * Only synchronous failures are caught here; fetch errors arrive through the callback above.
     */
    fun setDiscoveryDoc(discoveryUri: Uri) {
        try {
            setConfigFromDiscoveryDoc(discoveryUri)
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to set config from discovery doc")
        }
    }

    fun updateAfterAuthorization(
        resp: i_2?,
        ex: AuthorizationException?
    ) {
        authStateManager.current.t(resp, ex)
        authStateManager.persist()
    }

    fun updateAfterRegistration(
        response: RegistrationResponse?,
        ex: AuthorizationException?
    ) {
        authStateManager.current.u(response)
        authStateManager.persist()

        if (ex != null) {
            Timber.d(ex)
        }
    }

    fun updateAfterTokenRefresh(
        resp: String?,
        idToken: String?,
        exception: AuthorizationException?
    ) {
        // The refreshed tokens are not applied here; the current state is persisted as it is and
        // the arguments only serve for logging.
        val authState = authStateManager
            .current

        authStateManager.persist(authState)

        if (exception != null) {
            Timber.d(exception)
        }
    }

    fun updateAfterTokenResponse(resp: y?, ex: AuthorizationException?) {
        authStateManager.current.v(resp, ex)
        authStateManager.persist()
    }

    companion object {
        private fun authService(context: Context, cached: Boolean = true): j_2 {
            return j_2(
                context,
                b_2.b_3()
                    .b(net.openid.appauth.a0.a.a)
                    .c(connectionBuilder(cached))
                    .a()
            )
        }

        /**
         * cached = true selects the default AppAuth connection builder; false selects
         * TestConnectionBuilder.
         */
        fun connectionBuilder(cached: Boolean = true): net.openid.appauth.b0.a = when (cached) {
            true -> net.openid.appauth.b0.b_2.a
            false -> TestConnectionBuilder.INSTANCE
        }

        @Volatile
        private var instance: AuthSession? = null

        @JvmStatic
        fun getInstance(context: Context): AuthSession = synchronized(this) {
            instance ?: AuthSession(context).also {
                instance = it
            }
        }
    }
}
