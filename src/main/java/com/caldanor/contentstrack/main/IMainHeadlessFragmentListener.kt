/*
 * Callbacks for the results of network requests. onPreExecute is given an optional message, and
 * each onPost method receives the NetworkResponse of one kind of request. Several also receive the
 * items, ids or container map that the request was made for, so the listener can match results to
 * its inputs. onPostUnauthorized takes no arguments.
 */
package com.caldanor.contentstrack.main

import com.caldanor.contentstrack.model.Container
import com.caldanor.contentstrack.model.web_api.StationRetrieveResponse
import com.caldanor.contentstrack.model.web_api.TrackingHistoryItem
import com.caldanor.contentstrack.model.web_api.reports.JobListItem
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.stations.StationsListItem
import java.util.HashMap

interface IMainHeadlessFragmentListener {
    fun onPostItemLookup(items: Array<StationsListItem>, response: NetworkResponse<StationRetrieveResponse>)

    fun onPostReportsGetJobs(response: NetworkResponse<Array<JobListItem>>)

    fun onPostStationsGetList(containers: HashMap<String, Container>, response: NetworkResponse<Array<Container>>)

    /**
     * The Void response carries no body, so the passed ids are what tell which items the delete
     * was for.
     */
    fun onPostStationsItemDelete(ids: Array<String>, response: NetworkResponse<Void>)

    fun onPostStationsRetrieveDetails(items: Array<StationsListItem>, response: NetworkResponse<StationRetrieveResponse>)

    /**
     * The response is nullable, so implementers must handle null here and in the delayed variant.
     */
    fun onPostTrackingUpdateLocation(response: NetworkResponse<Array<TrackingHistoryItem>>?)

    fun onPostTrackingUpdateLocationDelayed(response: NetworkResponse<Array<TrackingHistoryItem>>?)

    fun onPostUnauthorized()

    fun onPreExecute(message: String?)
}
