/*
 * Maps each support type to the text code a user enters and looks types up by that code.
 */
package com.caldanor.contentstrack.support

enum class SupportType(val code: String) {
    CreateInventory("create_inventory"),
    UploadPending("upload_pending"),
    BackupRestore("upload_data");

    override fun toString(): String {
        return name
    }

    companion object {
        fun fromCode(code: String?): SupportType? {
            SupportType.values().forEach {
                // Only the input is trimmed and matching is case sensitive, so "Upload_Pending" or
                // a null code yields null.
                if (it.code == code?.trim()) {
                    return it
                }
            }
            return null
        }

        fun isValid(code: String?) = fromCode(code) != null
    }
}
