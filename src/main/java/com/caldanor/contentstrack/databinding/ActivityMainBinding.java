/*
 * Wraps an inflated activity_main layout in an immutable holder of its required child views. Both
 * inflate overloads inflate the root without attaching it, add it to the parent only when asked,
 * and then hand it to bind. bind checks each required child by id in a fixed order and builds the
 * holder only when all are found. Otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.navigation.NavigationViewCT;

/**
 * Binds the activity_main layout: the root DrawerLayout (id main_drawer_layout) holding the included
 * toolbar, the main_fragment_holder container and the navigation view.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout mainDrawerLayout;

  @NonNull
  public final FrameLayout mainFragmentHolder;

  @NonNull
  public final NavigationViewCT mainNavigationView;

  @NonNull
  public final ToolbarBinding mainToolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout mainDrawerLayout, @NonNull FrameLayout mainFragmentHolder,
      @NonNull NavigationViewCT mainNavigationView, @NonNull ToolbarBinding mainToolbar) {
    this.rootView = rootView;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainFragmentHolder = mainFragmentHolder;
    this.mainNavigationView = mainNavigationView;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true the root is added below, so bind sees
    // the same root in both cases. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // not found, so the message after the block names that view.
    missingId: {
      // The root must itself be a DrawerLayout; any other root type throws ClassCastException here
      // instead of the missing-id error.
      DrawerLayout mainDrawerLayout = (DrawerLayout) rootView;

      id = R.id.main_fragment_holder;
      FrameLayout mainFragmentHolder = rootView.findViewById(id);
      if (mainFragmentHolder == null) {
        break missingId;
      }

      id = R.id.main_navigation_view;
      NavigationViewCT mainNavigationView = rootView.findViewById(id);
      if (mainNavigationView == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      View mainToolbar = rootView.findViewById(id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The included toolbar is bound through its own binding class, which does its own
      // required-view checks.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      return new ActivityMainBinding((DrawerLayout) rootView, mainDrawerLayout,
          mainFragmentHolder, mainNavigationView, binding_mainToolbar);
    }
    // getResourceName turns the numeric id of the missing view into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
