/*
 * Declares Retrofit GET calls that download company settings, users, device data, condition codes
 * and macros. Each returns a Call that sends nothing until the caller executes or enqueues it.
 */
package com.caldanor.contentstrack.networking.interfaces

import com.caldanor.contentstrack.model.ConditionCode
import com.caldanor.contentstrack.model.User
import com.caldanor.contentstrack.model.web_api.DefaultCompanySettingsResponse
import com.caldanor.contentstrack.model.web_api.MacroInfo
import com.caldanor.contentstrack.model.web_api.UsersAndDevice

import retrofit2.Call
import retrofit2.http.GET

/**
 * Interface for the Sync API.
 */
interface ISyncApi {

    /**
     * The path ends in the fixed segment addItem; it is not a parameter.
     */
    @GET("CompanySettings/Get/addItem")
    fun getCompanySettings(): Call<DefaultCompanySettingsResponse>

    /**
     * Returns users and device data in one object, whereas getUsers returns only a User array.
     */
    @GET("Download/GetUsersAndDevice")
    fun getUsersAndDevice(): Call<UsersAndDevice>

    @GET("ConditionCode/GetList")
    fun getConditionCodeList(): Call<Array<ConditionCode>>

    @GET("Download/GetUsers")
    fun getUsers(): Call<Array<User>>

    @GET("Download/GetMacros")
    fun getMacros(): Call<Array<MacroInfo>>

}
