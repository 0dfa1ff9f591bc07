/*
 * Inflates the jobs header layout and exposes its title text view. inflate always inflates without
 * attaching and then adds the root to the parent only when asked, and bind looks up the title view
 * and fails if it is absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class JobsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jobsHeaderTitle;

  private JobsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView jobsHeaderTitle) {
    this.rootView = rootView;
    this.jobsHeaderTitle = jobsHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given a parent for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets the parent's layout parameters apply while
    // attachment stays explicit. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.jobs_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobsHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block returns on success; a failed lookup breaks out with id still holding the
    // missing view's ID, and the code below throws.
    missingId: {
      id = R.id.jobs_header_title;
      TextView jobsHeaderTitle = rootView.findViewById(id);
      if (jobsHeaderTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new JobsHeaderBinding((LinearLayout) rootView, jobsHeaderTitle);
    }
    // The ID is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
