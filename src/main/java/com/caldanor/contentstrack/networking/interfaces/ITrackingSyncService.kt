/*
 * Declares Retrofit POST calls that send tracking messages and pack-back items marked as returned,
 * each sent as the request body.
 */
package com.caldanor.contentstrack.networking.interfaces

import com.caldanor.contentstrack.model.web_api.TrackingHistoryItem
import com.caldanor.contentstrack.model.web_api.TrackingMsg
import com.caldanor.contentstrack.model.web_api.packback.PackBackMarkReturned

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Interface for the tracking sync service.
 */
interface ITrackingSyncService {

    /**
     * The reply is an array of tracking history items, not a plain acknowledgement.
     */
    @POST("Tracking/UpdateLocationNew")
    fun sendTrackingData(@Body body: TrackingMsg): Call<Array<TrackingHistoryItem>>

    /**
     * Call<Any> leaves the response body untyped.
     */
    @POST("MarkReturned/MarkReturned")
    fun sendTasksMarkedForReturn(@Body body: Array<PackBackMarkReturned>): Call<Any>

}
