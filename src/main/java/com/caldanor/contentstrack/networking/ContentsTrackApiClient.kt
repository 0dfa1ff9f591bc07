/*
 * Builds the single HTTP client for the web API. clientSetup wires an OkHttp stack that tags
 * sockets for traffic stats and adds JSON, app-version, bearer-token and stored credential headers
 * to each request. It also asks the auth session for refreshed tokens when the server challenges.
 * The base URL comes from the Api config and is recomputed by setApiRoot after the environment or
 * region changes. setCredentials stores credential headers and then fetches XssInfo, caching its
 * key.
 */
package com.caldanor.contentstrack.networking

import android.app.Application
import android.content.Context
import android.net.TrafficStats

import com.caldanor.contentstrack.AppInfo
import com.caldanor.contentstrack.auth.AuthSession
import com.caldanor.contentstrack.model.web_api.XssInfo
import com.caldanor.contentstrack.networking.config.Api
import com.caldanor.contentstrack.networking.config.CTCredentials
import com.caldanor.contentstrack.networking.config.Environment
import com.caldanor.contentstrack.networking.config.Region
import com.caldanor.contentstrack.networking.interfaces.IXssInfoApi
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.GsonFactory

import api.response.ApiResponseCallAdapterFactory
import api.response.BaseApiClient
import api.response.ResponseCode

import app.network.api.XssClient

import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor

import java.net.Socket
import java.net.SocketException

import java.util.concurrent.ConcurrentHashMap

import javax.net.SocketFactory

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

class ContentsTrackApiClient private constructor(private val application: Application) :
    BaseApiClient() {

    /**
     * Read from Api.api when the singleton is built, so a later root change takes effect only
     * through setApiRoot or setBaseUrl.
     */
    private var baseUrl: String = createBaseUrl()
    private val converterFactories: Array<Converter.Factory> = arrayOf(GsonConverterFactory.create(GsonFactory.getGson(false)))
    private val callAdapterFactories: Array<CallAdapter.Factory> = arrayOf(ApiResponseCallAdapterFactory())
    /**
     * Created on first access rather than in the constructor.
     */
    val session: AuthSession by lazy { AuthSession.getInstance(application) }
    /**
     * Set only by the XssInfo callback in setCredentials. It stays null until that call returns a
     * body.
     */
    var xssInfo: XssInfo? = null
        private set
    /**
     * This is a concurrent map because setCredentials writes to it on the caller's thread while
     * RequestInterceptor reads it on OkHttp's threads.
     */
    private var headers: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    override fun clientSetup(builder: OkHttpClient.Builder): OkHttpClient.Builder {

        // Level NONE means this interceptor logs nothing.
        val logger = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        // Application interceptors run in the order added. The logger sees each request before
        // RequestInterceptor adds headers, and ResponseInterceptor sits innermost, next to the
        // network call.
        return builder
            .authenticator(ApiAuthenticator())
            .socketFactory(ApiSocketFactory())
            .addInterceptor(logger)
            .addInterceptor(RequestInterceptor())
            .addInterceptor(ResponseInterceptor())
    }

    override fun getBaseUrl(): String {
        return baseUrl
    }

    override fun getCallAdapterFactories(): Array<CallAdapter.Factory> {
        return callAdapterFactories
    }

    override fun getConverterFactories(): Array<Converter.Factory> {
        return converterFactories
    }

    fun setApiRoot(context: Context): String {
        val reader = PreferenceReader(context.applicationContext)
        // Stored ordinals index straight into the enum values, so a stored number outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        val region = Region.values()[reader.region]
        val environment = Environment.values()[reader.environment]
        Api.root(environment, region)
        setBaseUrl(createBaseUrl())
        return baseUrl
    }

    fun setApiRoot(context: Context, environment: Environment, region: Region): String {
        val reader = PreferenceReader(context.applicationContext)
        // Stores the chosen ordinals first, so the other overload reads the same choice back
        // later.
        reader.region = region.ordinal
        reader.environment = environment.ordinal
        Api.root(environment, region)
        setBaseUrl(createBaseUrl())
        return baseUrl
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun setCredentials(name: String?, password: String?, tenant: String?) {
        setCredentials(CTCredentials(name, password, tenant))
    }

    fun setCredentials(credentials: CTCredentials) {
        // putAll merges, so keys from earlier credentials that the new map lacks remain. This runs
        // before the XssInfo call so that call already carries these headers.
        headers.putAll(credentials.toHeaderMap())
        // The result arrives asynchronously. A failure is only logged and leaves xssInfo as it
        // was.
        resolve(IXssInfoApi::class.java).getXssInfo().enqueue(object : Callback<XssInfo> {
            override fun onResponse(call: Call<XssInfo>, response: retrofit2.Response<XssInfo>) {
                response.body()?.let {
                    xssInfo = it
                    XssClient.getCache(application).storeKey(it.keyId, it.key)
                }
            }

            override fun onFailure(call: Call<XssInfo>, t: Throwable) {
                Timber.d(t)
            }
        })
    }

    private fun createBaseUrl(): String {
        var baseUrl = Api.api.toString()
        // Adds a trailing slash, which Retrofit requires of a base URL; a root ending in api
        // becomes api/.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/"
        }
        return baseUrl
    }

    private inner class ApiAuthenticator : Authenticator {
        /**
         * OkHttp calls this after a 401 challenge. Returning the request from refreshTokens
         * retries it, while null gives up and hands the 401 back to the caller.
         */
        override fun authenticate(route: Route?, response: Response): Request? {
            return session.refreshTokens(response)
        }
    }

    private inner class ApiSocketFactory : DelegatingSocketFactory() {
        private val socketFactory: SocketFactory = SocketFactory.getDefault()

        override fun getSocketFactory(): SocketFactory {
            return socketFactory
        }

        // Tags each socket so its traffic is attributed to the calling thread
        @Throws(SocketException::class)
        override fun configureSocket(socket: Socket): Socket {
            // The thread id is truncated to Int to fit the tag.
            TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())
            TrafficStats.tagSocket(socket)
            return socket
        }
    }

    private inner class RequestInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            val requestBuilder = request
                .newBuilder()
                .header("Accept", "application/json")
                .header("X-App-Version", AppInfo.versionAndroid)
                .header("Authorization", "Bearer " + session.getAccessToken())

            // These run after the fixed headers, and header() replaces any existing value. A
            // credential key with the same name therefore overrides Accept, X-App-Version or
            // Authorization.
            for ((key, value) in headers.entries) {
                requestBuilder.header(key, value)
            }

            return chain.proceed(requestBuilder.build())
        }
    }

    private inner class ResponseInterceptor : Interceptor {

        private fun handleErrorResponse(response: Response) {
            val responseCode = ResponseCode.fromCode(response.code)
            when (responseCode) {
                ResponseCode.UNAUTHORIZED -> {

                }
                ResponseCode.I_AM_A_TEAPOT -> {

                }
                else -> {
                    // do nothing
                }
            }
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            val code = response.code

            // The range is inclusive, so 204 skips the error path while 304 or 401 goes through
            // it. The response is returned unchanged either way.
            if (code !in 200..299) {
                handleErrorResponse(response)
            }

            return response
        }
    }

    companion object {
        private var instance: ContentsTrackApiClient? = null

        /**
         * Synchronized so that concurrent first calls still create one instance. The application
         * passed to any later call is ignored.
         */
        @Synchronized
        fun getInstance(application: Application): ContentsTrackApiClient {
            if (instance == null) {
                instance = ContentsTrackApiClient(application)
            }

            return instance!!
        }
    }

}
