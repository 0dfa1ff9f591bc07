package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

/**
 * The registration information sent to WebPortal to register this device.
 */
data class RegistrationData(
   /**
    * The id (xid) of the user registering this device.
    */
   @field:SerializedName("Xid")
   var xid:            String? = null,
   /**
    * The device's XactNet address.
    */
   @field:SerializedName("XNetAddress")
   var xactNetAddress: String? = null,
   /**
    * This device's name or model.
    */
   @field:SerializedName("DeviceModel")
   var deviceName:     String? = null
)
