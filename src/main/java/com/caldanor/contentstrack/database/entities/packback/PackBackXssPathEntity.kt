/*
 * Pairs a taskId with an xss path and its zip part number.
 */
package com.caldanor.contentstrack.database.entities.packback

data class PackBackXssPathEntity(
    val id: Long,
    val taskId: Long,
    val xssPath: String,
    val zipPart: Int
) {

    /**
     * Constants name the matching columns and the index on task_id.
     */
    companion object {
        const val COLUMN_PRIMARY_ID = "_id"
        const val COLUMN_TASK_ID = "task_id"
        const val COLUMN_XSS_PATH = "xss_path"
        const val COLUMN_ZIP_PART = "zip_part"
        const val INDEX_NAME = "xss_paths_task_id_index"
    }
}
