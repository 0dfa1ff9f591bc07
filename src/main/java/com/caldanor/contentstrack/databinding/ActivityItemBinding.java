/*
 * Binds the activity_item layout: a LinearLayout root holding a fragment container and a toolbar
 * wrapped by ToolbarBinding. Callers inflate through either overload or pass an existing root to
 * bind; on both paths bind must find both views or it throws NullPointerException with the missing
 * resource name.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.caldanor.contentstrack.R;

public final class ActivityItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView itemFragmentHolder;

  /**
   * Holds the result of ToolbarBinding.bind for the item_toolbar view.
   */
  @NonNull
  public final ToolbarBinding itemToolbar;

  private ActivityItemBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView itemFragmentHolder, @NonNull ToolbarBinding itemToolbar) {
    this.rootView = rootView;
    this.itemFragmentHolder = itemFragmentHolder;
    this.itemToolbar = itemToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params; attaching happens through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemBinding bind(@NonNull View rootView) {
    // Set before each findViewById so that a break leaves it on the missing view's ID, which
    // getResourceName then turns into a readable name.
    int id;
    missingId: {
      id = R.id.item_fragment_holder;
      FragmentContainerView itemFragmentHolder = rootView.findViewById(id);
      if (itemFragmentHolder == null) {
        break missingId;
      }

      id = R.id.item_toolbar;
      View itemToolbar = rootView.findViewById(id);
      if (itemToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_itemToolbar = ToolbarBinding.bind(itemToolbar);

      // Casting to LinearLayout throws ClassCastException if the root is another type.
      return new ActivityItemBinding((LinearLayout) rootView, itemFragmentHolder,
          binding_itemToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
