/*
 * Pack-back task contract that adds item, box and room counts, a PackBackStatusEnum status, a
 * change date and the display attachment's id, extension and file size to ITask.
 */
package com.caldanor.contentstrack.model

import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum

interface IPackBackTask : ITask {
    var status: PackBackStatusEnum?
    var numItems: Int
    var taskId: String?
    var boxCount: Int
    var roomCount: Int
    var dateChanged: String?
    var displayAttachmentId: String?
    var displayAttachmentExt: String?
    var fileSize: Long
}
