/*
 * Binds the activity_job_info layout, a LinearLayout root with a fragment container and a toolbar
 * wrapped by ToolbarBinding. Both inflate overloads funnel into bind, which looks up each view in
 * turn and fails at the first one missing.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.caldanor.contentstrack.R;

public final class ActivityJobInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Made from ToolbarBinding.bind on the job_info_toolbar view.
   */
  @NonNull
  public final ToolbarBinding jobInfoToolbar;

  private ActivityJobInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ToolbarBinding jobInfoToolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.jobInfoToolbar = jobInfoToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the explicit addView below attaches instead and requires a
    // non-null parent when asked to attach.
    View root = inflater.inflate(R.layout.activity_job_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobInfoBinding bind(@NonNull View rootView) {
    // Holds the ID under test; for a layout missing only job_info_toolbar, the break leaves
    // R.id.job_info_toolbar here and the message names it.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.job_info_toolbar;
      View jobInfoToolbar = rootView.findViewById(id);
      if (jobInfoToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_jobInfoToolbar = ToolbarBinding.bind(jobInfoToolbar);

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityJobInfoBinding((LinearLayout) rootView, fragmentContainer,
          binding_jobInfoToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
