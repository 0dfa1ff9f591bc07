package app.network.api

import android.app.Application
import android.content.Context
import android.net.TrafficStats
import android.net.Uri
import api.response.BaseApiClient
import api.response.ResponseCode
import com.caldanor.contentstrack.networking.config.Environment
import com.caldanor.contentstrack.networking.config.Region
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.GsonFactory
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.net.Socket
import java.net.SocketException
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

/**
 * Client for interacting with the XSS API. This class extends [BaseApiClient] to handle API calls
 * to xss endpoints.
 */
class XssClient private constructor(
    private val appContext: Application
) : BaseApiClient() {

    /**
     * The first Application passed is kept; later arguments are ignored.
     */
    companion object {
        /** The singleton instance of the XssClient. */
        private lateinit var instance: XssClient

        /**
         * Gets the singleton instance of the XssClient.
         *
         * If the instance does not exist, it creates a new one.
         *
         * @param application - The application context.
         *
         * @return The singleton instance of the XssClient.
         */
        fun getInstance (
            application: Application
        ): XssClient {
            if (!::instance.isInitialized) instance = XssClient(application)
            return instance
        }

        fun get(application: Application): XssClient = getInstance(application)

        fun getCache(application: Application): XssClient = getInstance(application)
    }

    private var tenantKey: String? = null
    private var key: String? = null

    /**
     * Every entry is sent as a header on each signed request.
     */
    private val cache = ConcurrentHashMap<String, String>()

    /**
     * Reads XssEndpoints.baseUri, so setApiRoot must run buildUri first to change it.
     */
    private var baseUrl: String = createBaseUrl()

    private val converterFactories: Array<Converter.Factory> =
        arrayOf(GsonConverterFactory.create(GsonFactory.getGson(false)))

    private val callAdapterFactories: Array<CallAdapter.Factory> = emptyArray()

    override fun getBaseUrl(): String = baseUrl

    override fun getConverterFactories(): Array<Converter.Factory> = converterFactories

    override fun getCallAdapterFactories(): Array<CallAdapter.Factory> = callAdapterFactories

    /**
     * Logging stays at NONE, so signed URLs and keys are not written to the log.
     */
    override fun clientSetup (builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        return builder
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .socketFactory(TaggingSocketFactory())
            .addInterceptor(logging)
            .addInterceptor(SigningInterceptor())
    }

    /**
     * Blank or null values make the interceptor answer signed calls with 400 without any network
     * call.
     */
    fun setCredentials (
        tenantKey: String?,
        key: String?
    ) {
        this.tenantKey = tenantKey
        this.key = key
    }

    /** Stores the XSS key id and key used to sign requests. */
    fun storeKey(keyId: String?, key: String?) = setCredentials(keyId, key)

    /**
     * Sets the base URL for the XSS client using the application context.
     *
     * This method retrieves the region and environment settings from the application's
     * preferences, builds the base URI using [XssEndpoints.buildUri], and returns the constructed
     * base URL as a string. It applies the preference settings to configure the client's base URL
     * dynamically based on the current environment and region.
     *
     * @param context - The context used to access application preferences and configure the base
     * URL.
     *
     * @return The base URL as a string.
     */
    fun setApiRoot(context: Context): String {
        val reader = PreferenceReader(context.applicationContext)

        // Stored ordinals index the enum entries; a value outside the range throws.
        val region = Region.entries[reader.region]
        val environment = Environment.entries[reader.environment]

        // Must run before createBaseUrl, which reads the baseUri this call sets.
        XssEndpoints.buildUri(environment = environment, region = region)

        baseUrl = createBaseUrl()
        return baseUrl
    }

    /**
     * Sets the base URL for the XSS client using a specific environment and region.
     *
     * This method saves the selected region and environment to the application's preferences, sets
     * the base URI using [XssEndpoints.buildUri] with the given environment and region, and updates
     * the client's base URL.
     *
     * @param context - The context used to access application preferences.
     * @param environment - The [Environment] enum value to specify the environment (PROD, TEST,
     * etc.).
     * @param region - The [Region] enum value to specify the region (G0, G1, etc.).
     *
     * @return The updated base URL as a string.
     */
    fun setApiRoot(context: Context, environment: Environment, region: Region): String {
        val reader = PreferenceReader(context.applicationContext)

        // Saved as ordinals, so reordering the enums changes what later reads select.
        reader.region = region.ordinal
        reader.environment = environment.ordinal

        XssEndpoints.buildUri(environment = environment, region = region)

        baseUrl = createBaseUrl()

        return baseUrl
    }

    private fun createBaseUrl (): String {
        val api = XssEndpoints.baseUri.toString()
        // Retrofit needs a base URL ending in "/", and signRequest strips this exact prefix.
        return if (!api.endsWith("/")) "$api/" else api
    }

    /**
     * Throws when the call fails or the body is empty.
     */
    private fun fetchServerTime (): Long {
        return resolve(XssApi::class.java).getServerTime().execute().run {
            if (isSuccessful) body()
            else null
        } ?: throw IllegalStateException("Request Time is a required prerequisite to calling this "+
                "xss endpoint.")
    }

    /**
     * Any failure falls back to the device clock, converted to FILETIME ticks the same way.
     */
    private fun getServerTimeOrLocal (): Long =
        runCatching {
            fetchServerTime()
        }.getOrElse { ex ->
            Timber.e(ex, "Failed to get Xss Server Time. Using local time instead.")
            TimeConverter.toFileTime(Instant.now().toEpochMilli())
        }

    private fun createMissingParamMessage (tenantKey: String?, key: String?): String =
        "Failed to get required parameter: " +
                (if (tenantKey.isNullOrBlank()) "KeyId, " else "") +
                (if (key.isNullOrBlank()) "Key," else "")

    /** Appends an HMAC signature of the decoded URL part after [baseUrl] as a query parameter. */
    private fun signRequest
                (signer: HmacSigner,
                 baseUrl: String,
                 key: String,
                 url: HttpUrl): HttpUrl {
        // The signature covers the decoded path and query after baseUrl, including key and
        // requestTime, so those must be added before signing. If baseUrl is not a prefix, the
        // whole URL is signed.
        val decoded = url.toString()
            .substringAfter(baseUrl)
            .let { Uri.decode(it) }

        val signature = signer.sign(key, decoded)

        return url
            .newBuilder()
            .addQueryParameter("signature", signature)
            .build()
    }

    /**
     * Tags each socket with the calling thread id so traffic shows up per thread in TrafficStats.
     */
    private inner class TaggingSocketFactory : DelegatingSocketFactory() {
        override fun getSocketFactory(): SocketFactory = SocketFactory.getDefault()

        @Throws(SocketException::class)
        override fun configureSocket(socket: Socket): Socket {
            TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())
            TrafficStats.tagSocket(socket)
            return socket
        }
    }

    /**
     * Passes time and alive requests through with an Accept header. Every other request is signed
     * with key, requestTime and signature parameters, or answered locally with a 400 response when
     * credentials are missing.
     */
    private inner class SigningInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // Time and alive calls skip signing. fetchServerTime goes through this same
            // interceptor, and signing it would need the server time again.
            val isTimeOrAlive = original.url.pathSegments.lastOrNull { it.isNotEmpty() }.let { part ->
                part == "time" || part == "alive"
            }
            if (isTimeOrAlive) return chain.proceed(original.newBuilder()
                .header("Accept", "application/json")
                .build())

            // Read once so a concurrent setCredentials cannot change the values between the check
            // and their use.
            val currentKeyId = tenantKey
            val currentKey   = key

            if (!currentKeyId.isNullOrBlank() && !currentKey.isNullOrBlank()) {
                // Makes a separate blocking time request for every signed call.
                val serverTime = getServerTimeOrLocal()

                val urlWithParams = original.url.newBuilder()
                    .addQueryParameter("key",         currentKeyId)
                    .addQueryParameter("requestTime", serverTime.toString())
                    .build()

                val signedUrl = signRequest(HmacSigner, baseUrl, currentKey, urlWithParams)

                val reqBuilder = original.newBuilder().apply {
                    header("Accept", "application/json")
                    url(signedUrl)
                }
                // Applied after Accept, so an entry named Accept replaces it.
                cache.forEach { (name, value) -> reqBuilder.header(name, value) }

                return chain.proceed(reqBuilder.build())
            }

            // Reads the fields again. The message names whichever of KeyId and Key is blank.
            val errorMessage = createMissingParamMessage(tenantKey, key)

            // Built locally without reaching the server, so callers see an HTTP 400 carrying the
            // message.
            return Response.Builder()
                .request(original)
                .protocol(Protocol.HTTP_2)
                .code(ResponseCode.BAD_REQUEST.code)
                .message(errorMessage)
                .body(errorMessage.toResponseBody(null))
                .build()
        }
    }
}
