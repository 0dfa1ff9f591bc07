/*
 * Read-only fields a job card shows, shared by pack-out and pack-back data; title defaults to
 * customerName, so headers and jobs share one title property.
 */
package com.caldanor.contentstrack.jobs.view_models.display_data

import java.util.Date

interface IJobDisplayData : IJobData {
    override val title: String
        get() = customerName
    val id: Long
    val jobName: String
    val customerName: String
    val street1: String
    val street2: String
    val street3: String
    val city: String
    val state: String
    val country: String
    val zip: String
    val phone: String
    val email: String
    val roomCount: Int
    val boxCount: Int
    val itemCount: Int
    val dateCreated: Date
    val openCount: Int
    val jobType: JobType
}
