/*
 * Holds direct references to the tips screen's views, which come from the activity_tips layout. A
 * caller either inflates, which builds the view tree and passes it to bind, or calls bind on a
 * tree it already has. bind looks up each of the six child views by id and throws on the first one
 * that is absent. So an instance exists only when every view is present.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.contentstrack.R;

public final class ActivityTipsBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it is given to ConstraintLayout, so any other root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button tipNextButton;

  @NonNull
  public final Button tipPreviousButton;

  @NonNull
  public final ConstraintLayout tipsControlBar;

  @NonNull
  public final TabLayout tipsPageIndicator;

  @NonNull
  public final Toolbar tipsToolbar;

  @NonNull
  public final ViewPager2 tipsViewPager;

  private ActivityTipsBinding(@NonNull ConstraintLayout rootView, @NonNull Button tipNextButton,
      @NonNull Button tipPreviousButton, @NonNull ConstraintLayout tipsControlBar,
      @NonNull TabLayout tipsPageIndicator, @NonNull Toolbar tipsToolbar,
      @NonNull ViewPager2 tipsViewPager) {
    this.rootView = rootView;
    this.tipNextButton = tipNextButton;
    this.tipPreviousButton = tipPreviousButton;
    this.tipsControlBar = tipsControlBar;
    this.tipsPageIndicator = tipsPageIndicator;
    this.tipsToolbar = tipsToolbar;
    this.tipsViewPager = tipsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes get no parent to resolve against and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent only supplies layout params and attaching
    // is done below. When attachToParent is true the parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in field order, and id holds the last id tried. If tip_next_button is found but
    // tip_previous_button is not, the break leaves id at R.id.tip_previous_button, and that is the
    // name reported.
    missingId: {
      id = R.id.tip_next_button;
      Button tipNextButton = rootView.findViewById(id);
      if (tipNextButton == null) {
        break missingId;
      }

      id = R.id.tip_previous_button;
      Button tipPreviousButton = rootView.findViewById(id);
      if (tipPreviousButton == null) {
        break missingId;
      }

      id = R.id.tipsControlBar;
      ConstraintLayout tipsControlBar = rootView.findViewById(id);
      if (tipsControlBar == null) {
        break missingId;
      }

      id = R.id.tips_page_indicator;
      TabLayout tipsPageIndicator = rootView.findViewById(id);
      if (tipsPageIndicator == null) {
        break missingId;
      }

      id = R.id.tips_toolbar;
      Toolbar tipsToolbar = rootView.findViewById(id);
      if (tipsToolbar == null) {
        break missingId;
      }

      id = R.id.tips_view_pager;
      ViewPager2 tipsViewPager = rootView.findViewById(id);
      if (tipsViewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new ActivityTipsBinding((ConstraintLayout) rootView, tipNextButton, tipPreviousButton,
          tipsControlBar, tipsPageIndicator, tipsToolbar, tipsViewPager);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
