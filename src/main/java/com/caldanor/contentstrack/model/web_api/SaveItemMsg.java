/*
 * Bundles an ItemListObj with a room id and a ForceBox flag under the JSON keys Item, RoomId and
 * ForceBox.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.SerializedName;

public class SaveItemMsg
{
    @SerializedName("Item")
    public ItemListObj Item;

    @SerializedName("RoomId")
    public String RoomId;

    @SerializedName("ForceBox")
    public boolean ForceBox;
}
