/*
 * Binds the report list layout, whose root is itself the RecyclerView that callers use. inflate
 * delegates to bind, which only checks and casts the root.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class FragmentReportListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same RecyclerView that getRoot returns.
   */
  @NonNull
  public final RecyclerView reportListRecyclerView;

  private FragmentReportListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView reportListRecyclerView) {
    this.rootView = rootView;
    this.reportListRecyclerView = reportListRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportListBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and would
    // yield a binding holding null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentReportListBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
