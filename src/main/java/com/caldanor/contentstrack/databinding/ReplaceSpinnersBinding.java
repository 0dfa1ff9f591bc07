/*
 * Inflates or wraps the replace_spinners layout and exposes its three ReplaceModeSpinner children
 * (category, department and sub-category) next to the LinearLayout root. inflate builds the tree
 * and hands it to bind, and bind can also wrap an existing tree. bind resolves the children by ID
 * one after another and stops at the first one that is absent, so a binding exists only when all
 * three spinners were found.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.ReplaceModeSpinner;

public final class ReplaceSpinnersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReplaceModeSpinner itemReplaceCategorySpinner;

  @NonNull
  public final ReplaceModeSpinner itemReplaceDepartmentSpinner;

  @NonNull
  public final ReplaceModeSpinner itemReplaceSubCategorySpinner;

  private ReplaceSpinnersBinding(@NonNull LinearLayout rootView,
      @NonNull ReplaceModeSpinner itemReplaceCategorySpinner,
      @NonNull ReplaceModeSpinner itemReplaceDepartmentSpinner,
      @NonNull ReplaceModeSpinner itemReplaceSubCategorySpinner) {
    this.rootView = rootView;
    this.itemReplaceCategorySpinner = itemReplaceCategorySpinner;
    this.itemReplaceDepartmentSpinner = itemReplaceDepartmentSpinner;
    this.itemReplaceSubCategorySpinner = itemReplaceSubCategorySpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceSpinnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceSpinnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take parent's layout parameters
    // without being added; addView runs only when the caller asks.
    View root = inflater.inflate(R.layout.replace_spinners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceSpinnersBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path reports the exact view that failed;
    // for example, if the department spinner is absent, the message names
    // item_replace_department_spinner and the sub-category lookup never runs.
    missingId: {
      id = R.id.item_replace_category_spinner;
      ReplaceModeSpinner itemReplaceCategorySpinner = rootView.findViewById(id);
      if (itemReplaceCategorySpinner == null) {
        break missingId;
      }

      id = R.id.item_replace_department_spinner;
      ReplaceModeSpinner itemReplaceDepartmentSpinner = rootView.findViewById(id);
      if (itemReplaceDepartmentSpinner == null) {
        break missingId;
      }

      id = R.id.item_replace_sub_category_spinner;
      ReplaceModeSpinner itemReplaceSubCategorySpinner = rootView.findViewById(id);
      if (itemReplaceSubCategorySpinner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root is another class fails with
      // ClassCastException instead.
      return new ReplaceSpinnersBinding((LinearLayout) rootView, itemReplaceCategorySpinner,
          itemReplaceDepartmentSpinner, itemReplaceSubCategorySpinner);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
