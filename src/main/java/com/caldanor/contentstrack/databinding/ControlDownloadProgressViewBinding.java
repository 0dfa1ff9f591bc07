/*
 * Wraps the control_download_progress_view layout, a LinearLayout root containing a Button, a
 * RelativeLayout, a ProgressBar, a second LinearLayout and three TextViews, each held as a final
 * field. The inflate methods build the tree, attach it only on request and call bind. bind
 * resolves the seven views in a fixed order and returns a binding only when every one is found;
 * the first missing one stops the search and is named in a NullPointerException.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ControlDownloadProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dpDownloadAboveProgress;

  @NonNull
  public final TextView dpDownloadBelowProgress;

  @NonNull
  public final Button dpDownloadBtn;

  @NonNull
  public final RelativeLayout dpDownloadButtonView;

  @NonNull
  public final ProgressBar dpDownloadProgressBar;

  @NonNull
  public final LinearLayout dpDownloadProgressView;

  @NonNull
  public final TextView dpDownloadPrompt;

  private ControlDownloadProgressViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dpDownloadAboveProgress, @NonNull TextView dpDownloadBelowProgress,
      @NonNull Button dpDownloadBtn, @NonNull RelativeLayout dpDownloadButtonView,
      @NonNull ProgressBar dpDownloadProgressBar, @NonNull LinearLayout dpDownloadProgressView,
      @NonNull TextView dpDownloadPrompt) {
    this.rootView = rootView;
    this.dpDownloadAboveProgress = dpDownloadAboveProgress;
    this.dpDownloadBelowProgress = dpDownloadBelowProgress;
    this.dpDownloadBtn = dpDownloadBtn;
    this.dpDownloadButtonView = dpDownloadButtonView;
    this.dpDownloadProgressBar = dpDownloadProgressBar;
    this.dpDownloadProgressView = dpDownloadProgressView;
    this.dpDownloadPrompt = dpDownloadPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlDownloadProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlDownloadProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so root is the layout root that bind expects; the
    // parent still shapes its layout params, and attaching on the next line needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.control_download_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlDownloadProgressViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // With several IDs absent, only the earliest in this order is reported: if dp_download_btn and
    // dp_download_prompt are both missing, id holds dp_download_btn at the break, and the later
    // lookups never run.
    missingId: {
      id = R.id.dp_download_above_progress;
      // findViewById checks the root and every descendant, so each view may sit at any depth,
      // including inside dp_download_button_view or dp_download_progress_view.
      TextView dpDownloadAboveProgress = rootView.findViewById(id);
      if (dpDownloadAboveProgress == null) {
        break missingId;
      }

      id = R.id.dp_download_below_progress;
      TextView dpDownloadBelowProgress = rootView.findViewById(id);
      if (dpDownloadBelowProgress == null) {
        break missingId;
      }

      id = R.id.dp_download_btn;
      Button dpDownloadBtn = rootView.findViewById(id);
      if (dpDownloadBtn == null) {
        break missingId;
      }

      id = R.id.dp_download_button_view;
      RelativeLayout dpDownloadButtonView = rootView.findViewById(id);
      if (dpDownloadButtonView == null) {
        break missingId;
      }

      id = R.id.dp_download_progress_bar;
      ProgressBar dpDownloadProgressBar = rootView.findViewById(id);
      if (dpDownloadProgressBar == null) {
        break missingId;
      }

      id = R.id.dp_download_progress_view;
      LinearLayout dpDownloadProgressView = rootView.findViewById(id);
      if (dpDownloadProgressView == null) {
        break missingId;
      }

      id = R.id.dp_download_prompt;
      TextView dpDownloadPrompt = rootView.findViewById(id);
      if (dpDownloadPrompt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; the other seven
      // values are already typed by their lookups.
      return new ControlDownloadProgressViewBinding((LinearLayout) rootView,
          dpDownloadAboveProgress, dpDownloadBelowProgress, dpDownloadBtn, dpDownloadButtonView,
          dpDownloadProgressBar, dpDownloadProgressView, dpDownloadPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
