/*
 * A room received from the web API: name, type and level come from JSON, while _id and taskDbId
 * are local keys without @Expose.
 */
package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.annotations.Expose
import com.caldanor.contentstrack.model.IModel
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.model.RoomType

open class PackBackRoom : IModel {
    override var _id: Long = 0
    var taskDbId: Long = 0

    @Expose
    var name: String? = null

    @Expose
    var type: RoomType? = null

    @Expose
    var level: RoomLevel? = null

}
