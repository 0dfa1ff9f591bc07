/*
 * Holds direct references to the 31 child views of the fragment_station_item_details layout and to
 * its LinearLayout root, so callers reach each field without repeated lookups. Both inflate
 * methods build the view tree from the layout resource and pass its top view to bind. bind finds
 * each child by ID in a fixed order and fails fast on the first one that is absent. Only bind
 * calls the private constructor, so every instance holds a non-null reference for each declared
 * view. Instances keep no state beyond these final references.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.conditionCodes.ConditionCodesField;
import com.caldanor.contentstrack.controls.AgeEditText;
import com.caldanor.contentstrack.widget.ClearableEditText;
import com.caldanor.contentstrack.widget.ItemStatusRadioGroup;

/**
 * Immutable after construction: every field is final, and callers read the public fields directly,
 * with no getters in between.
 */
public final class FragmentStationItemDetailsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, typed as LinearLayout because bind casts it; it stays private
   * and is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is assigned once in the constructor and is never null,
   * because bind throws before constructing if the matching lookup returns null.
   */
  @NonNull
  public final AgeEditText stationItemAge;

  @NonNull
  public final TextInputLayout stationItemAgeLayout;

  @NonNull
  public final ClearableEditText stationItemBarcode;

  @NonNull
  public final TextInputLayout stationItemBarcodeLayout;

  @NonNull
  public final ImageButton stationItemBarcodeScan;

  @NonNull
  public final ClearableEditText stationItemBoxBarcode;

  @NonNull
  public final TextInputLayout stationItemBoxBarcodeLayout;

  @NonNull
  public final ImageButton stationItemBoxBarcodeScan;

  @NonNull
  public final ClearableEditText stationItemBrand;

  @NonNull
  public final TextInputLayout stationItemBrandLayout;

  @NonNull
  public final LinearLayout stationItemCatSelLayout;

  @NonNull
  public final Spinner stationItemCategory;

  /**
   * Declared as plain View, so any view class under station_item_condition_code_underbar satisfies
   * the lookup, and callers get only View methods without a cast.
   */
  @NonNull
  public final View stationItemConditionCodeUnderbar;

  @NonNull
  public final ConditionCodesField stationItemConditionCodes;

  @NonNull
  public final CheckBox stationItemCopyAttachments;

  @NonNull
  public final ClearableEditText stationItemDescription;

  @NonNull
  public final TextInputLayout stationItemDescriptionLayout;

  /**
   * Typed as TextInputEditText, unlike the ClearableEditText fields, as is stationItemRoom; code
   * that handles the text fields uniformly must deal with both types.
   */
  @NonNull
  public final TextInputEditText stationItemLocation;

  @NonNull
  public final TextInputLayout stationItemLocationLayout;

  @NonNull
  public final RelativeLayout stationItemMainLayout;

  @NonNull
  public final ClearableEditText stationItemModel;

  @NonNull
  public final TextInputLayout stationItemModelLayout;

  @NonNull
  public final ClearableEditText stationItemQuantity;

  @NonNull
  public final LinearLayout stationItemQuantityAgeLayout;

  @NonNull
  public final TextInputLayout stationItemQuantityLayout;

  @NonNull
  public final ClearableEditText stationItemReportedCost;

  @NonNull
  public final TextInputLayout stationItemReportedCostLayout;

  @NonNull
  public final TextInputEditText stationItemRoom;

  @NonNull
  public final TextInputLayout stationItemRoomLayout;

  @NonNull
  public final Spinner stationItemSelector;

  /**
   * Last field and last lookup in bind; the field order here matches both the constructor
   * parameters and the lookup sequence.
   */
  @NonNull
  public final ItemStatusRadioGroup stationItemStatus;

  /**
   * Private, so bind is the only path to an instance; it relies on bind having checked every
   * argument and stores the references without checking them again.
   */
  private FragmentStationItemDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AgeEditText stationItemAge, @NonNull TextInputLayout stationItemAgeLayout,
      @NonNull ClearableEditText stationItemBarcode,
      @NonNull TextInputLayout stationItemBarcodeLayout,
      @NonNull ImageButton stationItemBarcodeScan,
      @NonNull ClearableEditText stationItemBoxBarcode,
      @NonNull TextInputLayout stationItemBoxBarcodeLayout,
      @NonNull ImageButton stationItemBoxBarcodeScan, @NonNull ClearableEditText stationItemBrand,
      @NonNull TextInputLayout stationItemBrandLayout,
      @NonNull LinearLayout stationItemCatSelLayout, @NonNull Spinner stationItemCategory,
      @NonNull View stationItemConditionCodeUnderbar,
      @NonNull ConditionCodesField stationItemConditionCodes,
      @NonNull CheckBox stationItemCopyAttachments,
      @NonNull ClearableEditText stationItemDescription,
      @NonNull TextInputLayout stationItemDescriptionLayout,
      @NonNull TextInputEditText stationItemLocation,
      @NonNull TextInputLayout stationItemLocationLayout,
      @NonNull RelativeLayout stationItemMainLayout, @NonNull ClearableEditText stationItemModel,
      @NonNull TextInputLayout stationItemModelLayout,
      @NonNull ClearableEditText stationItemQuantity,
      @NonNull LinearLayout stationItemQuantityAgeLayout,
      @NonNull TextInputLayout stationItemQuantityLayout,
      @NonNull ClearableEditText stationItemReportedCost,
      @NonNull TextInputLayout stationItemReportedCostLayout,
      @NonNull TextInputEditText stationItemRoom, @NonNull TextInputLayout stationItemRoomLayout,
      @NonNull Spinner stationItemSelector, @NonNull ItemStatusRadioGroup stationItemStatus) {
    this.rootView = rootView;
    this.stationItemAge = stationItemAge;
    this.stationItemAgeLayout = stationItemAgeLayout;
    this.stationItemBarcode = stationItemBarcode;
    this.stationItemBarcodeLayout = stationItemBarcodeLayout;
    this.stationItemBarcodeScan = stationItemBarcodeScan;
    this.stationItemBoxBarcode = stationItemBoxBarcode;
    this.stationItemBoxBarcodeLayout = stationItemBoxBarcodeLayout;
    this.stationItemBoxBarcodeScan = stationItemBoxBarcodeScan;
    this.stationItemBrand = stationItemBrand;
    this.stationItemBrandLayout = stationItemBrandLayout;
    this.stationItemCatSelLayout = stationItemCatSelLayout;
    this.stationItemCategory = stationItemCategory;
    this.stationItemConditionCodeUnderbar = stationItemConditionCodeUnderbar;
    this.stationItemConditionCodes = stationItemConditionCodes;
    this.stationItemCopyAttachments = stationItemCopyAttachments;
    this.stationItemDescription = stationItemDescription;
    this.stationItemDescriptionLayout = stationItemDescriptionLayout;
    this.stationItemLocation = stationItemLocation;
    this.stationItemLocationLayout = stationItemLocationLayout;
    this.stationItemMainLayout = stationItemMainLayout;
    this.stationItemModel = stationItemModel;
    this.stationItemModelLayout = stationItemModelLayout;
    this.stationItemQuantity = stationItemQuantity;
    this.stationItemQuantityAgeLayout = stationItemQuantityAgeLayout;
    this.stationItemQuantityLayout = stationItemQuantityLayout;
    this.stationItemReportedCost = stationItemReportedCost;
    this.stationItemReportedCostLayout = stationItemReportedCostLayout;
    this.stationItemRoom = stationItemRoom;
    this.stationItemRoomLayout = stationItemRoomLayout;
    this.stationItemSelector = stationItemSelector;
    this.stationItemStatus = stationItemStatus;
  }

  /**
   * Returns the same view object bind received, narrowed to LinearLayout through a covariant
   * override of the ViewBinding method.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Use this form for a view that is not yet in any hierarchy: with no parent, the inflater cannot
   * give the root layout params from a parent, and nothing is attached.
   */
  @NonNull
  public static FragmentStationItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent supplies the root's layout params even when attachToParent is false;
   * attachToParent true requires a non-null parent, since parent.addView is then called on it and
   * would throw a NullPointerException on null.
   */
  @NonNull
  public static FragmentStationItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own top view; with true it would
    // return parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_station_item_details, parent, false);
    if (attachToParent) {
      // Adds root as the last child of parent, carrying the layout params the inflater derived
      // from that parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so the missing-view check in bind applies to freshly inflated
    // layouts as well as to views supplied by callers.
    return bind(root);
  }

  /**
   * Public so callers may bind a view tree they inflated themselves, as long as it carries these
   * IDs with these view classes; findViewById searches rootView and all its descendants.
   */
  @NonNull
  public static FragmentStationItemDetailsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID, which is reported below.
    int id;
    // Each found view is a local of this block, so none is visible after it; id is declared
    // outside the block so the error path can read the last ID that was set.
    missingId: {
      // Checks run in field order and stop at the first null. If both station_item_age and
      // station_item_status are absent, only station_item_age is reported, and fixing one missing
      // ID can reveal the next.
      id = R.id.station_item_age;
      AgeEditText stationItemAge = rootView.findViewById(id);
      if (stationItemAge == null) {
        break missingId;
      }

      id = R.id.station_item_age_layout;
      TextInputLayout stationItemAgeLayout = rootView.findViewById(id);
      if (stationItemAgeLayout == null) {
        break missingId;
      }

      id = R.id.station_item_barcode;
      ClearableEditText stationItemBarcode = rootView.findViewById(id);
      if (stationItemBarcode == null) {
        break missingId;
      }

      id = R.id.station_item_barcode_layout;
      TextInputLayout stationItemBarcodeLayout = rootView.findViewById(id);
      if (stationItemBarcodeLayout == null) {
        break missingId;
      }

      id = R.id.station_item_barcode_scan;
      ImageButton stationItemBarcodeScan = rootView.findViewById(id);
      if (stationItemBarcodeScan == null) {
        break missingId;
      }

      id = R.id.station_item_box_barcode;
      ClearableEditText stationItemBoxBarcode = rootView.findViewById(id);
      if (stationItemBoxBarcode == null) {
        break missingId;
      }

      id = R.id.station_item_box_barcode_layout;
      TextInputLayout stationItemBoxBarcodeLayout = rootView.findViewById(id);
      if (stationItemBoxBarcodeLayout == null) {
        break missingId;
      }

      id = R.id.station_item_box_barcode_scan;
      ImageButton stationItemBoxBarcodeScan = rootView.findViewById(id);
      if (stationItemBoxBarcodeScan == null) {
        break missingId;
      }

      id = R.id.station_item_brand;
      ClearableEditText stationItemBrand = rootView.findViewById(id);
      if (stationItemBrand == null) {
        break missingId;
      }

      id = R.id.station_item_brand_layout;
      TextInputLayout stationItemBrandLayout = rootView.findViewById(id);
      if (stationItemBrandLayout == null) {
        break missingId;
      }

      id = R.id.station_item_cat_sel_layout;
      LinearLayout stationItemCatSelLayout = rootView.findViewById(id);
      if (stationItemCatSelLayout == null) {
        break missingId;
      }

      id = R.id.station_item_category;
      // findViewById casts to the assigned type, so a view of another class under
      // station_item_category throws ClassCastException here instead of reaching the missing-view
      // message.
      Spinner stationItemCategory = rootView.findViewById(id);
      if (stationItemCategory == null) {
        break missingId;
      }

      id = R.id.station_item_condition_code_underbar;
      View stationItemConditionCodeUnderbar = rootView.findViewById(id);
      if (stationItemConditionCodeUnderbar == null) {
        break missingId;
      }

      id = R.id.station_item_condition_codes;
      ConditionCodesField stationItemConditionCodes = rootView.findViewById(id);
      if (stationItemConditionCodes == null) {
        break missingId;
      }

      id = R.id.station_item_copy_attachments;
      CheckBox stationItemCopyAttachments = rootView.findViewById(id);
      if (stationItemCopyAttachments == null) {
        break missingId;
      }

      id = R.id.station_item_description;
      ClearableEditText stationItemDescription = rootView.findViewById(id);
      if (stationItemDescription == null) {
        break missingId;
      }

      id = R.id.station_item_description_layout;
      TextInputLayout stationItemDescriptionLayout = rootView.findViewById(id);
      if (stationItemDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.station_item_location;
      TextInputEditText stationItemLocation = rootView.findViewById(id);
      if (stationItemLocation == null) {
        break missingId;
      }

      id = R.id.station_item_location_layout;
      TextInputLayout stationItemLocationLayout = rootView.findViewById(id);
      if (stationItemLocationLayout == null) {
        break missingId;
      }

      id = R.id.station_item_main_layout;
      RelativeLayout stationItemMainLayout = rootView.findViewById(id);
      if (stationItemMainLayout == null) {
        break missingId;
      }

      id = R.id.station_item_model;
      ClearableEditText stationItemModel = rootView.findViewById(id);
      if (stationItemModel == null) {
        break missingId;
      }

      id = R.id.station_item_model_layout;
      TextInputLayout stationItemModelLayout = rootView.findViewById(id);
      if (stationItemModelLayout == null) {
        break missingId;
      }

      id = R.id.station_item_quantity;
      ClearableEditText stationItemQuantity = rootView.findViewById(id);
      if (stationItemQuantity == null) {
        break missingId;
      }

      id = R.id.station_item_quantity_age_layout;
      LinearLayout stationItemQuantityAgeLayout = rootView.findViewById(id);
      if (stationItemQuantityAgeLayout == null) {
        break missingId;
      }

      id = R.id.station_item_quantity_layout;
      TextInputLayout stationItemQuantityLayout = rootView.findViewById(id);
      if (stationItemQuantityLayout == null) {
        break missingId;
      }

      id = R.id.station_item_reported_cost;
      ClearableEditText stationItemReportedCost = rootView.findViewById(id);
      if (stationItemReportedCost == null) {
        break missingId;
      }

      id = R.id.station_item_reported_cost_layout;
      TextInputLayout stationItemReportedCostLayout = rootView.findViewById(id);
      if (stationItemReportedCostLayout == null) {
        break missingId;
      }

      id = R.id.station_item_room;
      TextInputEditText stationItemRoom = rootView.findViewById(id);
      if (stationItemRoom == null) {
        break missingId;
      }

      id = R.id.station_item_room_layout;
      TextInputLayout stationItemRoomLayout = rootView.findViewById(id);
      if (stationItemRoomLayout == null) {
        break missingId;
      }

      id = R.id.station_item_selector;
      Spinner stationItemSelector = rootView.findViewById(id);
      if (stationItemSelector == null) {
        break missingId;
      }

      id = R.id.station_item_status;
      // Final check: once it passes, all 31 references are non-null and the constructor below
      // runs.
      ItemStatusRadioGroup stationItemStatus = rootView.findViewById(id);
      if (stationItemStatus == null) {
        break missingId;
      }

      // Casts the root itself, which no lookup checked; a layout whose top element is not a
      // LinearLayout fails here with ClassCastException even though every child was found.
      return new FragmentStationItemDetailsBinding((LinearLayout) rootView, stationItemAge,
          stationItemAgeLayout, stationItemBarcode, stationItemBarcodeLayout, stationItemBarcodeScan,
          stationItemBoxBarcode, stationItemBoxBarcodeLayout, stationItemBoxBarcodeScan,
          stationItemBrand, stationItemBrandLayout, stationItemCatSelLayout, stationItemCategory,
          stationItemConditionCodeUnderbar, stationItemConditionCodes, stationItemCopyAttachments,
          stationItemDescription, stationItemDescriptionLayout, stationItemLocation,
          stationItemLocationLayout, stationItemMainLayout, stationItemModel, stationItemModelLayout,
          stationItemQuantity, stationItemQuantityAgeLayout, stationItemQuantityLayout,
          stationItemReportedCost, stationItemReportedCostLayout, stationItemRoom,
          stationItemRoomLayout, stationItemSelector, stationItemStatus);
    }
    // getResourceName turns the numeric ID into package:type/entry form, so a missing barcode
    // field yields a message ending in id/station_item_barcode rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is constructed on this path, so callers never receive a partially filled
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
