/*
 * Binds the activity_bulk_item_edit layout, whose LinearLayout root holds a FrameLayout for
 * fragments and a toolbar wrapped by ToolbarBinding. Each inflate overload first creates the
 * views, then bind resolves both children and returns a binding in which neither is null.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class ActivityBulkItemEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout itemBulkEditFragmentHolder;

  /**
   * Set from ToolbarBinding.bind applied to the view found under item_bulk_edit_toolbar.
   */
  @NonNull
  public final ToolbarBinding itemBulkEditToolbar;

  private ActivityBulkItemEditBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout itemBulkEditFragmentHolder, @NonNull ToolbarBinding itemBulkEditToolbar) {
    this.rootView = rootView;
    this.itemBulkEditFragmentHolder = itemBulkEditFragmentHolder;
    this.itemBulkEditToolbar = itemBulkEditToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulkItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the returned root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed here keeps the inflater from attaching; addView below does it instead, and
    // throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_bulk_item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkItemEditBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block jumps past the return to the exception, which reports
    // whichever ID was assigned last; if the fragment holder is missing, the toolbar is never
    // looked up.
    missingId: {
      id = R.id.item_bulk_edit_fragment_holder;
      FrameLayout itemBulkEditFragmentHolder = rootView.findViewById(id);
      if (itemBulkEditFragmentHolder == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_toolbar;
      View itemBulkEditToolbar = rootView.findViewById(id);
      if (itemBulkEditToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_itemBulkEditToolbar = ToolbarBinding.bind(itemBulkEditToolbar);

      // The root is cast to LinearLayout only after both lookups succeed, and any other root type
      // throws ClassCastException.
      return new ActivityBulkItemEditBinding((LinearLayout) rootView, itemBulkEditFragmentHolder,
          binding_itemBulkEditToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
