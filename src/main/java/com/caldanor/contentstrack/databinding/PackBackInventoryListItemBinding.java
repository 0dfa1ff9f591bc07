/*
 * Locates the four views of a pack-back inventory list item inside a LinearLayout root and exposes
 * them as fields: barcode, condition codes and description texts, plus an image. Both inflate
 * overloads end in bind. bind looks up each view by id in a fixed order and throws on the first
 * one it cannot find. Unlike the data-binding classes alongside it, this class has no variables
 * and no rebinding.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class PackBackInventoryListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packBackInventoryListBarcode;

  @NonNull
  public final TextView packBackInventoryListConditionCodes;

  @NonNull
  public final TextView packBackInventoryListDescription;

  @NonNull
  public final ImageView packBackInventoryListImage;

  private PackBackInventoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView packBackInventoryListBarcode,
      @NonNull TextView packBackInventoryListConditionCodes,
      @NonNull TextView packBackInventoryListDescription,
      @NonNull ImageView packBackInventoryListImage) {
    this.rootView = rootView;
    this.packBackInventoryListBarcode = packBackInventoryListBarcode;
    this.packBackInventoryListConditionCodes = packBackInventoryListConditionCodes;
    this.packBackInventoryListDescription = packBackInventoryListDescription;
    this.packBackInventoryListImage = packBackInventoryListImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackBackInventoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackBackInventoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself afterwards, so bind
    // receives the inflated root rather than the parent; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pack_back_inventory_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackBackInventoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking the result, so breaking out of this block leaves
    // id set to the first view that was not found.
    missingId: {
      id = R.id.pack_back_inventory_list_barcode;
      TextView packBackInventoryListBarcode = rootView.findViewById(id);
      if (packBackInventoryListBarcode == null) {
        break missingId;
      }

      id = R.id.pack_back_inventory_list_condition_codes;
      TextView packBackInventoryListConditionCodes = rootView.findViewById(id);
      if (packBackInventoryListConditionCodes == null) {
        break missingId;
      }

      id = R.id.pack_back_inventory_list_description;
      TextView packBackInventoryListDescription = rootView.findViewById(id);
      if (packBackInventoryListDescription == null) {
        break missingId;
      }

      id = R.id.pack_back_inventory_list_image;
      ImageView packBackInventoryListImage = rootView.findViewById(id);
      if (packBackInventoryListImage == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new PackBackInventoryListItemBinding((LinearLayout) rootView,
          packBackInventoryListBarcode, packBackInventoryListConditionCodes,
          packBackInventoryListDescription, packBackInventoryListImage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
