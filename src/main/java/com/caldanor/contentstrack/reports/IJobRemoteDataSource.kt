/*
 * Declares the remote job list calls, one filtered by a search term and one for recent jobs, each
 * wrapped in a NetworkResponse.
 */
package com.caldanor.contentstrack.reports

import com.caldanor.contentstrack.model.web_api.reports.JobListItem
import com.caldanor.contentstrack.networking.NetworkResponse

interface IJobRemoteDataSource {
    fun getFilteredJobs(searchTerm: String): NetworkResponse<Array<JobListItem>>
    fun getRecentJobs(): NetworkResponse<Array<JobListItem>>
}
