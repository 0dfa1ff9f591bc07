/*
 * Answers connectivity questions from the system ConnectivityManager and exposes connectivity as
 * observable LiveData. isOnline and isOnlineNonMetered inspect the capabilities of the current
 * active network. isReachable makes a real HTTP request to a given URL. The inner
 * ReachabilityLiveData pushes updates from a default-network callback while it has active
 * observers.
 */
package com.caldanor.contentstrack.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import api.response.NetworkMonitor
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import timber.log.Timber

@Suppress("DEPRECATION")
class ReachabilityManager(context: Context) : NetworkMonitor {
    private val connectivityManager: ConnectivityManager

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * VALIDATED means the system has confirmed internet access on the network, not merely a
     * connection. With no active network the capabilities lookup yields null and the result is
     * false; any exception is logged and also gives false.
     */
    override fun isOnline(): Boolean {
        val network = connectivityManager.activeNetwork
        var isOnline = false
        try {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            isOnline = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
        } catch (e: Exception) {
            Timber.i(e, "Could not determine if active network is online.")
        }
        return isOnline
    }

    fun isOnlineNonMetered(): Boolean {
        val network = connectivityManager.activeNetwork
        var isOnlineNonMetered = false
        try {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            isOnlineNonMetered = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
            // Both capabilities must hold: a validated network flagged not metered gives true,
            // while a validated but metered network gives false.
            isOnlineNonMetered = isOnlineNonMetered && capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ?: false
        } catch (e: Exception) {
            Timber.i(e, "Could not determine if active network is online.")
        }
        return isOnlineNonMetered
    }

    /**
     * Blocks on a real request to destination. Only HTTP 200 counts as reachable: other codes,
     * including other 2xx, and any IOException give false, while a malformed URL throws to the
     * caller.
     */
    @Throws(MalformedURLException::class)
    fun isReachable(destination: String?): Boolean {
        val url = URL(destination)
        var isReachable: Boolean
        try {
            //Open a connection to that source
            val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            isReachable = urlConnection.responseCode == 200
        } catch (e: IOException) {
            Timber.i(e, "Could not determine reachability for $url")
            isReachable = false
        }

        return isReachable
    }

    /**
     * Inner class so it shares the outer connectivityManager and isOnline. It listens only while
     * observed: the callback registers in onActive and unregisters in onInactive.
     */
    inner class ReachabilityLiveData : LiveData<Boolean>() {

        @get:RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        private val networkCallback by lazy {
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // postValue is used because callbacks arrive off the main thread. Any
                    // available default network reports true here, without the validated check
                    // that isOnline applies.
                    postValue(true)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    postValue(false)
                }
            }
        }

        init {
            // set initial state
            this.value = isOnline()
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onActive() {
            super.onActive()
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }

        override fun onInactive() {
            super.onInactive()
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }
}
