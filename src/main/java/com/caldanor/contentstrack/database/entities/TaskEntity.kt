/*
 * Mutable holder for one task record: contact and address fields, creation date, status, display
 * image and an open counter. Only id and dateCreated are fixed or non-null text, and openCount is
 * the only non-null number. The companion names the columns that queries use.
 */
package com.caldanor.contentstrack.database.entities

import com.caldanor.contentstrack.model.TaskStatus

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
) {
    companion object {
        const val TABLE_NAME = "task"
        const val COLUMN_JOB_ID = "job_id"
        const val COLUMN_STATUS = "status"
        /**
         * COLUMN_PROJECT_ID and COLUMN_JOB_ID resolve to the same "job_id" column, so queries
         * built with either one hit the same data.
         */
        const val COLUMN_PROJECT_ID = "job_id"
        /**
         * COLUMN_DISPLAY_IMAGE_ID, DISPLAY_IMAGE_ID and IMAGE_ID all name the same "image_id"
         * column.
         */
        const val COLUMN_DISPLAY_IMAGE_ID = "image_id"
        const val COLUMN_DELETED_TIME = "deleted_time"
        const val DISPLAY_IMAGE_ID = "image_id"
        const val IMAGE_ID = "image_id"
        const val IMAGE_FILE_NAME = "file_name"
    }
}
