/*
 * Wraps the control_cat_sel_spinner_group layout, exposing only its LinearLayout root and no child
 * views. Both inflate methods end in bind, which needs no lookup and only checks the root for null
 * and casts it, so any children are reached through getRoot.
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

public final class ControlCatSelSpinnerGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ControlCatSelSpinnerGroupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlCatSelSpinnerGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlCatSelSpinnerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach left false here, root is the layout root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.control_cat_sel_spinner_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlCatSelSpinnerGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new ControlCatSelSpinnerGroupBinding((LinearLayout) rootView);
  }
}
