package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.r.a
import com.google.gson.r.c_2
import com.caldanor.contentstrack.model.IModel

/**
 * Payload for marking an item returned; the server's id names map onto GUID fields here.
 */
class PackBackMarkReturned : IModel {
    /**
     * Local row id only; it is not annotated, so Gson leaves it out.
     */
    private var _id: Long = 0

    override fun get_id(): Long {
        return _id
    }

    override fun set_id(id: Long) {
        this._id = id
    }

    @a
    @c_2("jobId")
    var jobGuid: String? = null
    @a
    @c_2("itemId")
    var itemGuid: String? = null
    @a
    var returnDate: String? = null
    @a
    @c_2("userId")
    var userGuid: String? = null
}
