package com.caldanor.contentstrack.model.web_api;

import com.google.gson.r.c_2;

/**
 * Gson model of one tracking history entry; the JSON keys come from the annotations, so Java field
 * names may differ from them.
 */
public class TrackingHistoryItem {

    @c_2
            ("boxBarcodeRemoved")
    public boolean boxBarcodeRemoved;

    /**
     * Filled from the JSON key "barcode", not "itemId".
     */
    @c_2
            ("barcode")
    public String itemId;

    @c_2
            ("type")
    public int itemType;

    @c_2
            ("errorKey")
    public String errorKey;

    @c_2
            ("conditionCodeIds")
    public String[] conditionCodeGuids;

    @c_2
            ("description")
    public String description;

    @c_2
            ("newContainerName")
    public String newContainerName;

    @c_2
            ("prevContainerName")
    public String prevContainerName;

    /**
     * Filled from the JSON key "boxBarcode", not "boxId".
     */
    @c_2
            ("boxBarcode")
    public String boxId;
}
