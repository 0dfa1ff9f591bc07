/*
 * Carries a barcode and a containerId under the JSON keys barcode and containerId.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.SerializedName;

public class StationMsg
{
    @SerializedName("barcode")
    public String barcode;

    @SerializedName("containerId")
    public String containerId;
}
