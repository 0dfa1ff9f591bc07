/*
 * Holds the SQLite table names used by the database layer, visible only inside this module.
 * Pack-back tables share the pb_ prefix, and attachment tables are listed apart from their owners.
 * Each value must match the schema exactly, including the camel case of authorizationTemplate,
 * since a changed value points queries at a different table.
 */
package com.caldanor.contentstrack.database.util

object TableNames {
    internal const val PackOutTaskTable = "task"
    internal const val ItemTable = "item"
    internal const val ConditionCodeTable = "condition_code"
    internal const val ItemConditionCodeTable = "item_cond_code"
    internal const val RoomTable = "room"
    internal const val ItemChangeTable = "item_change"
    internal const val ContainerTable = "container"
    internal const val MacroTable = "macro"
    internal const val MacroItemTable = "macro_item"
    internal const val TrackingHistoryTable = "tracking_history"
    internal const val UserTable = "user"
    internal const val PackBackTaskTable = "pb_task"
    internal const val PackBackRoomTable = "pb_room"
    internal const val PackBackItemTable = "pb_item"
    internal const val PackBackItemAttachmentTable = "pb_item_attachment"
    internal const val PackBackRoomAttachmentTable = "pb_room_attachment"
    internal const val PackBackTaskAttachmentTable = "pb_task_attachment"
    internal const val PackBackItemNoteTable = "pb_item_note"
    internal const val PackBackMarkReturnedTable = "pb_mark_returned"
    internal const val PackBackXssTable = "pb_xss_paths"

    internal const val RoomAttachmentsTable = "room_attachment"
    internal const val TaskAttachmentsTable = "task_attachment"
    internal const val ItemAttachmentsTable = "item_attachment"

    internal const val AuthorizationTemplateTable = "authorizationTemplate"
}
