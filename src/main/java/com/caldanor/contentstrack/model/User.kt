/*
 * Holds a user record that Gson maps to and from the JSON keys xid, name, pin and guid.
 */
package com.caldanor.contentstrack.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class User(@Expose(serialize = false, deserialize = false) override var _id: Long,
                @SerializedName("xid") @Expose var xid: String?,
                @SerializedName("name") @Expose var name: String?,
                @SerializedName("pin") @Expose var pin: String?,
                @SerializedName("guid") @Expose var guid: String?) : IModel
