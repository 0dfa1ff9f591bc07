/*
 * Builds the shared OkHttp client and hands out Retrofit-backed executors for API interfaces.
 * createFactory reads stored device credentials and the app version into a CTClientConfiguration.
 * It then wires an OkHttpClient with timeouts, a header interceptor, response processors and a
 * token-refresh authenticator, and pairs it with a ReachabilityManager. Each resolve call builds a
 * Retrofit service over that one client and config and wraps it in a NetworkExecutor, so every API
 * resolved from one factory shares connection settings, credentials and connectivity checks.
 */
package com.caldanor.contentstrack.networking

import android.content.Context
import api.response.NetworkMonitor
import api.response.ResponseBodyProcessor
import com.caldanor.contentstrack.AppInfo
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.auth.AuthSession
import com.caldanor.contentstrack.networking.config.CTClientConfiguration
import com.caldanor.contentstrack.networking.config.CTCredentials
import com.caldanor.contentstrack.networking.converters.BitmapConverterFactory
import com.caldanor.contentstrack.networking.errors.NetworkErrorHandler
import com.caldanor.contentstrack.networking.postprocessing.UnsupportedVersionResponseProcessor
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.GsonFactory
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkClientFactory private constructor(
    private val client: OkHttpClient,
    private val config: CTClientConfiguration,
    private val reachability: NetworkMonitor
) {
    companion object {
        /**
         * Only way to get an instance, since the constructor is private. The single response
         * processor installed here is UnsupportedVersionResponseProcessor.
         */
        fun createFactory(context: Context): NetworkClientFactory {
            val reader = PreferenceReader(context)
            // Token, company id and user guid are read once, when the factory is created, and
            // handed to the config as plain values.
            val credentials = CTCredentials(reader.deviceToken, reader.companyId, UserInfo.current.guid)
            val config = CTClientConfiguration.create(
                clientVersion = AppInfo.versionAndroid,
                credentials = credentials
            )
            val client = getOkHttpClient(
                context,
                config,
                arrayOf(UnsupportedVersionResponseProcessor(context))
            )
            val reachabilityManager = ReachabilityManager(context)
            return NetworkClientFactory(client, config, reachabilityManager)
        }

        private fun getOkHttpClient(context: Context, config: CTClientConfiguration, processors: Array<ResponseBodyProcessor>): OkHttpClient {
            val session by lazy {
                AuthSession.getInstance(context)
            }
            val apiAuthenticator = ApiAuthenticator(session)
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            // One timeout from config, in milliseconds, applies to connecting, reading and writing
            // alike. OkHttp consults the authenticator when a response asks for authentication (a
            // 401): a non-null Request it returns is retried, and null gives up.
            return OkHttpClient
                .Builder()
                .authenticator(apiAuthenticator)
                .connectTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor)
                // Adds the configured headers and the bearer token, then lets each processor inspect the response
                .addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val builder = chain.request().newBuilder()
                        config.headerMap().forEach { (key, value) ->
                            builder.header(key, value)
                        }
                        // This is set after the config headers, and header() replaces earlier
                        // values, so this bearer token overrides any Authorization entry in
                        // headerMap. The token is read on every request, so a refreshed token is
                        // picked up without rebuilding the client.
                        builder.header("Authorization", "Bearer ${session.getAccessToken()}")
                        val response = chain.proceed(builder.build())
                        // Processors run in array order on each response before it is returned up
                        // the chain; this loop passes the same response object on.
                        for (processor in processors) {
                            processor.process(response)
                        }
                        return response
                    }
                })
                .build()
        }
    }

    private class ApiAuthenticator(private val session: AuthSession) : Authenticator {
        override fun authenticate(route: Route?, response: Response): Request? {
            // Delegates wholly to the session: whatever request it builds from the failed response
            // is what OkHttp retries.
            return session.refreshTokens(response)
        }
    }

    /**
     * Private extension so it can reach the factory's client and config; each access builds a new
     * Retrofit instance and service proxy. Retrofit tries converter factories in the order added,
     * so the bitmap converter gets the first chance at each type and Gson handles the rest.
     */
    private val <TaskType> Class<TaskType>.api: TaskType
        get() {
            val gson: GsonConverterFactory = getGsonConverterFactory()
            val bitmapFactory: BitmapConverterFactory = getBitmapConverterFactory()
            val okClient = client
            val baseUrl = config.baseURL
            return Retrofit.Builder()
                .addConverterFactory(bitmapFactory)
                .addConverterFactory(gson)
                .client(okClient)
                .baseUrl(baseUrl)
                .build()
                .create(this)
        }

    private fun getBitmapConverterFactory(): BitmapConverterFactory {
        return BitmapConverterFactory.create()
    }

    private fun getGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create(GsonFactory.getGson(false))

    @JvmOverloads
    fun <TaskType> resolve(apiType: Class<TaskType>, errorHandler: NetworkErrorHandler = NetworkErrorHandler()): NetworkExecutor<TaskType> {
        return NetworkExecutor(apiType.api, reachability, errorHandler)
    }

}
