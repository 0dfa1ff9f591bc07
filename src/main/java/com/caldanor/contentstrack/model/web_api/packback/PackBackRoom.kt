package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.r.a
import com.caldanor.contentstrack.model.IModel
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.model.RoomType

/**
 * Room model exchanged with the web API; name, type and level are the only serialized fields.
 */
open class PackBackRoom : IModel {
    private var _id: Long = 0
    /**
     * Local link to the owning task's row, never sent to the server.
     */
    var taskDbId: Long = 0

    @a
    var name: String? = null

    @a
    var type: RoomType? = null

    @a
    var level: RoomLevel? = null


    override fun get_id(): Long {
        return _id
    }

    override fun set_id(_id: Long) {
        this._id = _id
    }
}
