/*
 * Wraps the report_list_item layout, whose root is itself a TextView, so the binding's root and
 * its reportName field are the same view object.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ReportListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView reportName;

  private ReportListItemBinding(@NonNull TextView rootView, @NonNull TextView reportName) {
    this.rootView = rootView;
    this.reportName = reportName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.report_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportListItemBinding bind(@NonNull View rootView) {
    // With no child to look up there is no missing-ID path; the only failure checked here is a
    // null root, reported with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById: the root is cast directly, so a root that is not a TextView throws
    // ClassCastException.
    TextView reportName = (TextView) rootView;

    return new ReportListItemBinding((TextView) rootView, reportName);
  }
}
