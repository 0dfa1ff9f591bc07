/*
 * Attachment row that ties nullable local and server file paths to a task id.
 */
package app.cache.entity

data class XssAttachmentEntity(
    val id: Long,
    val filePath: String?,
    val serverPath: String?,
    val taskId: Long
) {
    companion object
}
