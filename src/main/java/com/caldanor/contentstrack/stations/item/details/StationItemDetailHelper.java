package com.caldanor.contentstrack.stations.item.details;

import android.text.TextUtils;

import com.caldanor.contentstrack.model.web_api.ItemListObj;
import com.caldanor.contentstrack.util.ArrayUtil;
import com.caldanor.contentstrack.util.StringUtil;

/**
 * Normalizes item fields before posting and compares items so that a default Cat/Sel and an empty
 * one count as the same value.
 */
public class StationItemDetailHelper {
    private static boolean areCatSelEqual(String cat1, String cat2, String defaultValue) {
        boolean result = true;
        if (!TextUtils.equals(cat1, cat2)) {
            /*
            Item.Cat and Item.Sel values have default values: USR and MISC.  We could have a default
            value set on one item and a null on the compared item, which in theory would mean no change
            has occurred.  To avoid this issue while maintaining a simple equals behavior, I will
            treat a default value in one and a null in the other as equal, or equivalent.
            */

            boolean cat1Matches = TextUtils.isEmpty(cat1) || TextUtils.equals(cat1, defaultValue);
            boolean cat2Matches = TextUtils.isEmpty(cat2) || TextUtils.equals(cat2, defaultValue);

            // Both sides must be empty or the default; "USR" versus "OTHER" differs, as does null
            // versus "OTHER".
            if (!cat1Matches || !cat2Matches)
                result = false;
        }

        return result;
    }

    /**
     * Cost, quantity and age are compared with ==, so for example 0 and -1 count as a change even
     * though setQuantityIfNeeded later turns both into 0.
     */
    public static boolean areItemsEqual(final ItemListObj item1, final ItemListObj item2) {
        return item1.Status == item2.Status
                && !StringUtil.stringFieldDifferent(item1.ItemBarcode, item2.ItemBarcode)
                && !StringUtil.stringFieldDifferent(item1.BoxBarcode, item2.BoxBarcode)
                && !StringUtil.stringFieldDifferent(item1.Description, item2.Description)
                && item1.ReportedCost == item2.ReportedCost
                && !StringUtil.stringFieldDifferent(item1.Brand, item2.Brand)
                && !StringUtil.stringFieldDifferent(item1.Model, item2.Model)
                && item1.Quantity == item2.Quantity
                && item1.Age == item2.Age
                && areCatSelEqual(item1.Cat, item2.Cat, "USR")
                && areCatSelEqual(item1.Sel, item2.Sel, "MISC")
                && ArrayUtil.arraysHaveSameContents(item1.ConditionCodeGuids, item2.ConditionCodeGuids);
    }

    /**
     * Sel is cleared only when Cat was the default, so "ABC"/"MISC" keeps its "MISC" selector.
     */
    public static void clearCatSelIfNeeded(ItemListObj item) {
        // Default category/selector values are cleared before posting
        if (TextUtils.equals(item.Cat, "USR")) {
            item.Cat = null;

            if (TextUtils.equals(item.Sel, "MISC"))
                item.Sel = null;
        }
    }

    public static void clearItemIdBoxIdIfNeeded(ItemListObj item) {
        // Empty barcodes are sent as null
        if (TextUtils.isEmpty(item.ItemBarcode)) {
            item.ItemBarcode = null;
        }

        if (TextUtils.isEmpty(item.BoxBarcode)) {
            item.BoxBarcode = null;
        }
    }

    /**
     * Returns true only when a negative quantity was raised to 0, so the caller can tell that the
     * value changed.
     */
    public static boolean setQuantityIfNeeded(ItemListObj item) {
        boolean quantityAdjusted = false;
        if (item.Quantity < 0) {
            item.Quantity = 0;

            quantityAdjusted = true;
        }

        return quantityAdjusted;
    }

    /**
     * This is the reverse of clearCatSelIfNeeded. Empty fields get the defaults back for display
     * or comparison.
     */
    public static void setUsrMiscIfNeeded(ItemListObj item) {
        if (TextUtils.isEmpty(item.Cat)) {
            item.Cat = "USR";
        }

        if (TextUtils.isEmpty(item.Sel)) {
            item.Sel = "MISC";
        }
    }
}
