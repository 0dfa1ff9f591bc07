/*
 * Request body that marks an item returned; Gson writes the exposed fields under the JSON keys
 * jobId, itemId, returnDate and userId.
 */
package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.caldanor.contentstrack.model.IModel

class PackBackMarkReturned : IModel {
    override var _id: Long = 0

    @Expose
    @SerializedName("jobId")
    var jobGuid: String? = null
    @Expose
    @SerializedName("itemId")
    var itemGuid: String? = null
    @Expose
    var returnDate: String? = null
    @Expose
    @SerializedName("userId")
    var userGuid: String? = null
}
