/*
 * Binds the read-only item layout, a LinearLayout root holding thirteen looked-up children: ten
 * TextViews, two nested LinearLayouts and an ItemStatusRadioGroup. inflate builds the tree and
 * passes its root to bind. bind resolves every child by ID in a fixed order and throws on the
 * first one that is missing. readonlyItemMainLayout is not a child but the root itself, so it and
 * getRoot refer to one object.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ItemStatusRadioGroup;

/**
 * A class used to access the views in a layout XML file.
 */
public final class ControlReadOnlyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView readonlyBoxBarcode;

  @NonNull
  public final TextView readonlyItemAge;

  @NonNull
  public final TextView readonlyItemBarcode;

  @NonNull
  public final TextView readonlyItemBrand;

  @NonNull
  public final LinearLayout readonlyItemCatSelLayout;

  @NonNull
  public final TextView readonlyItemCategory;

  @NonNull
  public final TextView readonlyItemConditionCodes;

  @NonNull
  public final TextView readonlyItemDescription;

  /**
   * Refers to the root LinearLayout, not a nested view; no findViewById call fills it.
   */
  @NonNull
  public final LinearLayout readonlyItemMainLayout;

  @NonNull
  public final TextView readonlyItemModel;

  @NonNull
  public final LinearLayout readonlyItemQtyAgeLayout;

  @NonNull
  public final TextView readonlyItemQuantity;

  @NonNull
  public final TextView readonlyItemSelector;

  /**
   * Typed as the project class ItemStatusRadioGroup, so the view declared under
   * readonly_item_status must be that class or a subclass.
   */
  @NonNull
  public final ItemStatusRadioGroup readonlyItemStatus;

  /**
   * Arguments follow the field order. Many share the TextView type, so swapping two of them would
   * still compile but would bind the wrong views to the wrong fields.
   */
  private ControlReadOnlyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView readonlyBoxBarcode, @NonNull TextView readonlyItemAge,
      @NonNull TextView readonlyItemBarcode, @NonNull TextView readonlyItemBrand,
      @NonNull LinearLayout readonlyItemCatSelLayout, @NonNull TextView readonlyItemCategory,
      @NonNull TextView readonlyItemConditionCodes, @NonNull TextView readonlyItemDescription,
      @NonNull LinearLayout readonlyItemMainLayout, @NonNull TextView readonlyItemModel,
      @NonNull LinearLayout readonlyItemQtyAgeLayout, @NonNull TextView readonlyItemQuantity,
      @NonNull TextView readonlyItemSelector, @NonNull ItemStatusRadioGroup readonlyItemStatus) {
    this.rootView = rootView;
    this.readonlyBoxBarcode = readonlyBoxBarcode;
    this.readonlyItemAge = readonlyItemAge;
    this.readonlyItemBarcode = readonlyItemBarcode;
    this.readonlyItemBrand = readonlyItemBrand;
    this.readonlyItemCatSelLayout = readonlyItemCatSelLayout;
    this.readonlyItemCategory = readonlyItemCategory;
    this.readonlyItemConditionCodes = readonlyItemConditionCodes;
    this.readonlyItemDescription = readonlyItemDescription;
    this.readonlyItemMainLayout = readonlyItemMainLayout;
    this.readonlyItemModel = readonlyItemModel;
    this.readonlyItemQtyAgeLayout = readonlyItemQtyAgeLayout;
    this.readonlyItemQuantity = readonlyItemQuantity;
    this.readonlyItemSelector = readonlyItemSelector;
    this.readonlyItemStatus = readonlyItemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlReadOnlyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a container; the caller must add
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlReadOnlyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only shapes layout parameters and the returned
    // view is the LinearLayout root. When attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.control_read_only_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlReadOnlyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the shared error path with id still holding the ID just tried.
    // For example, if both brand and model are absent, brand is checked first and is the only one
    // named.
    missingId: {
      id = R.id.readonly_box_barcode;
      TextView readonlyBoxBarcode = rootView.findViewById(id);
      if (readonlyBoxBarcode == null) {
        break missingId;
      }

      id = R.id.readonly_item_age;
      TextView readonlyItemAge = rootView.findViewById(id);
      if (readonlyItemAge == null) {
        break missingId;
      }

      id = R.id.readonly_item_barcode;
      TextView readonlyItemBarcode = rootView.findViewById(id);
      if (readonlyItemBarcode == null) {
        break missingId;
      }

      id = R.id.readonly_item_brand;
      TextView readonlyItemBrand = rootView.findViewById(id);
      if (readonlyItemBrand == null) {
        break missingId;
      }

      id = R.id.readonly_item_cat_sel_layout;
      LinearLayout readonlyItemCatSelLayout = rootView.findViewById(id);
      if (readonlyItemCatSelLayout == null) {
        break missingId;
      }

      id = R.id.readonly_item_category;
      TextView readonlyItemCategory = rootView.findViewById(id);
      if (readonlyItemCategory == null) {
        break missingId;
      }

      id = R.id.readonly_item_condition_codes;
      TextView readonlyItemConditionCodes = rootView.findViewById(id);
      if (readonlyItemConditionCodes == null) {
        break missingId;
      }

      id = R.id.readonly_item_description;
      TextView readonlyItemDescription = rootView.findViewById(id);
      if (readonlyItemDescription == null) {
        break missingId;
      }

      // There is no lookup, so id still holds readonly_item_description. If the root is not a
      // LinearLayout, this cast throws ClassCastException before model and the later views are
      // checked.
      LinearLayout readonlyItemMainLayout = (LinearLayout) rootView;

      id = R.id.readonly_item_model;
      TextView readonlyItemModel = rootView.findViewById(id);
      if (readonlyItemModel == null) {
        break missingId;
      }

      id = R.id.readonly_item_qty_age_layout;
      LinearLayout readonlyItemQtyAgeLayout = rootView.findViewById(id);
      if (readonlyItemQtyAgeLayout == null) {
        break missingId;
      }

      id = R.id.readonly_item_quantity;
      TextView readonlyItemQuantity = rootView.findViewById(id);
      if (readonlyItemQuantity == null) {
        break missingId;
      }

      id = R.id.readonly_item_selector;
      TextView readonlyItemSelector = rootView.findViewById(id);
      if (readonlyItemSelector == null) {
        break missingId;
      }

      id = R.id.readonly_item_status;
      // The generic findViewById result is cast on assignment. A view with this ID of another
      // class throws ClassCastException rather than the missing-view error.
      ItemStatusRadioGroup readonlyItemStatus = rootView.findViewById(id);
      if (readonlyItemStatus == null) {
        break missingId;
      }

      // The root was already cast successfully for readonlyItemMainLayout, so this second cast
      // cannot fail.
      return new ControlReadOnlyItemBinding((LinearLayout) rootView, readonlyBoxBarcode,
          readonlyItemAge, readonlyItemBarcode, readonlyItemBrand, readonlyItemCatSelLayout,
          readonlyItemCategory, readonlyItemConditionCodes, readonlyItemDescription,
          readonlyItemMainLayout, readonlyItemModel, readonlyItemQtyAgeLayout, readonlyItemQuantity,
          readonlyItemSelector, readonlyItemStatus);
    }
    // Names the missing view in package:type/entry form; the failure surfaces as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
