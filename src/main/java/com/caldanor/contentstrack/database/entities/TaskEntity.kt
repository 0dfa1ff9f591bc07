package com.caldanor.contentstrack.database.entities

import com.caldanor.contentstrack.model.TaskStatus

/**
 * dateCreated and openCount are the only required fields besides id; every other column may be
 * null.
 */
data class TaskEntity(
    val id: Long,

    var jobCode: String?,

    var name: String?,

    var phone: String?,

    var street1: String?,

    var street2: String?,

    var street3: String?,

    var city: String?,

    var state: String?,

    var zip: String?,

    var country: String?,

    var email: String?,

    var dateCreated: String,

    var status: TaskStatus?,

    var imageId: Long?,

    var jobId: String?,

    var mostRecentContainer: String?,

    var distributeTaskId: String?,

    var uploadId: String?,

    var altPhone: String?,

    var openCount: Int,
)
