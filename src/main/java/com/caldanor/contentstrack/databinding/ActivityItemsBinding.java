/*
 * Binds the activity_items layout, rooted at a ConstraintLayout, to a FrameLayout that holds
 * fragments and a toolbar wrapped by ToolbarBinding. inflate builds the views and calls bind,
 * which returns a binding only when both views are found.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldanor.contentstrack.R;

public final class ActivityItemsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout itemListFragmentHolder;

  /**
   * Looked up under R.id.item_toolbar, the same ID ActivityItemBinding uses, so each binding
   * resolves it within its own root.
   */
  @NonNull
  public final ToolbarBinding itemToolbar;

  private ActivityItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout itemListFragmentHolder, @NonNull ToolbarBinding itemToolbar) {
    this.rootView = rootView;
    this.itemListFragmentHolder = itemListFragmentHolder;
    this.itemToolbar = itemToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does when attachToParent is true, and a null
    // parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemsBinding bind(@NonNull View rootView) {
    // Reports the first missing view in lookup order; a layout lacking item_list_fragment_holder
    // fails before the toolbar is searched.
    int id;
    missingId: {
      id = R.id.item_list_fragment_holder;
      FrameLayout itemListFragmentHolder = rootView.findViewById(id);
      if (itemListFragmentHolder == null) {
        break missingId;
      }

      id = R.id.item_toolbar;
      View itemToolbar = rootView.findViewById(id);
      if (itemToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_itemToolbar = ToolbarBinding.bind(itemToolbar);

      // Only a ConstraintLayout root passes this cast; any other type throws ClassCastException.
      return new ActivityItemsBinding((ConstraintLayout) rootView, itemListFragmentHolder,
          binding_itemToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
