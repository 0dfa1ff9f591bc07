/*
 * Declares Retrofit GET calls that download pack-out tasks as a Task array and pack-back tasks as
 * a PackBackDto array.
 */
package com.caldanor.contentstrack.networking.interfaces

import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.web_api.packback.PackBackDto

import retrofit2.Call
import retrofit2.http.GET

/**
 * Interface for the Task API.
 */
interface ITaskApi {

    @GET("Download/GetTasks")
    fun downloadPackOutTasks(): Call<Array<Task>>

    @GET("Download/GetPackBackTasks")
    fun getPackBackTasks(): Call<Array<PackBackDto>>

}
