/*
 * Base class for API clients. Subclasses supply the base URL, OkHttp builder settings, and
 * converter and call adapter factories. The shared OkHttpClient is configured once during
 * construction, and resolve builds a Retrofit service over it. DelegatingSocketFactory lets
 * subclasses adjust every socket a wrapped factory creates.
 */
package api.response

import okhttp3.OkHttpClient
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import javax.net.SocketFactory
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

abstract class BaseApiClient {

  private var client: OkHttpClient = OkHttpClient.Builder().build()

  init {
    // This runs clientSetup from the constructor, before subclass property initializers have run,
    // so implementations should not rely on their own fields.
    setClient(ClientConfigurer)
  }

  private object ClientConfigurer : (OkHttpClient.Builder) -> OkHttpClient {
    override fun invoke(builder: OkHttpClient.Builder) = builder.build()
  }

  private fun setClient(configure: (OkHttpClient.Builder) -> OkHttpClient) {
    // newBuilder starts from the default client's settings, so clientSetup adds to them instead of
    // starting from scratch.
    client = configure(clientSetup(client.newBuilder()))
  }

  protected abstract fun getBaseUrl(): String
  protected abstract fun clientSetup(clientBuilder: OkHttpClient.Builder): OkHttpClient.Builder
  protected abstract fun getCallAdapterFactories(): Array<CallAdapter.Factory>
  protected abstract fun getConverterFactories(): Array<Converter.Factory>

  /**
   * Every createSocket overload obtains a socket from getSocketFactory() and returns it only after
   * configureSocket has processed it.
   */
  abstract inner class DelegatingSocketFactory : SocketFactory() {
    abstract fun getSocketFactory(): SocketFactory
    @Throws(SocketException::class)
    protected abstract fun configureSocket(socket: Socket): Socket

    override fun createSocket() =
      configureSocket(getSocketFactory().createSocket())

    override fun createSocket(host: String?, port: Int) =
      configureSocket(getSocketFactory().createSocket(host, port))

    override fun createSocket(host: InetAddress?, port: Int) =
      configureSocket(getSocketFactory().createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int) =
      configureSocket(getSocketFactory().createSocket(host, port, localHost, localPort))

    override fun createSocket(
      host: InetAddress?,
      port: Int,
      localHost: InetAddress?,
      localPort: Int
    ) = configureSocket(getSocketFactory().createSocket(host, port, localHost, localPort))
  }

  /**
   * Each call builds a new Retrofit instance around the same client. Factories are added in array
   * order, which is the order Retrofit tries them.
   */
  fun <Api> resolve(apiType: Class<Api>): Api =
    Retrofit.Builder()
      .baseUrl(getBaseUrl())
      .client(client)
      .apply {
        getConverterFactories().forEach(this::addConverterFactory)
        getCallAdapterFactories().forEach(this::addCallAdapterFactory)
      }
      .build()
      .create(apiType)
}
