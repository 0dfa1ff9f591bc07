/*
 * Wraps the report screen in an object with typed references to its children. The screen has a
 * CoordinatorLayout root, a NestedScrollView fragment holder, an app bar and an included toolbar
 * binding. The root also fills the coordinator field. The inflate overloads build the tree from
 * R.layout.activity_report and hand it to bind. bind looks up each child by id in order and throws
 * with the name of the first missing one.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.caldanor.contentstrack.R;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Here the fragment holder is a NestedScrollView, so hosted content can scroll inside the
   * coordinator.
   */
  @NonNull
  public final NestedScrollView reportFragmentHolder;

  @NonNull
  public final AppBarLayout reportsAppbar;

  @NonNull
  public final CoordinatorLayout reportsCoordinatorLayout;

  @NonNull
  public final ToolbarBinding reportsToolbar;

  private ActivityReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView reportFragmentHolder, @NonNull AppBarLayout reportsAppbar,
      @NonNull CoordinatorLayout reportsCoordinatorLayout,
      @NonNull ToolbarBinding reportsToolbar) {
    this.rootView = rootView;
    this.reportFragmentHolder = reportFragmentHolder;
    this.reportsAppbar = reportsAppbar;
    this.reportsCoordinatorLayout = reportsCoordinatorLayout;
    this.reportsToolbar = reportsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is not attached and the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for layout params. Attaching happens once, below.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.report_fragment_holder;
      NestedScrollView reportFragmentHolder = rootView.findViewById(id);
      if (reportFragmentHolder == null) {
        break missingId;
      }

      id = R.id.reports_appbar;
      AppBarLayout reportsAppbar = rootView.findViewById(id);
      if (reportsAppbar == null) {
        break missingId;
      }

      // Not looked up by id: the root is the coordinator itself. The cast throws
      // ClassCastException when the root is not a CoordinatorLayout.
      CoordinatorLayout reportsCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.reports_toolbar;
      View reportsToolbar = rootView.findViewById(id);
      if (reportsToolbar == null) {
        break missingId;
      }
      // The toolbar was already checked as a plain View, so its absence is reported by its own id
      // before its inner layout is bound.
      ToolbarBinding binding_reportsToolbar = ToolbarBinding.bind(reportsToolbar);

      return new ActivityReportBinding((CoordinatorLayout) rootView, reportFragmentHolder,
          reportsAppbar, reportsCoordinatorLayout, binding_reportsToolbar);
    }
    // Reached only through a break. id holds the first missing view in the order fragment holder,
    // app bar, toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
