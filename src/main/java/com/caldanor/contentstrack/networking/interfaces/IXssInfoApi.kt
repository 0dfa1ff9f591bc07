/*
 * Declares one Retrofit GET call that downloads a single XssInfo object from the Download
 * endpoints.
 */
package com.caldanor.contentstrack.networking.interfaces

import com.caldanor.contentstrack.model.web_api.XssInfo

import retrofit2.Call
import retrofit2.http.GET

/**
 * Interface for the XssInfo API.
 */
interface IXssInfoApi {

    @GET("Download/GetXssInfo")
    fun getXssInfo(): Call<XssInfo>

}
