/*
 * Bundles a clone id, an ItemListObj and a flag for copying attachments, serialized by Gson under
 * camel-case keys.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.SerializedName;

public class CloneItemMsg
{
    @SerializedName("cloneId")
    public String CloneId;

    @SerializedName("item")
    public ItemListObj Item;

    @SerializedName("shouldCopyAttachments")
    public boolean ShouldCopyAttachments;
}
