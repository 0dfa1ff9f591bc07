/*
 * Holds column-name constants shared by the pack-back attachment tables; the task, room and item
 * attachment local sources each extend this interface.
 */
package com.caldanor.contentstrack.repo.packback

interface IPackBackAttachmentLocalSource {
    companion object {
        const val COLUMN_NAME = "name"
        const val COLUMN_EXT = "ext"
        const val COLUMN_COMMENTS = "comments"
        const val COLUMN_SUB_BUCKET = "sub_bucket"
        const val COLUMN_TYPE = "type"
        const val COLUMN_TASK_ID = "task_id"
        const val COLUMN_GUID = "guid"
        const val COLUMN_PARENT_GUID = "parent_guid"
        const val COLUMN_CREATED_BY = "created_by"
        const val COLUMN_DATE_CREATED = "date_created"
        const val COLUMN_DATE_MODIFIED = "date_modified"
    }
}
