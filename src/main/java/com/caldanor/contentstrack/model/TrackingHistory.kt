/*
 * Plain mutable holder for one tracking entry: an IModel _id, box, item and container identifiers,
 * a date, a TrackingStatus and an offline flag, all starting null, zero or false.
 */
package com.caldanor.contentstrack.model

import java.util.Date

class TrackingHistory : IModel {
    override var _id: Long = 0
    var boxId: String? = null
    var itemId: String? = null
    var idToMove: String? = null
    var oldContainerName: String? = null
    var newContainerName: String? = null
    var newContainerGuid: String? = null
    var sectionId: Long = 0
    var description: String? = null
    var conditionCodes: String? = null
    var date: Date? = null
    var status: TrackingStatus? = null
    var userGuid: String? = null
    var offline = false
}
