/*
 * Wraps the item_modal_bottom_sheet layout so callers get its CoordinatorLayout root and the
 * FrameLayout with ID item_bottom_sheet as typed fields. Both inflate overloads end in bind, which
 * looks up that child and fails at once if it is absent, so every instance holds two non-null
 * views.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ItemModalBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout itemBottomSheet;

  private ItemModalBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout itemBottomSheet) {
    this.rootView = rootView;
    this.itemBottomSheet = itemBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, not the parent. Adding it by
    // hand afterwards lets bind receive the root in both cases. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_modal_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModalBottomSheetBinding bind(@NonNull View rootView) {
    FrameLayout itemBottomSheet = rootView.findViewById(R.id.item_bottom_sheet);
    // Fails with a NullPointerException naming the missing resource rather than returning a
    // binding with a null field.
    if (itemBottomSheet == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.item_bottom_sheet)));
    }

    // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
    // ClassCastException here.
    return new ItemModalBottomSheetBinding((CoordinatorLayout) rootView, itemBottomSheet);
  }
}
