/*
 * Builds the display strings for an item row: description, status label, barcode line, brand and
 * model line, and quantity. Localized labels are read once from resources at construction, and the
 * includeBoxBarcode flag decides whether the barcode line also shows the box barcode. Each method
 * returns an empty string instead of null when there is nothing to show.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.IReadonlyItem;
import com.caldanor.contentstrack.model.ISimpleItem;
import com.caldanor.contentstrack.model.ItemStatus;
import com.caldanor.contentstrack.util.QuantityFormatter;
import com.caldanor.contentstrack.util.StringUtil;

public class ItemDisplayFormatter {
    private final String _replaceString;
    private final String _questionableString;
    private final String _qtyString;
    private final boolean _includeBoxBarcode;

    public ItemDisplayFormatter(
            Context context,
            boolean includeBoxBarcode) {
        _includeBoxBarcode = includeBoxBarcode;

        Resources resources = context.getResources();
        _replaceString = resources.getString(R.string.replace);
        _questionableString = resources.getString(R.string.questionable);
        _qtyString = resources.getString(R.string.qty);
    }

    private boolean isNullOrEmpty(String value) {
        return StringUtil.isNullOrEmpty(value);
    }

    /**
     * With item "A1" and box "B7" this gives "A1   [B7]"; with only the box it gives "[B7]"; with
     * only the item it gives "A1"; with neither it gives "".
     */
    private String getItemAndBoxBarcode(ISimpleItem item) {
        String item_barcode = item.getItemBarcode();
        String box_barcode = item.getBoxBarcode();
        String barcode_string = "";
        if (!isNullOrEmpty(item_barcode) && !isNullOrEmpty(box_barcode)) {
            barcode_string = item_barcode + "   [" + box_barcode + "]";
        } else if (isNullOrEmpty(item_barcode) && !isNullOrEmpty(box_barcode)) {
            barcode_string = "[" + box_barcode + "]";
        } else if (!isNullOrEmpty(item_barcode) && isNullOrEmpty(box_barcode)) {
            barcode_string = item_barcode;
        }

        return barcode_string;
    }

    /*
    Pull in the required barcode information: both item and box barcodes
        Expected output format: If both barcodes exist, line will appear like: item_barcode   [box_barcode]
        If no item_barcode exists, only display [box_barcode]
        If no box_barcode exists, only display the item_barcode
     */
    public String getBarCodeField(ISimpleItem item) {
        String barcode_field = "";
        if (_includeBoxBarcode) {
            barcode_field = getItemAndBoxBarcode(item);
        } else {
            String item_barcode = item.getItemBarcode();
            if (!isNullOrEmpty(item_barcode)) {
                barcode_field = item_barcode;
            }
        }
        return barcode_field;
    }

    /**
     * Joins brand and model with " - " when both are present, for example "Acme - X2"; otherwise
     * it returns whichever one exists, or "" when neither does.
     */
    public String getBrandModelField(IReadonlyItem item) {
        String model = item.getModel();
        String brand = item.getBrand();
        String brand_model = "";
        if (!isNullOrEmpty(brand) && !isNullOrEmpty(model)) {
            brand_model = brand + " - " + model;
        } else if (!isNullOrEmpty(brand) && isNullOrEmpty(model)) {
            brand_model = brand;
        } else if (isNullOrEmpty(brand) && !isNullOrEmpty(model)) {
            brand_model = model;
        }
        return brand_model;
    }

    public String getDescriptionText(ISimpleItem item) {
        String description = item.getDescription();
        return isNullOrEmpty(description) ? "" : description;
    }

    public String getQuantity(IReadonlyItem item) {
        String qty_field = "";
        float quantity_num = item.getQuantity();
        // A quantity of exactly -1 means there is none and gives an empty field; otherwise the
        // label and the formatted number are joined by a space.
        if (quantity_num != -1) {
            String quantity = QuantityFormatter.format(quantity_num);
            qty_field = _qtyString + " " + quantity;
        }
        return qty_field;
    }

    public String getStatusFieldText(IReadonlyItem item) {
        String replaceText = "";
        ItemStatus status = item.getStatus();
        // Only Replace and Questionable produce a label, and every other status gives "". The
        // status must be non-null, because a switch on a null enum throws.
        switch (status) {
            case Replace:
                replaceText = _replaceString;
                break;
            case Questionable:
                replaceText = _questionableString;
                break;
        }
        return replaceText;
    }
}
