/*
 * Runs an OpenID Connect sign-in through AppAuth: it builds authorization and end-session
 * requests, opens the browser flow in a Custom Tab, exchanges the returned code for tokens,
 * fetches user info, and refreshes tokens when a request gets a 401. All token and configuration
 * state lives in the AuthState held by AuthStateManager, and each update method changes that state
 * and then persists it. The service configuration has to be stored first, through setDiscoveryDoc,
 * because createAuthRequest and createAuthSignOutRequest return null without it.
 */
package com.caldanor.contentstrack.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.caldanor.contentstrack.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.RegistrationResponse
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.TokenResponse
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.source
import timber.log.Timber

/**
 * The constructor is private, so every caller gets the one instance from getInstance and shares
 * its AuthorizationService and state view.
 */
class AuthSession private constructor(context: Context) {
    /**
     * Only the application context is kept, so this long-lived instance does not hold on to an
     * Activity passed by a caller.
     */
    private val appContext = context.applicationContext

    private val authStateManager: AuthStateManager by lazy {
        AuthStateManager.getInstance(appContext)
    }
    private val authService: AuthorizationService by lazy {
        authService(appContext)
    }
    private val authConfig: AuthConfig by lazy {
        AuthConfig.getInstance(appContext)
    }

    /**
     * Returns null until a service configuration has been stored by setConfigFromDiscoveryDoc;
     * otherwise builds the request from the client id, response type, redirect URI and scope in
     * AuthConfig.
     */
    fun createAuthRequest(loginHint: String?): AuthorizationRequest? {
        return authStateManager.current
            .authorizationServiceConfiguration
            ?.let { serviceConfig ->
                AuthorizationRequest.Builder(
                    serviceConfig,
                    authConfig.clientId,
                    authConfig.responseType,
                    authConfig.signInRedirectUri
                )
                    .setScope(authConfig.scope)
                    .apply {
                        // The hint is trimmed and dropped when blank: "  user1 " becomes "user1",
                        // while "   " or null leaves the request without a login hint.
                        loginHint?.trim()?.let {
                            if (it.isNotBlank()) {
                                setLoginHint(it)
                            }
                        }
                    }
            }
            ?.build()
    }

    fun createAuthRequestIntent(authorizationRequest: AuthorizationRequest, customTabsIntent: CustomTabsIntent): Intent {
        return authService.getAuthorizationRequestIntent(authorizationRequest, customTabsIntent)
    }

    /**
     * Returns null unless both a stored service configuration and an ID token exist, since the ID
     * token is needed as the hint.
     */
    fun createAuthSignOutRequest(): EndSessionRequest? {
        val discoveryDoc = authStateManager.current.authorizationServiceConfiguration
        val idToken = if (discoveryDoc != null) authStateManager.current.idToken else null

        return if (discoveryDoc == null || idToken == null) {
            null
        } else {
            EndSessionRequest.Builder(
                discoveryDoc
            ).setIdTokenHint(idToken)
                .setPostLogoutRedirectUri(authConfig.signOutRedirectUri)
                .build()
        }
    }

    /**
     * The authorization result is merged into the state and persisted before the client
     * authentication is read from it; an UnsupportedAuthenticationMethod is logged and rethrown,
     * not turned into null.
     */
    fun createClientAuthentication(
        authorizationResponse: AuthorizationResponse?,
        authorizationException: AuthorizationException?
    ): ClientAuthentication? {
        // update the authstate
        updateAfterAuthorization(authorizationResponse, authorizationException)

        return try {
            // creates a client authentication using the AuthState's Authorization Service Configuration
            val clientAuthentication = authStateManager.current.clientAuthentication

            return clientAuthentication
        } catch (ex: ClientAuthentication.UnsupportedAuthenticationMethod) {
            Timber.e(
                ex,
                "Token request cannot be made, client authentication for the token endpoint could not be constructed"
            )
            throw ex
        }
    }

    /**
     * Starts from the AuthorizationService's Custom Tabs builder for the URI and tints the toolbar
     * with the app's primary color; the null theme resolves the color without a theme.
     */
    fun createCustomTabsIntent(uri: Uri): CustomTabsIntent {
        val customTabsIntent = authService.createCustomTabsIntentBuilder(
            uri
        )

        customTabsIntent.setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(
                    appContext.resources.getColor(R.color.primary_color, null)
                )
                .build()
        )

        return customTabsIntent.build()
    }

    /**
     * If createClientAuthentication returns null or the authorization response is null, nothing is
     * sent and onResult is never called.
     */
    fun exchangeTokens(
        authorizationResponse: AuthorizationResponse?,
        authorizationException: AuthorizationException?,
        onResult: ((String?) -> Unit)? = null
    ) {
        createClientAuthentication(authorizationResponse, authorizationException)?.let { clientAuthentication ->
            authorizationResponse?.createTokenExchangeRequest()?.let {
                // The token result is stored whether it succeeded or failed, and only then is user
                // info fetched; onResult runs on an IO thread with the raw body, or null when
                // fetchUserInfo yields null.
                authService.performTokenRequest(it, clientAuthentication) { tokenResponse, tokenResponseException ->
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

    /**
     * Blocking network call that must run off the main thread; it returns null when the state is
     * not authorized, has no access token or lacks a user info endpoint, and on any I/O error.
     */
    fun fetchUserInfo(): String? {
        return if (!authStateManager.current.isAuthorized) {
            null
        } else {
            authStateManager.current.accessToken?.let { accessToken ->
                authStateManager.current
                    .authorizationServiceConfiguration
                    ?.discoveryDoc
                    ?.userinfoEndpoint
                    ?.let { userInfoEndpointUri ->
                        try {
                            // Redirects are not followed, so the bearer token goes only to the
                            // endpoint named in the discovery document.
                            val conn = FirebasePerfUrlConnection.instrument(URL(userInfoEndpointUri.toString()).openConnection()) as HttpURLConnection
                            conn.setRequestProperty("Authorization", "Bearer $accessToken")
                            conn.setInstanceFollowRedirects(false)
                            // Reading inputStream sends the request; an error status makes it
                            // throw, which lands in the IOException branch and yields null.
                            val response = conn.inputStream.source().buffer()
                                .readString(Charset.forName("UTF-8"))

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
        return authStateManager.current.accessToken
    }

    fun isAuthorized(): Boolean {
        return authStateManager.current.isAuthorized
    }

    fun performAuthorizationRequest(
        authorizationRequest: AuthorizationRequest,
        successIntent: PendingIntent,
        failureIntent: PendingIntent,
        customTabsIntent: CustomTabsIntent,
    ) {
        authService.performAuthorizationRequest(authorizationRequest, successIntent, failureIntent, customTabsIntent)
    }

    /**
     * A non-401 response returns its own request unchanged, and a 401 with an unauthorized state
     * returns null; otherwise the calling thread blocks until AppAuth supplies tokens.
     */
    fun refreshTokens(response: Response): Request? {
        return if (response.code != 401) {
            response.request
        } else {
            with(authStateManager.current) {
                if (!isAuthorized) {
                    null
                } else {
                    val future = CompletableFuture<Request?>()

                    try {
                        this.performActionWithFreshTokens(authService) { accessToken, idToken, authException ->
                            if (authException != null) {
                                Timber.d(authException)
                                future.completeExceptionally(authException)
                            } else if (response.request.header("Authorization") == "Bearer $accessToken") {
                                // The token was not renewed: retrying would only be refused again
                                future.complete(null)
                            } else {
                                // Example: the failed request carried "Bearer abc"; a fresh token
                                // "abc" gives null, while "xyz" gives a copy of the request with
                                // "Bearer xyz" as its Authorization header.
                                val newRequest = response
                                    .request
                                    .newBuilder()
                                    .header("Authorization", "Bearer $accessToken")
                                    .build()

                                future.complete(newRequest)
                            }

                            // Runs after the future is completed, for success and failure alike.
                            updateAfterTokenRefresh(
                                accessToken,
                                idToken,
                                authException
                            )
                        }
                    } catch (ex: Throwable) {
                        // Errors thrown synchronously by performActionWithFreshTokens fail the
                        // future too, so they come out of join like callback errors.
                        Timber.d(ex)
                        future.completeExceptionally(ex)
                    }

                    // join waits until the refresh callback has completed the future; a failed
                    // refresh throws a CompletionException rather than returning null.
                    future.join()
                }
            }
        }
    }

    /**
     * Asynchronous; on success the stored state is replaced by a new AuthState holding only this
     * configuration, so tokens from an earlier session are dropped.
     */
    fun setConfigFromDiscoveryDoc(discoveryUri: Uri) {
        AuthorizationServiceConfiguration.fetchFromUrl(
            discoveryUri,
            { serviceConfiguration, ex ->
                if (serviceConfiguration != null) {
                    authStateManager.persist(AuthState(serviceConfiguration))
                } else {
                    Timber.e(ex, "Failed to fetch discovery document")
                }
            },
            connectionBuilder()
        )
    }

    /**
     * The catch covers only exceptions thrown while starting the fetch; a failed download is
     * logged in the callback instead.
     */
    fun setDiscoveryDoc(discoveryUri: Uri) {
        try {
            setConfigFromDiscoveryDoc(discoveryUri)
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to set config from discovery doc")
        }
    }

    fun updateAfterAuthorization(
        resp: AuthorizationResponse?,
        ex: AuthorizationException?
    ) {
        authStateManager.current.update(resp, ex)
        authStateManager.persist()
    }

    /**
     * The exception is not applied to the state; it is only logged after the registration response
     * has been stored.
     */
    fun updateAfterRegistration(
        response: RegistrationResponse?,
        ex: AuthorizationException?
    ) {
        authStateManager.current.update(response)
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
        // Writes the current in-memory state as is; resp and idToken are not applied here.
        val authState = authStateManager
            .current

        authStateManager.persist(authState)

        if (exception != null) {
            Timber.d(exception)
        }
    }

    fun updateAfterTokenResponse(resp: TokenResponse?, ex: AuthorizationException?) {
        authStateManager.current.update(resp, ex)
        authStateManager.persist()
    }

    companion object {
        /**
         * AnyBrowserMatcher lets AppAuth use any installed browser for the flow.
         */
        private fun authService(context: Context, cached: Boolean = true): AuthorizationService {
            return AuthorizationService(
                context,
                AppAuthConfiguration.Builder()
                    .setBrowserMatcher(net.openid.appauth.browser.AnyBrowserMatcher.INSTANCE)
                    .setConnectionBuilder(connectionBuilder(cached))
                    .build()
            )
        }

        fun connectionBuilder(cached: Boolean = true): net.openid.appauth.connectivity.ConnectionBuilder = when (cached) {
            true -> net.openid.appauth.connectivity.DefaultConnectionBuilder.INSTANCE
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
