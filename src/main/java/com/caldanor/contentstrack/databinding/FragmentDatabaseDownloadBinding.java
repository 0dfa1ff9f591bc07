/*
 * Gives typed access to the fragment_database_download layout, a LinearLayout root holding a
 * TextView and a ProgressBar. inflate builds the view tree and passes its root to bind, which
 * checks the two children by id and wraps them with the root in one object.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class FragmentDatabaseDownloadBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout downloadMainLayout;

  @NonNull
  public final TextView downloadPercent;

  @NonNull
  public final ProgressBar downloadProgressBar;

  private FragmentDatabaseDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout downloadMainLayout, @NonNull TextView downloadPercent,
      @NonNull ProgressBar downloadProgressBar) {
    this.rootView = rootView;
    this.downloadMainLayout = downloadMainLayout;
    this.downloadPercent = downloadPercent;
    this.downloadProgressBar = downloadProgressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatabaseDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatabaseDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_database_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatabaseDownloadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // No id lookup is needed for the main layout since it is the root itself, so this step
      // cannot break out; it only needs the root to be a LinearLayout.
      LinearLayout downloadMainLayout = (LinearLayout) rootView;

      // Only the two child views can be missing; if both are absent the message names
      // download_percent, since it is checked first.
      id = R.id.download_percent;
      TextView downloadPercent = rootView.findViewById(id);
      if (downloadPercent == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = rootView.findViewById(id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      return new FragmentDatabaseDownloadBinding((LinearLayout) rootView, downloadMainLayout,
          downloadPercent, downloadProgressBar);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
