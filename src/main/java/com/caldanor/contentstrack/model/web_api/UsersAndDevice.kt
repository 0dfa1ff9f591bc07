package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.caldanor.contentstrack.model.User

import java.util.ArrayList

/**
 * A list of users, a device name and the device's XactNet address.
 */
data class UsersAndDevice(
    /**
     * The users of this device.
     */
    @field:Expose
    @field:SerializedName("users")
    var users:           ArrayList<User>? = null,
    @field:Expose
    @field:SerializedName("deviceName")
    var deviceName:      String? = null,
    @field:Expose
    @field:SerializedName("xactNetAddress")
    var xactNetAddress:  String? = null
)
