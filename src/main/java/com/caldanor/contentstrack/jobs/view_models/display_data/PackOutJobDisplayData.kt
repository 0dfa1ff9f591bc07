/*
 * Holds one pack-out job's details as an immutable value of IJobDisplayData. It matches
 * PackBackJobDisplayData field for field, except that status is a TaskStatus.
 */
package com.caldanor.contentstrack.jobs.view_models.display_data

import com.caldanor.contentstrack.jobs.view_holders.JobViewHolderType
import com.caldanor.contentstrack.model.TaskStatus

import java.util.Date

/**
 * Status is the only property outside the interface, so code holding an IJobDisplayData must cast
 * to this type to read it. Copy is shallow, so dateCreated stays the same Date object.
 */
data class PackOutJobDisplayData(
    override val id: Long,
    override val jobName: String,
    override val customerName: String,
    override val street1: String,
    override val street2: String,
    override val street3: String,
    override val city: String,
    override val state: String,
    override val country: String,
    override val zip: String,
    override val phone: String,
    override val email: String,
    override val roomCount: Int,
    override val boxCount: Int,
    override val itemCount: Int,
    override val dateCreated: Date,
    override val openCount: Int,
    override val jobType: JobType,
    override val viewType: JobViewHolderType,
    val status: TaskStatus
) : IJobDisplayData
