/*
 * Declares one Retrofit GET call that sends the app version as a query parameter and gets a
 * boolean back.
 */
package com.caldanor.contentstrack.networking.interfaces

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Interface for version api access.
 */
interface IVersionApi {

    @GET("Download/IsVersionUnSupported")
    fun checkRequiredAppVersion(@Query("version") appVersion: String): Call<Boolean>

}
