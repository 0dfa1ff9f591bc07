/*
 * Wraps the report list screen's layout, whose root is a CoordinatorLayout, and exposes its app
 * bar, fragment holder and toolbar as final fields. Both inflate overloads end in bind, which
 * finds each required view by ID and either builds the wrapper or throws, naming the first ID it
 * could not find. The toolbar is bound again through ToolbarBinding.bind, so that included
 * layout's own required views are checked as well.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivityReportListBinding implements ViewBinding {
@NonNull
private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
public final com.google.android.material.appbar.AppBarLayout reportListAppbar;
public final android.widget.FrameLayout reportListFragmentHolder;
/**
 * Holds a ToolbarBinding rather than a plain view, so callers reach the toolbar layout's children
 * through this object.
 */
public final com.caldanor.contentstrack.databinding.ToolbarBinding reportListToolbar;

private ActivityReportListBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
    @NonNull com.google.android.material.appbar.AppBarLayout reportListAppbar,
    @NonNull android.widget.FrameLayout reportListFragmentHolder,
    @NonNull com.caldanor.contentstrack.databinding.ToolbarBinding reportListToolbar) {
  this.rootView = rootView;
  this.reportListAppbar = reportListAppbar;
  this.reportListFragmentHolder = reportListFragmentHolder;
  this.reportListToolbar = reportListToolbar;
}

@Override
@NonNull
public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToParent is always passed as false here, so the parent only supplies layout params, and
  // attaching is done by hand below. If attachToParent is true with a null parent, the addView
  // call throws NullPointerException.
  View root = inflater.inflate(R.layout.activity_report_list, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityReportListBinding bind(@NonNull View rootView) {
  // Each lookup records its ID first so a missing view can be named in the error.
  int id;
  missingId: {
    id = R.id.report_list_appbar;
    com.google.android.material.appbar.AppBarLayout reportListAppbar = rootView.findViewById(id);
    if (reportListAppbar == null) {
      break missingId;
    }

    id = R.id.report_list_fragment_holder;
    android.widget.FrameLayout reportListFragmentHolder = rootView.findViewById(id);
    if (reportListFragmentHolder == null) {
      break missingId;
    }

    id = R.id.report_list_toolbar;
    View reportListToolbar = rootView.findViewById(id);
    if (reportListToolbar == null) {
      break missingId;
    }
    // If the included toolbar layout lacks one of its own views, this nested bind throws its own
    // missing-view exception.
    com.caldanor.contentstrack.databinding.ToolbarBinding binding_reportListToolbar = com.caldanor.contentstrack.databinding.ToolbarBinding.bind(reportListToolbar);

    // The cast assumes the layout root is a CoordinatorLayout. Any other root type fails with
    // ClassCastException rather than the missing-view error.
    return new ActivityReportListBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView,
        reportListAppbar, reportListFragmentHolder, binding_reportListToolbar);
  }
  // This line is reached only through a break, so id holds the first ID whose lookup returned
  // null. For example, if the app bar is found but the holder is not, id is
  // report_list_fragment_holder, and the message carries its full resource name.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
