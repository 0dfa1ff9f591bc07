/*
 * Inflates the macro list item layout and exposes its count and name text views. Both inflate
 * overloads end in bind. bind looks the views up in a fixed order and stops at the first one that
 * is missing.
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

public final class MacroListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView macroItemCount;

  @NonNull
  public final TextView macroItemName;

  private MacroListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView macroItemCount,
      @NonNull TextView macroItemName) {
    this.rootView = rootView;
    this.macroItemCount = macroItemCount;
    this.macroItemName = macroItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MacroListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MacroListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.macro_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MacroListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run count first, then name. If both are missing, the exception names
    // macro_item_count, because id is never moved on to the second ID.
    missingId: {
      id = R.id.macro_item_count;
      TextView macroItemCount = rootView.findViewById(id);
      if (macroItemCount == null) {
        break missingId;
      }

      id = R.id.macro_item_name;
      TextView macroItemName = rootView.findViewById(id);
      if (macroItemName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MacroListItemBinding((LinearLayout) rootView, macroItemCount, macroItemName);
    }
    // Builds the error text from the resource name of whichever ID failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
