/*
 * Non-editable display of one item: its status, item and box barcodes, description, brand, model,
 * quantity, age, category, selector and condition codes. init inflates the layout, caches the
 * views, disables the status group and puts one input filter on the quantity and age fields.
 * loadItem then writes every field from the item. Condition codes are found by matching the item's
 * GUIDs against the supplied code list and are shown as one delimited string.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.ICodeColor;
import com.caldanor.contentstrack.model.IReadonlyItem;
import com.caldanor.contentstrack.util.CatSelUtil;
import com.caldanor.contentstrack.util.QuantityFormatter;
import com.caldanor.contentstrack.widget.ItemStatusRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReadonlyItemView extends FrameLayout {

    /**
     * The last item passed to loadItem; null before the first call.
     */
    IReadonlyItem _item;

    private ItemStatusRadioGroup _itemStatusRadioGroup;

    private TextView _barcode;
    private TextView _boxBarcode;
    private TextView _description;
    private TextView _conditionCodes;
    private TextView _brand;
    private TextView _model;
    private TextView _quantity;
    private TextView _age;
    private TextView _category;
    private TextView _selector;

    public ReadonlyItemView(Context context) {
        this(context, null);
    }

    public ReadonlyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadonlyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both fields share one single-element filter array, so it also processes the text that
     * loadItem sets on them.
     */
    private void addInputFilters() {
        InputFilter[] negetiveAllowedFilter = new InputFilter[1];
        negetiveAllowedFilter[0] = new NegativeOneToBlankInputFilter();

        _quantity.setFilters(negetiveAllowedFilter);
        _age.setFilters(negetiveAllowedFilter);
    }

    /**
     * Resolves the GUIDs to codes, then joins them with ICodeColor.getDelimitedStringBuilder.
     */
    private CharSequence getSelectedCodesText(String[] selectedCodes, List<ConditionCode> codes) {
        ArrayList<ConditionCode> selected = guidsToConditionCodes(selectedCodes, codes);
        CharSequence returnCodes = ICodeColor.getDelimitedStringBuilder(selected);
        return returnCodes;
    }

    /**
     * The result follows the order of codes, not selectedCodes, and drops GUIDs that are not in
     * codes. Example: selected [g2, g1] and codes [c1(g1), c2(g2), c3(g3)] give [c1, c2]. A null
     * array or list gives an empty list.
     */
    private ArrayList<ConditionCode> guidsToConditionCodes(String[] selectedCodes, List<ConditionCode> codes) {
        ArrayList<ConditionCode> codesList = new ArrayList<ConditionCode>();
        if (selectedCodes != null && codes != null) {
            List<String> list = Arrays.asList(selectedCodes);
            for (ConditionCode code : codes) {
                if (list.contains(code.getGuid()))
                    codesList.add(code);
            }
        }
        return codesList;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.control_read_only_item, this);

        _itemStatusRadioGroup = v.findViewById(R.id.readonly_item_status);
        // Disabled so the status is shown but cannot be changed here.
        _itemStatusRadioGroup.setEnabled(false);

        _barcode = v.findViewById(R.id.readonly_item_barcode);
        _boxBarcode = v.findViewById(R.id.readonly_box_barcode);
        _description = v.findViewById(R.id.readonly_item_description);
        _conditionCodes = v.findViewById(R.id.readonly_item_condition_codes);
        _brand = v.findViewById(R.id.readonly_item_brand);
        _model = v.findViewById(R.id.readonly_item_model);
        _quantity = v.findViewById(R.id.readonly_item_quantity);
        _age = v.findViewById(R.id.readonly_item_age);
        _category = v.findViewById(R.id.readonly_item_category);
        _selector = v.findViewById(R.id.readonly_item_selector);

        // Must follow the findViewById calls, since it uses _quantity and _age.
        addInputFilters();
    }

    /**
     * item must be non-null, as its getters are called directly; a null codes list just gives
     * empty condition-code text.
     */
    public void loadItem(IReadonlyItem item, List<ConditionCode> codes) {
        _item = item;
        _itemStatusRadioGroup.setStatus(_item.getStatus());
        _barcode.setText(item.getItemBarcode());
        _boxBarcode.setText(item.getBoxBarcode());
        _description.setText(item.getDescription());
        _conditionCodes.setText(getSelectedCodesText(_item.getConditionCodeGuids(), codes));
        _brand.setText(item.getBrand());
        _model.setText(_item.getModel());
        _quantity.setText(QuantityFormatter.format(_item.getQuantity()));
        // The numeric age becomes text here and then passes through the field's input filter.
        _age.setText(String.valueOf(_item.getAge()));
        // Category and selector pass through the same CatSelUtil normalization that the selector
        // spinner uses.
        _category.setText(CatSelUtil.normalizeCatCode(_item.getCategory()));
        _selector.setText(CatSelUtil.normalizeSelCode(_item.getSelector()));
    }
}
