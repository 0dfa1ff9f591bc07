/*
 * Fetches job lists from the remote job API through filter query maps. Both public calls fill a
 * FilterQueryMapBuilder, asking for page 1 with up to 30 items sorted by DateModified descending,
 * and pass it to one private helper that runs the request through the NetworkExecutor and unwraps
 * the JobListMsg payload into its data array.
 */
package com.caldanor.contentstrack.reports

import api.response.ResponseCode
import com.caldanor.contentstrack.model.web_api.FilterQueryMapBuilder
import com.caldanor.contentstrack.model.web_api.reports.JobListItem
import com.caldanor.contentstrack.model.web_api.reports.JobListMsg
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.IJobApi

class JobRemoteDataSource(private val _jobApi: NetworkExecutor<IJobApi>) :
        IJobRemoteDataSource {


    private fun getJobsFromQuery(builder: FilterQueryMapBuilder): NetworkResponse<Array<JobListItem>> {
        val response = _jobApi.execute() {
            this.getFilteredJobsList(builder.build())
        }
        // Success content is cast to a nullable JobListMsg, so null content gives a Success
        // holding a null array.
        return if (response is NetworkResponse.Success) {
            val list = (response.content as JobListMsg?)?.data
            NetworkResponse.Success(response.code, list)
        } else if (response is NetworkResponse.Error) {
            // Errors are rebuilt field by field because the type parameter changes from the raw
            // message to the item array.
            NetworkResponse.Error(response.code, response.exception, response.stringId, response.message, response.body, response.content)
        } else if (response is NetworkResponse.Loading) {
            NetworkResponse.Loading()
        } else {
            // Any other response subtype is reported as a bad request error.
            NetworkResponse.Error(ResponseCode.BAD_REQUEST)
        }
    }


    override fun getFilteredJobs(searchTerm: String): NetworkResponse<Array<JobListItem>> {
        return getJobsFromQuery(
                FilterQueryMapBuilder()
                        .setPageStart("1")
                        .setPageLimit("30")
                        .setSortField("DateModified")
                        .setSortDirection("desc")
                        .addFilterParams("Name", "contains", searchTerm)
                        .addFilterParams("CustomerName", "contains", searchTerm)
                        .addFilterParams("ClaimNumber", "contains", searchTerm)
                        .setFilterLogic("or")
        )
    }


    override fun getRecentJobs(): NetworkResponse<Array<JobListItem>> {
        val builder = FilterQueryMapBuilder()
                .setPageStart("1")
                .setPageLimit("30")
                .setSortField("DateModified")
                .setSortDirection("desc")
        // Jobs qualify when DateModified is on or after this date string.
        val millisRequested = ReportHelper.get30DaysAgoDateString()
        return getJobsFromQuery(
                builder.addFilterParams("DateModified", "gte", millisRequested)
                        .setFilterLogic("and")
        )
    }
}
