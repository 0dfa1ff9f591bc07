/*
 * Binds the multi-option report screen, a CoordinatorLayout holding an app bar, toolbar,
 * RecyclerView and a select-all row made of a checkbox and its ConstraintLayout parent. The
 * inflate overloads inflate activity_report_multi_option and pass the root to bind. bind checks
 * five IDs in a fixed order and either returns an instance holding every view or throws for the
 * first absent ID. Here the toolbar is a plain Toolbar field, not a nested ToolbarBinding, so its
 * children are not checked.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivityReportMultiOptionBinding implements ViewBinding {
@NonNull
private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
public final com.google.android.material.appbar.AppBarLayout appbar;
public final androidx.recyclerview.widget.RecyclerView multiOptionRecyclerView;
/**
 * The select-all checkbox and its parent layout are separate fields, so a caller can handle taps
 * on the whole row or on the box alone.
 */
public final androidx.appcompat.widget.AppCompatCheckBox selectAllCheckBox;
public final androidx.constraintlayout.widget.ConstraintLayout selectAllParent;
public final androidx.appcompat.widget.Toolbar toolbar;

private ActivityReportMultiOptionBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
    @NonNull com.google.android.material.appbar.AppBarLayout appbar,
    @NonNull androidx.recyclerview.widget.RecyclerView multiOptionRecyclerView,
    @NonNull androidx.appcompat.widget.AppCompatCheckBox selectAllCheckBox,
    @NonNull androidx.constraintlayout.widget.ConstraintLayout selectAllParent,
    @NonNull androidx.appcompat.widget.Toolbar toolbar) {
  this.rootView = rootView;
  this.appbar = appbar;
  this.multiOptionRecyclerView = multiOptionRecyclerView;
  this.selectAllCheckBox = selectAllCheckBox;
  this.selectAllParent = selectAllParent;
  this.toolbar = toolbar;
}

@Override
@NonNull
public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityReportMultiOptionBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityReportMultiOptionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflation never attaches to the parent here. When attachToParent is true, the explicit addView
  // below does the attaching, which needs a non-null parent.
  View root = inflater.inflate(R.layout.activity_report_multi_option, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityReportMultiOptionBinding bind(@NonNull View rootView) {
  // Each lookup records its ID first so a missing view can be named in the error.
  int id;
  // The lookups run appbar, multiOptionRecyclerView, selectAllCheckBox, selectAllParent, then
  // toolbar. When several views are missing, only the first in this order is reported.
  missingId: {
    id = R.id.appbar;
    com.google.android.material.appbar.AppBarLayout appbar = rootView.findViewById(id);
    if (appbar == null) {
      break missingId;
    }

    id = R.id.multiOptionRecyclerView;
    androidx.recyclerview.widget.RecyclerView multiOptionRecyclerView = rootView.findViewById(id);
    if (multiOptionRecyclerView == null) {
      break missingId;
    }

    id = R.id.selectAllCheckBox;
    androidx.appcompat.widget.AppCompatCheckBox selectAllCheckBox = rootView.findViewById(id);
    if (selectAllCheckBox == null) {
      break missingId;
    }

    id = R.id.selectAllParent;
    androidx.constraintlayout.widget.ConstraintLayout selectAllParent = rootView.findViewById(id);
    if (selectAllParent == null) {
      break missingId;
    }

    id = R.id.toolbar;
    androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(id);
    if (toolbar == null) {
      break missingId;
    }

    // The constructor is reached only after all five lookups returned non-null, which keeps the
    // public fields non-null. The root cast needs a CoordinatorLayout.
    return new ActivityReportMultiOptionBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView,
        appbar, multiOptionRecyclerView, selectAllCheckBox, selectAllParent, toolbar);
  }
  // getResourceName needs id to be a real resource ID. It always is here, because id was assigned
  // just before the failing lookup.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
