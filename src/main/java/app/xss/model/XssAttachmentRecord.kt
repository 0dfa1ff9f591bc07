package app.xss.model

class XssAttachmentRecord(
    /**
     * Id of attachment.
     */
    val id: Long,

    /**
     * Full path and extension of the file on the device.
     */
    val filePath: String,

    /**
     * Path of the file on the server, including the extension.
     */
    val serverPath: String,

    /**
     * Id of the parent task.
     */
    val taskId: Long
) {
    /**
     * Equality covers all four fields, so two records for the same file differ if their id or
     * taskId differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XssAttachmentRecord) return false

        if (id != other.id) return false
        if (filePath != other.filePath) return false
        if (serverPath != other.serverPath) return false
        if (taskId != other.taskId) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal records hash the same.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + serverPath.hashCode()
        result = 31 * result + taskId.hashCode()
        return result
    }

    override fun toString(): String {
        return "XssAttachmentRecord(id=$id, filePath=$filePath, serverPath=$serverPath, taskId=$taskId)"
    }

    companion object Factory {
        /**
         * Provides server path
         */
        fun buildServerPath(baseAttachmentPath:String, serverFileName:String, extension:String?): String {
            // Only the text after the last dot is kept, and the dot is added here. For example
            // "tar.gz" gives ".gz", "jpg" gives ".jpg", and a null or blank extension gives "".
            val ext = if (extension != null && extension.isNotBlank())".${extension.split(".").last()}" else ""
            // Nothing is inserted between the base path and the file name, so baseAttachmentPath
            // must already end with its separator.
            return "$baseAttachmentPath$serverFileName$ext"
        }

        /**
         * Builds attachment records for the given task.
         *
         * This method will extract the extension and append it to the specified file name.
         *
         * @param localMap - Map of file name and full path w/ extension
         */
        fun fromLocalMap(localMap: Map<String, String>, baseAttachmentPath:String, taskId: Long): List<XssAttachmentRecord> {
            // The key is the server file name and the value is the local path. For "a" →
            // "/d/x.jpg" with base "b/", the server path is "b/a.jpg". If the local file name has no
            // dot, no extension is added.
            val mapped = localMap.map{ (key, value) ->
                // Map name with the extension
                val localName = value.substringAfterLast('/')
                val serverPath = buildServerPath(baseAttachmentPath, key, if (localName.contains('.')) localName.substringAfterLast('.') else null)
                // The id is 0 because the record has not been stored yet.
                XssAttachmentRecord(0L, value, serverPath, taskId)}
            return mapped
        }
    }
}
