/*
 * Wraps the pack-back item screen in an object with final, typed references to its four children.
 * The screen is a LinearLayout holding an app bar, a tab strip, a toolbar and a ViewPager. inflate
 * builds the tree from R.layout.activity_pack_back_item and hands it to bind. bind finds the
 * children by id and throws, with the resource name of the first id whose lookup returned null.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.caldanor.contentstrack.R;

public final class ActivityPackBackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout packBackItemAppbar;

  @NonNull
  public final TabLayout packBackItemTabs;

  @NonNull
  public final Toolbar packBackItemToolbar;

  @NonNull
  public final ViewPager packBackItemViewPager;

  private ActivityPackBackItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout packBackItemAppbar, @NonNull TabLayout packBackItemTabs,
      @NonNull Toolbar packBackItemToolbar, @NonNull ViewPager packBackItemViewPager) {
    this.rootView = rootView;
    this.packBackItemAppbar = packBackItemAppbar;
    this.packBackItemTabs = packBackItemTabs;
    this.packBackItemToolbar = packBackItemToolbar;
    this.packBackItemViewPager = packBackItemViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackBackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is left unattached, so the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackBackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for layout params, so attaching happens once in the
    // branch below.
    View root = inflater.inflate(R.layout.activity_pack_back_item, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent, since addView on null throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackBackItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    // id is updated before each lookup so the code after the block knows which one failed. The
    // order is app bar, tabs, toolbar, then view pager.
    missingId: {
      id = R.id.pack_back_item_appbar;
      AppBarLayout packBackItemAppbar = rootView.findViewById(id);
      if (packBackItemAppbar == null) {
        break missingId;
      }

      id = R.id.pack_back_item_tabs;
      TabLayout packBackItemTabs = rootView.findViewById(id);
      if (packBackItemTabs == null) {
        break missingId;
      }

      id = R.id.pack_back_item_toolbar;
      Toolbar packBackItemToolbar = rootView.findViewById(id);
      if (packBackItemToolbar == null) {
        break missingId;
      }

      id = R.id.pack_back_item_view_pager;
      ViewPager packBackItemViewPager = rootView.findViewById(id);
      if (packBackItemViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if all four
      // children were found.
      return new ActivityPackBackItemBinding((LinearLayout) rootView, packBackItemAppbar,
          packBackItemTabs, packBackItemToolbar, packBackItemViewPager);
    }
    // Reached only when a lookup returned null. The resource name of that id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
