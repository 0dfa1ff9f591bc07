/*
 * Declares Retrofit calls for the filtered pricelist database: a check against two hashes, and a
 * download.
 */
package com.caldanor.contentstrack.networking.interfaces

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IDatabaseApi {

    @GET("Pricelist/IsDatabaseCurrent")
    fun isFilteredPricelistDatabaseCurrent(@Query("cleanHash") cleanHash: String, @Query("exclusionHash") exclusionHash: String): Call<Boolean>

    /**
     * The body comes back unparsed as a ResponseBody, which the caller must read and close.
     */
    @GET("Pricelist/GetDatabase")
    fun getFilteredPricelistDatabase(): Call<ResponseBody>

}
