/*
 * Shared task contract that joins IModel's _id and IContact's fields with job, name and count
 * data.
 */
package com.caldanor.contentstrack.model

interface ITask : IModel, IContact {
    var name: String?
    var jobId: String?
    var jobCode: String?
    var dateCreated: String?
    var openCount: Int
}
