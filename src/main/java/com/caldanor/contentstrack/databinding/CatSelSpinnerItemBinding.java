/*
 * Wraps the cat_sel_spinner_item layout, a LinearLayout root with one TextView child, in an object
 * whose fields hold the views. Both inflate methods end in bind, and bind can also take a root
 * inflated elsewhere, so the text view is looked up once and later code reads the field instead of
 * searching the tree again.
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

public final class CatSelSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catSelSpinnerItemText;

  private CatSelSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView catSelSpinnerItemText) {
    this.rootView = rootView;
    this.catSelSpinnerItemText = catSelSpinnerItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatSelSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatSelSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root rather than the parent, while a
    // non-null parent still supplies its layout params; attachToParent true then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.cat_sel_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatSelSpinnerItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.cat_sel_spinner_item_text;
      TextView catSelSpinnerItemText = rootView.findViewById(id);
      if (catSelSpinnerItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new CatSelSpinnerItemBinding((LinearLayout) rootView, catSelSpinnerItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
