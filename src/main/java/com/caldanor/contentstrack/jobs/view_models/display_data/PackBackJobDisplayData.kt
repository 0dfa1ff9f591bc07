/*
 * Holds one pack-back job's details as an immutable value of IJobDisplayData. It supplies every
 * property that interface declares and adds a status of type PackBackStatusEnum.
 */
package com.caldanor.contentstrack.jobs.view_models.display_data

import com.caldanor.contentstrack.jobs.view_holders.JobViewHolderType
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum

import java.util.Date

/**
 * As a data class, its equals, hashCode, toString and copy cover all twenty constructor
 * parameters, including status, so two instances that differ only in status compare unequal.
 */
data class PackBackJobDisplayData(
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
    val status: PackBackStatusEnum
) : IJobDisplayData
