/*
 * Binds the report layout, whose only bound view is its LinearLayout root. bind performs no id
 * lookups, so it cannot fail over a missing child. It fails only for a null root or one that is
 * not a LinearLayout.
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

public final class FragmentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind passes the root for both fields.
   */
  @NonNull
  public final LinearLayout reportOptionContainer;

  private FragmentReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reportOptionContainer) {
    this.rootView = rootView;
    this.reportOptionContainer = reportOptionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts are of the same view, so either both succeed or the first throws
    // ClassCastException.
    return new FragmentReportBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
