/*
 * Wraps the pack-back screen, whose root is a DrawerLayout, in an object with typed references to
 * its app bar, toolbar holder, coordinator layout, fragment holder, included toolbar and
 * navigation view. Both inflate overloads build the view tree from R.layout.activity_pack_back and
 * pass it to bind. bind looks up each child by id in a fixed order. It either builds the binding
 * or throws, naming the first id it could not find. Every field is final, so the references stay
 * fixed for the life of the binding.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.navigation.NavigationViewCT;

public final class ActivityPackBackBinding implements ViewBinding {
  /**
   * This is the same object as packBackDrawerLayout, because bind passes the cast root view into
   * both slots.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout packBackAppbar;

  @NonNull
  public final LinearLayout packBackBelowToolbarHolder;

  @NonNull
  public final LinearLayout packBackCoordinatorLayout;

  @NonNull
  public final DrawerLayout packBackDrawerLayout;

  @NonNull
  public final FrameLayout packBackFragmentHolder;

  /**
   * Holds the binding of the included toolbar layout rather than a bare view, so the toolbar's
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding packBackInventoryToolbar;

  @NonNull
  public final NavigationViewCT packBackNavigationView;

  private ActivityPackBackBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout packBackAppbar, @NonNull LinearLayout packBackBelowToolbarHolder,
      @NonNull LinearLayout packBackCoordinatorLayout, @NonNull DrawerLayout packBackDrawerLayout,
      @NonNull FrameLayout packBackFragmentHolder, @NonNull ToolbarBinding packBackInventoryToolbar,
      @NonNull NavigationViewCT packBackNavigationView) {
    this.rootView = rootView;
    this.packBackAppbar = packBackAppbar;
    this.packBackBelowToolbarHolder = packBackBelowToolbarHolder;
    this.packBackCoordinatorLayout = packBackCoordinatorLayout;
    this.packBackDrawerLayout = packBackDrawerLayout;
    this.packBackFragmentHolder = packBackFragmentHolder;
    this.packBackInventoryToolbar = packBackInventoryToolbar;
    this.packBackNavigationView = packBackNavigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree is not attached to anything, so the caller must add getRoot() to the
    // screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached (false), so attaching happens only in the branch below. The parent
    // is still passed so the root can take its layout params from it.
    View root = inflater.inflate(R.layout.activity_pack_back, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackBackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    // The checks run in this order: app bar, below-toolbar holder, coordinator, fragment holder,
    // toolbar, navigation view. That order decides which id is reported when several views are
    // missing.
    missingId: {
      id = R.id.pack_back_appbar;
      AppBarLayout packBackAppbar = rootView.findViewById(id);
      if (packBackAppbar == null) {
        break missingId;
      }

      id = R.id.pack_back_below_toolbar_holder;
      LinearLayout packBackBelowToolbarHolder = rootView.findViewById(id);
      if (packBackBelowToolbarHolder == null) {
        break missingId;
      }

      id = R.id.pack_back_coordinator_layout;
      LinearLayout packBackCoordinatorLayout = rootView.findViewById(id);
      if (packBackCoordinatorLayout == null) {
        break missingId;
      }

      // There is no lookup here because the drawer is the root itself. The cast throws
      // ClassCastException if bind gets a view that is not a DrawerLayout.
      DrawerLayout packBackDrawerLayout = (DrawerLayout) rootView;

      id = R.id.pack_back_fragment_holder;
      FrameLayout packBackFragmentHolder = rootView.findViewById(id);
      if (packBackFragmentHolder == null) {
        break missingId;
      }

      id = R.id.pack_back_inventory_toolbar;
      View packBackInventoryToolbar = rootView.findViewById(id);
      if (packBackInventoryToolbar == null) {
        break missingId;
      }
      // The toolbar is first checked as a plain View, so a missing toolbar is reported by its own
      // id before ToolbarBinding.bind looks inside it.
      ToolbarBinding binding_packBackInventoryToolbar = ToolbarBinding.bind(packBackInventoryToolbar);

      id = R.id.pack_back_navigation_view;
      NavigationViewCT packBackNavigationView = rootView.findViewById(id);
      if (packBackNavigationView == null) {
        break missingId;
      }

      return new ActivityPackBackBinding((DrawerLayout) rootView, packBackAppbar,
          packBackBelowToolbarHolder, packBackCoordinatorLayout, packBackDrawerLayout,
          packBackFragmentHolder, binding_packBackInventoryToolbar, packBackNavigationView);
    }
    // Reached only through a break. Since id is set before each lookup, it names the first missing
    // view. For example, a tree lacking both the app bar and the navigation view reports
    // pack_back_appbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
