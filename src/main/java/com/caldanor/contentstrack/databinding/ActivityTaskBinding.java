/*
 * Binds the task screen, a layout whose root is a DrawerLayout holding an app bar, a LinearLayout,
 * a fragment container, a NavigationViewCT and an included toolbar. inflate inflates activity_task
 * detached and passes the root to bind, attaching it only on request. bind looks up each child by
 * ID, takes the drawer from the root itself rather than by lookup, and wraps the toolbar in a
 * ToolbarBinding. If a view is missing, bind throws, naming the first absent ID.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivityTaskBinding implements ViewBinding {
@NonNull
private final androidx.drawerlayout.widget.DrawerLayout rootView;
public final com.google.android.material.appbar.AppBarLayout taskAppbar;
/**
 * The field is named for a coordinator layout, but the lookup types it as a LinearLayout, and a
 * LinearLayout is what gets stored.
 */
public final android.widget.LinearLayout taskCoordinatorLayout;
/**
 * This is the same object as rootView, so getRoot() and this field return one instance.
 */
public final androidx.drawerlayout.widget.DrawerLayout taskDrawerLayout;
public final androidx.fragment.app.FragmentContainerView taskFragmentContainer;
@NonNull
public final com.caldanor.contentstrack.navigation.NavigationViewCT taskNavigationView;
public final com.caldanor.contentstrack.databinding.ToolbarBinding taskToolbar;

private ActivityTaskBinding(@NonNull androidx.drawerlayout.widget.DrawerLayout rootView,
    @NonNull com.google.android.material.appbar.AppBarLayout taskAppbar,
    @NonNull android.widget.LinearLayout taskCoordinatorLayout,
    @NonNull androidx.drawerlayout.widget.DrawerLayout taskDrawerLayout,
    @NonNull androidx.fragment.app.FragmentContainerView taskFragmentContainer,
    @NonNull com.caldanor.contentstrack.navigation.NavigationViewCT taskNavigationView,
    @NonNull com.caldanor.contentstrack.databinding.ToolbarBinding taskToolbar) {
  this.rootView = rootView;
  this.taskAppbar = taskAppbar;
  this.taskCoordinatorLayout = taskCoordinatorLayout;
  this.taskDrawerLayout = taskDrawerLayout;
  this.taskFragmentContainer = taskFragmentContainer;
  this.taskNavigationView = taskNavigationView;
  this.taskToolbar = taskToolbar;
}

@Override
@NonNull
public androidx.drawerlayout.widget.DrawerLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Always inflated detached. The addView below needs a non-null parent whenever attachToParent is
  // true.
  View root = inflater.inflate(R.layout.activity_task, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityTaskBinding bind(@NonNull View rootView) {
  // Each lookup records its ID first so a missing view can be named in the error.
  int id;
  missingId: {
    id = R.id.task_appbar;
    com.google.android.material.appbar.AppBarLayout taskAppbar = rootView.findViewById(id);
    if (taskAppbar == null) {
      break missingId;
    }

    id = R.id.task_coordinator_layout;
    android.widget.LinearLayout taskCoordinatorLayout = rootView.findViewById(id);
    if (taskCoordinatorLayout == null) {
      break missingId;
    }

    // The drawer is the root itself, so it has no lookup and id is not updated. This cast runs
    // before the later lookups, so a root that is not a DrawerLayout throws ClassCastException
    // even if other views are also missing.
    androidx.drawerlayout.widget.DrawerLayout taskDrawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;

    id = R.id.task_fragment_container;
    androidx.fragment.app.FragmentContainerView taskFragmentContainer = rootView.findViewById(id);
    if (taskFragmentContainer == null) {
      break missingId;
    }

    id = R.id.task_navigation_view;
    // findViewById infers the type, so the view with ID task_navigation_view must be a
    // NavigationViewCT.
    com.caldanor.contentstrack.navigation.NavigationViewCT taskNavigationView = rootView.findViewById(id);
    if (taskNavigationView == null) {
      break missingId;
    }

    id = R.id.task_toolbar;
    View taskToolbar = rootView.findViewById(id);
    if (taskToolbar == null) {
      break missingId;
    }
    // If the toolbar layout lacks one of its own views, the exception comes from ToolbarBinding
    // and names that inner ID.
    com.caldanor.contentstrack.databinding.ToolbarBinding binding_taskToolbar = com.caldanor.contentstrack.databinding.ToolbarBinding.bind(taskToolbar);

    // The root is cast a second time here and passed both as rootView and as taskDrawerLayout.
    return new ActivityTaskBinding((androidx.drawerlayout.widget.DrawerLayout) rootView, taskAppbar,
        taskCoordinatorLayout, taskDrawerLayout, taskFragmentContainer, taskNavigationView,
        binding_taskToolbar);
  }
  // id holds the last ID assigned before the break, which can be any lookup except the drawer,
  // since the drawer never sets id.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
