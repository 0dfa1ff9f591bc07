/*
 * Runs one synchronous Retrofit call against a resolved API and folds the outcome into a
 * NetworkResponse. A connectivity check comes first, then the call runs on the caller's thread.
 * Non-2xx responses, the offline state and I/O failures are all turned into results by the
 * injected NetworkErrorHandler.
 */
package com.caldanor.contentstrack.networking

import android.net.TrafficStats
import api.response.NetworkMonitor
import api.response.ResponseCode
import com.caldanor.contentstrack.networking.errors.NetworkErrorHandler
import java.io.IOException
import retrofit2.Call
import retrofit2.Response

class NetworkExecutor<Api>(private val api: Api,
                             private val reachability: NetworkMonitor,
                             private val errorHandler: NetworkErrorHandler) {
    /**
     * Blocks the calling thread. Only IOException is caught; any other exception from building or
     * executing the call reaches the caller.
     */
    fun <ReturnType>execute(callToExecute: Api.() -> Call<ReturnType>): NetworkResponse<ReturnType> {
        return try {
            // When offline the call lambda is never invoked, so no request is built.
            return if (reachability.isOnline()) {
                // Tags this thread's socket traffic for TrafficStats; the thread id is truncated
                // to Int, so id 4294967297 becomes 1.
                val networkTag = Thread.currentThread().id.toInt()
                TrafficStats.setThreadStatsTag(networkTag)

                val response = api.callToExecute().execute()
                // isSuccessful covers codes 200 to 299; the body may still be null, for example on
                // a 204.
                if (response.isSuccessful) {
                    return NetworkResponse.Success(
                        ResponseCode.fromCode(response.code()),
                        response.body()
                    )
                } else {
                    errorHandler.handleError(response)
                }
            } else {
                errorHandler.getNoConnectionError()
            }
        } catch (exception: IOException) {
            errorHandler.handleException(exception)
        }
    }

    /**
     * Same flow as execute, but success carries the whole Retrofit Response, so callers can read
     * headers and the raw code as well as the body.
     */
    fun <ReturnType>executeRawResponse(callToExecute: Api.() -> Call<ReturnType>):
            NetworkResponse<Response<ReturnType>> {
        return try {
            return if (reachability.isOnline()) {
                val networkTag = Thread.currentThread().id.toInt()
                TrafficStats.setThreadStatsTag(networkTag)

                val response = api.callToExecute().execute()
                if(response.isSuccessful) {
                    return NetworkResponse.Success(
                        ResponseCode.fromCode(response.code()),
                        response
                    )
                } else {
                    errorHandler.handleError(response)
                }
            } else {
                errorHandler.getNoConnectionError()
            }
        } catch (exception: IOException) {
            errorHandler.handleException(exception)
        }
    }
}
