/*
 * Declares the mutable fields that attachment entities share. Of these, fileName, date, parentId
 * and id are non-null.
 */
package com.caldanor.contentstrack.database.entities

interface IBaseAttachmentEntity {
    var guid: String?
    var fileName: String
    var comment: String?
    var addedByUser: String?
    var date: String
    var parentId: Long
    var id: Long
}
