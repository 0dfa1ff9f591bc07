/*
 * Cached task record holding the task's key id, Base64 key, bucket and attachment base path.
 */
package app.cache.entity

data class XssEntity(
    val taskId: Long,
    val taskName: String?,
    val keyId: String,
    val base64Key: String,
    val bucket: String,
    val baseAttachmentPath: String,
) {
    companion object
}
