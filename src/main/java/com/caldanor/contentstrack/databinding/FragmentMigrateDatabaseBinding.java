/*
 * Holds the five views of the fragment_migrate_database layout, an image, a ProgressBar and three
 * guidelines, under a ConstraintLayout root. inflate creates the view tree and hands it to bind,
 * which looks each view up in turn. bind builds the binding only if all five are found and
 * otherwise throws NullPointerException naming the first missing id.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.caldanor.contentstrack.R;

public final class FragmentMigrateDatabaseBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appBanner;

  @NonNull
  public final Guideline horizontalTopGuideline;

  @NonNull
  public final ProgressBar migrateDatabaseProgressBar;

  @NonNull
  public final Guideline verticalEndGuideline;

  @NonNull
  public final Guideline verticalGuideline;

  private FragmentMigrateDatabaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appBanner, @NonNull Guideline horizontalTopGuideline,
      @NonNull ProgressBar migrateDatabaseProgressBar, @NonNull Guideline verticalEndGuideline,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.appBanner = appBanner;
    this.horizontalTopGuideline = horizontalTopGuideline;
    this.migrateDatabaseProgressBar = migrateDatabaseProgressBar;
    this.verticalEndGuideline = verticalEndGuideline;
    this.verticalGuideline = verticalGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMigrateDatabaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMigrateDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params while
    // still returning the new view itself, which is then added by hand.
    View root = inflater.inflate(R.layout.fragment_migrate_database, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMigrateDatabaseBinding bind(@NonNull View rootView) {
    // id always holds the id tried last, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.appBanner;
      AppCompatImageView appBanner = rootView.findViewById(id);
      if (appBanner == null) {
        break missingId;
      }

      id = R.id.horizontal_top_guideline;
      Guideline horizontalTopGuideline = rootView.findViewById(id);
      if (horizontalTopGuideline == null) {
        break missingId;
      }

      id = R.id.migrate_database_progress_bar;
      ProgressBar migrateDatabaseProgressBar = rootView.findViewById(id);
      if (migrateDatabaseProgressBar == null) {
        break missingId;
      }

      // For example, if appBanner, the top guideline and the progress bar are found but
      // vertical_end_guideline is not, the block breaks here with id still set to it, the message
      // names that resource, and vertical_guideline is never looked up.
      id = R.id.vertical_end_guideline;
      Guideline verticalEndGuideline = rootView.findViewById(id);
      if (verticalEndGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentMigrateDatabaseBinding((ConstraintLayout) rootView, appBanner,
          horizontalTopGuideline, migrateDatabaseProgressBar, verticalEndGuideline,
          verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
