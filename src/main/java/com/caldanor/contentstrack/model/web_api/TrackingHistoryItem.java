/*
 * Holds one tracking history entry as Gson reads it from JSON. Each field binds to the key named
 * in its annotation, so Java names can differ from the wire names: the barcode key fills itemId
 * and boxBarcode fills boxId.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.SerializedName;

public class TrackingHistoryItem {

    @SerializedName
            ("boxBarcodeRemoved")
    public boolean boxBarcodeRemoved;

    @SerializedName
            ("barcode")
    public String itemId;

    @SerializedName
            ("type")
    public int itemType;

    @SerializedName
            ("errorKey")
    public String errorKey;

    @SerializedName
            ("conditionCodeIds")
    public String[] conditionCodeGuids;

    @SerializedName
            ("description")
    public String description;

    @SerializedName
            ("newContainerName")
    public String newContainerName;

    @SerializedName
            ("prevContainerName")
    public String prevContainerName;

    @SerializedName
            ("boxBarcode")
    public String boxId;
}
