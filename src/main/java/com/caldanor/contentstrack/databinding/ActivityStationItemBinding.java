/*
 * Binds the station item screen, whose RelativeLayout root holds an app bar, toolbar, ProgressBar,
 * a TabLayoutEx and a ViewPagerEx. inflate always inflates activity_station_item detached and then
 * calls bind, attaching only on request. bind finds five views by ID in a fixed order and stops at
 * the first one missing. In that case it throws NullPointerException with the missing ID's
 * resource name; otherwise it returns a binding holding all five. No nested bindings are used, so
 * the toolbar's children are not checked.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.tabs.TabLayoutEx;
import com.caldanor.contentstrack.tabs.ViewPagerEx;

public final class ActivityStationItemBinding implements ViewBinding {
@NonNull
private final android.widget.RelativeLayout rootView;
public final com.google.android.material.appbar.AppBarLayout stationItemAppbar;
public final ProgressBar stationItemProgressBar;
/**
 * Typed as TabLayoutEx, so the layout tag for station_item_tabs must be that class or a subclass,
 * or the assignment in bind fails with ClassCastException.
 */
public final com.caldanor.contentstrack.tabs.TabLayoutEx stationItemTabs;
public final androidx.appcompat.widget.Toolbar stationItemToolbar;
/**
 * Same rule as the tabs field: the view with ID station_item_view_pager must be a ViewPagerEx.
 */
public final com.caldanor.contentstrack.tabs.ViewPagerEx stationItemViewPager;

private ActivityStationItemBinding(@NonNull android.widget.RelativeLayout rootView,
    @NonNull com.google.android.material.appbar.AppBarLayout stationItemAppbar,
    @NonNull ProgressBar stationItemProgressBar, @NonNull TabLayoutEx stationItemTabs,
    @NonNull androidx.appcompat.widget.Toolbar stationItemToolbar,
    @NonNull ViewPagerEx stationItemViewPager) {
  this.rootView = rootView;
  this.stationItemAppbar = stationItemAppbar;
  this.stationItemProgressBar = stationItemProgressBar;
  this.stationItemTabs = stationItemTabs;
  this.stationItemToolbar = stationItemToolbar;
  this.stationItemViewPager = stationItemViewPager;
}

@Override
@NonNull
public android.widget.RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityStationItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityStationItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent supplies layout params only. Attaching is the addView call below, which needs a
  // non-null parent.
  View root = inflater.inflate(R.layout.activity_station_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityStationItemBinding bind(@NonNull View rootView) {
  // Each lookup records its ID first so a missing view can be named in the error.
  int id;
  // A missing view sends control past the return to the error lines, where id names it. For
  // example, if only the tabs are absent, the message names station_item_tabs.
  missingId: {
    id = R.id.station_item_appbar;
    com.google.android.material.appbar.AppBarLayout stationItemAppbar = rootView.findViewById(id);
    if (stationItemAppbar == null) {
      break missingId;
    }

    id = R.id.station_item_progress_bar;
    ProgressBar stationItemProgressBar = rootView.findViewById(id);
    if (stationItemProgressBar == null) {
      break missingId;
    }

    id = R.id.station_item_tabs;
    // findViewById is generic, so a view with this ID but an unrelated type throws
    // ClassCastException here instead of taking the missing-view path.
    com.caldanor.contentstrack.tabs.TabLayoutEx stationItemTabs = rootView.findViewById(id);
    if (stationItemTabs == null) {
      break missingId;
    }

    id = R.id.station_item_toolbar;
    androidx.appcompat.widget.Toolbar stationItemToolbar = rootView.findViewById(id);
    if (stationItemToolbar == null) {
      break missingId;
    }

    id = R.id.station_item_view_pager;
    com.caldanor.contentstrack.tabs.ViewPagerEx stationItemViewPager = rootView.findViewById(id);
    if (stationItemViewPager == null) {
      break missingId;
    }

    // Reached only when all five lookups succeeded. The root must be a RelativeLayout for the
    // cast.
    return new ActivityStationItemBinding((android.widget.RelativeLayout) rootView,
        stationItemAppbar, stationItemProgressBar, stationItemTabs, stationItemToolbar,
        stationItemViewPager);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // The exception type is NullPointerException, even though the cause is a missing view in the
  // layout, not a null argument.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
