/*
 * Pack-out task contract that adds box, item and room counts, ids, a status and display image
 * fields to ITask.
 */
package com.caldanor.contentstrack.model

interface IPackOutTask : ITask {
    var boxCount: Int
    var itemCount: Int
    var roomCount: Int
    var distributeTaskId: String?
    var uploadId: String?
    var mostRecentContainer: String?
    var status: TaskStatus?
    var displayImageID: Long
    var displayImagePath: String?
}
