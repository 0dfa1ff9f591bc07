/*
 * Contract for attachment metadata: all properties are read-only except localFileName, and it
 * extends Parcelable so implementers can travel in Android bundles.
 */
package com.caldanor.contentstrack.model.web_api

import android.os.Parcelable

interface IAttachmentRecord: Parcelable {
    val guid: String?
    val parentGuid: String?
    val comments: String?
    val subBucket: String?
    val ext: String?
    val name: String?
    val createdBy: String?
    val dateCreated: String?
    val dateModified: String?
    val type: Int
    var localFileName: String?
}
