/*
 * Holds a task's key and storage settings together with mutable progress and flags counters;
 * equality, hashing and the string form cover only the six constructor fields.
 */
package app.xss.model

/**
 * Information required for each task.
 */
class XssRecord(val taskId: Long,
                val taskName: String?,
                var keyId:String,
                var base64Key:String,
                var bucket:String,
                val baseAttachmentPath:String,
                ) {

    // Progress management if needed
    var progress = 0

    var flags: Int = 0

    /**
     * progress and flags are left out, so two records that differ only in them compare equal,
     * which keeps this consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XssRecord) return false

        if (taskId != other.taskId) return false
        if (taskName != other.taskName) return false
        if (keyId != other.keyId) return false
        if (base64Key != other.base64Key) return false
        if (bucket != other.bucket) return false
        if (baseAttachmentPath != other.baseAttachmentPath) return false

        return true
    }

    /**
     * Folds the same six fields as equals with the 31 multiplier; a null taskName contributes 0.
     */
    override fun hashCode(): Int {
        var result = taskId.hashCode()
        result = 31 * result + (taskName?.hashCode() ?: 0)
        result = 31 * result + keyId.hashCode()
        result = 31 * result + base64Key.hashCode()
        result = 31 * result + bucket.hashCode()
        result = 31 * result + baseAttachmentPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "XssRecord(taskId=$taskId, taskName=$taskName, keyId=$keyId, base64Key=$base64Key, bucket=$bucket, baseAttachmentPath=$baseAttachmentPath)"
    }


}
