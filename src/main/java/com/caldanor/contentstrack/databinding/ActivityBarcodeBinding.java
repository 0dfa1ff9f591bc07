/*
 * Binds the activity_barcode layout to a fragment container and a toolbar wrapped by
 * ToolbarBinding, under a LinearLayout root. Both inflate overloads inflate the layout and hand
 * the root to bind, which throws NullPointerException naming the first required view it cannot
 * find.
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

public final class ActivityBarcodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView barcodeFragment;

  /**
   * Stores the binding built from the barcode_toolbar view, not the view that findViewById
   * returned.
   */
  @NonNull
  public final ToolbarBinding barcodeToolbar;

  private ActivityBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView barcodeFragment, @NonNull ToolbarBinding barcodeToolbar) {
    this.rootView = rootView;
    this.barcodeFragment = barcodeFragment;
    this.barcodeToolbar = barcodeToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout params, and addView
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break it names the missing view; with neither view
    // present the message reports barcode_fragment, which is looked up first.
    int id;
    missingId: {
      id = R.id.barcode_fragment;
      FragmentContainerView barcodeFragment = rootView.findViewById(id);
      if (barcodeFragment == null) {
        break missingId;
      }

      id = R.id.barcode_toolbar;
      View barcodeToolbar = rootView.findViewById(id);
      if (barcodeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_barcodeToolbar = ToolbarBinding.bind(barcodeToolbar);

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is any
      // other type.
      return new ActivityBarcodeBinding((LinearLayout) rootView, barcodeFragment,
          binding_barcodeToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
