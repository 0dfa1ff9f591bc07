/*
 * Holds direct references to the views of the sync dialog layout. These are a root LinearLayout, a
 * toolbar from an included layout, and four sections (company info, database, task and tracking).
 * Each section has an error message, a result image, a container, a spinner and a status text.
 * Both inflate overloads end in bind, which looks up each view by id in a fixed order and either
 * returns a fully filled instance or throws. Nothing here tracks changes or rebinds: the fields
 * are set once in the private constructor.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class FragmentSyncDialogBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView companyInfoSyncErrorMessage;

  @NonNull
  public final ImageView companyInfoSyncResultImage;

  @NonNull
  public final RelativeLayout companyInfoSyncSection;

  @NonNull
  public final ProgressBar companyInfoSyncSpinner;

  @NonNull
  public final TextView companyInfoSyncText;

  @NonNull
  public final TextView databaseSyncErrorMessage;

  @NonNull
  public final ImageView databaseSyncResultImage;

  @NonNull
  public final RelativeLayout databaseSyncSection;

  @NonNull
  public final ProgressBar databaseSyncSpinner;

  @NonNull
  public final TextView databaseSyncText;

  /**
   * This is a nested binding, not a view. The toolbar comes from an included layout, and the views
   * inside it are reached through this object.
   */
  @NonNull
  public final ToolbarBinding syncDialogToolbar;

  @NonNull
  public final TextView taskSyncErrorMessage;

  @NonNull
  public final ImageView taskSyncResultImage;

  @NonNull
  public final RelativeLayout taskSyncSection;

  @NonNull
  public final ProgressBar taskSyncSpinner;

  @NonNull
  public final TextView taskSyncText;

  @NonNull
  public final TextView trackingSyncErrorMessage;

  @NonNull
  public final ImageView trackingSyncResultImage;

  @NonNull
  public final RelativeLayout trackingSyncSection;

  @NonNull
  public final ProgressBar trackingSyncSpinner;

  @NonNull
  public final TextView trackingSyncText;

  /**
   * Private, so instances come only from bind, which passes every argument only after its null
   * check.
   */
  private FragmentSyncDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView companyInfoSyncErrorMessage,
      @NonNull ImageView companyInfoSyncResultImage,
      @NonNull RelativeLayout companyInfoSyncSection,
      @NonNull ProgressBar companyInfoSyncSpinner, @NonNull TextView companyInfoSyncText,
      @NonNull TextView databaseSyncErrorMessage, @NonNull ImageView databaseSyncResultImage,
      @NonNull RelativeLayout databaseSyncSection, @NonNull ProgressBar databaseSyncSpinner,
      @NonNull TextView databaseSyncText, @NonNull ToolbarBinding syncDialogToolbar,
      @NonNull TextView taskSyncErrorMessage, @NonNull ImageView taskSyncResultImage,
      @NonNull RelativeLayout taskSyncSection, @NonNull ProgressBar taskSyncSpinner,
      @NonNull TextView taskSyncText, @NonNull TextView trackingSyncErrorMessage,
      @NonNull ImageView trackingSyncResultImage, @NonNull RelativeLayout trackingSyncSection,
      @NonNull ProgressBar trackingSyncSpinner, @NonNull TextView trackingSyncText) {
    this.rootView = rootView;
    this.companyInfoSyncErrorMessage = companyInfoSyncErrorMessage;
    this.companyInfoSyncResultImage = companyInfoSyncResultImage;
    this.companyInfoSyncSection = companyInfoSyncSection;
    this.companyInfoSyncSpinner = companyInfoSyncSpinner;
    this.companyInfoSyncText = companyInfoSyncText;
    this.databaseSyncErrorMessage = databaseSyncErrorMessage;
    this.databaseSyncResultImage = databaseSyncResultImage;
    this.databaseSyncSection = databaseSyncSection;
    this.databaseSyncSpinner = databaseSyncSpinner;
    this.databaseSyncText = databaseSyncText;
    this.syncDialogToolbar = syncDialogToolbar;
    this.taskSyncErrorMessage = taskSyncErrorMessage;
    this.taskSyncResultImage = taskSyncResultImage;
    this.taskSyncSection = taskSyncSection;
    this.taskSyncSpinner = taskSyncSpinner;
    this.taskSyncText = taskSyncText;
    this.trackingSyncErrorMessage = trackingSyncErrorMessage;
    this.trackingSyncResultImage = trackingSyncResultImage;
    this.trackingSyncSection = trackingSyncSection;
    this.trackingSyncSpinner = trackingSyncSpinner;
    this.trackingSyncText = trackingSyncText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still uses parent for layout params but returns the
    // inflated root instead of the parent, and bind needs that root. Attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.fragment_sync_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup leaves this labeled block on the first null and skips the constructor. Checks
    // run in the fixed order below, so only the first missing id is reported, even if several are
    // absent.
    missingId: {
      id = R.id.company_info_sync_error_message;
      TextView companyInfoSyncErrorMessage = rootView.findViewById(id);
      if (companyInfoSyncErrorMessage == null) {
        break missingId;
      }

      id = R.id.company_info_sync_result_image;
      ImageView companyInfoSyncResultImage = rootView.findViewById(id);
      if (companyInfoSyncResultImage == null) {
        break missingId;
      }

      id = R.id.company_info_sync_section;
      RelativeLayout companyInfoSyncSection = rootView.findViewById(id);
      if (companyInfoSyncSection == null) {
        break missingId;
      }

      id = R.id.company_info_sync_spinner;
      ProgressBar companyInfoSyncSpinner = rootView.findViewById(id);
      if (companyInfoSyncSpinner == null) {
        break missingId;
      }

      id = R.id.company_info_sync_text;
      TextView companyInfoSyncText = rootView.findViewById(id);
      if (companyInfoSyncText == null) {
        break missingId;
      }

      id = R.id.database_sync_error_message;
      TextView databaseSyncErrorMessage = rootView.findViewById(id);
      if (databaseSyncErrorMessage == null) {
        break missingId;
      }

      id = R.id.database_sync_result_image;
      ImageView databaseSyncResultImage = rootView.findViewById(id);
      if (databaseSyncResultImage == null) {
        break missingId;
      }

      id = R.id.database_sync_section;
      RelativeLayout databaseSyncSection = rootView.findViewById(id);
      if (databaseSyncSection == null) {
        break missingId;
      }

      id = R.id.database_sync_spinner;
      ProgressBar databaseSyncSpinner = rootView.findViewById(id);
      if (databaseSyncSpinner == null) {
        break missingId;
      }

      id = R.id.database_sync_text;
      TextView databaseSyncText = rootView.findViewById(id);
      if (databaseSyncText == null) {
        break missingId;
      }

      id = R.id.sync_dialog_toolbar;
      View syncDialogToolbar = rootView.findViewById(id);
      if (syncDialogToolbar == null) {
        break missingId;
      }
      // The view found under the include's id is passed to ToolbarBinding.bind, so the nested
      // binding wraps that view's subtree.
      ToolbarBinding binding_syncDialogToolbar = ToolbarBinding.bind(syncDialogToolbar);

      id = R.id.task_sync_error_message;
      TextView taskSyncErrorMessage = rootView.findViewById(id);
      if (taskSyncErrorMessage == null) {
        break missingId;
      }

      id = R.id.task_sync_result_image;
      ImageView taskSyncResultImage = rootView.findViewById(id);
      if (taskSyncResultImage == null) {
        break missingId;
      }

      id = R.id.task_sync_section;
      RelativeLayout taskSyncSection = rootView.findViewById(id);
      if (taskSyncSection == null) {
        break missingId;
      }

      id = R.id.task_sync_spinner;
      ProgressBar taskSyncSpinner = rootView.findViewById(id);
      if (taskSyncSpinner == null) {
        break missingId;
      }

      id = R.id.task_sync_text;
      TextView taskSyncText = rootView.findViewById(id);
      if (taskSyncText == null) {
        break missingId;
      }

      id = R.id.tracking_sync_error_message;
      TextView trackingSyncErrorMessage = rootView.findViewById(id);
      if (trackingSyncErrorMessage == null) {
        break missingId;
      }

      id = R.id.tracking_sync_result_image;
      ImageView trackingSyncResultImage = rootView.findViewById(id);
      if (trackingSyncResultImage == null) {
        break missingId;
      }

      id = R.id.tracking_sync_section;
      RelativeLayout trackingSyncSection = rootView.findViewById(id);
      if (trackingSyncSection == null) {
        break missingId;
      }

      id = R.id.tracking_sync_spinner;
      ProgressBar trackingSyncSpinner = rootView.findViewById(id);
      if (trackingSyncSpinner == null) {
        break missingId;
      }

      id = R.id.tracking_sync_text;
      TextView trackingSyncText = rootView.findViewById(id);
      if (trackingSyncText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout. Any other root fails here with
      // ClassCastException, even after all 21 lookups succeed.
      return new FragmentSyncDialogBinding((LinearLayout) rootView, companyInfoSyncErrorMessage,
          companyInfoSyncResultImage, companyInfoSyncSection, companyInfoSyncSpinner,
          companyInfoSyncText, databaseSyncErrorMessage, databaseSyncResultImage,
          databaseSyncSection, databaseSyncSpinner, databaseSyncText, binding_syncDialogToolbar,
          taskSyncErrorMessage, taskSyncResultImage, taskSyncSection, taskSyncSpinner, taskSyncText,
          trackingSyncErrorMessage, trackingSyncResultImage, trackingSyncSection,
          trackingSyncSpinner, trackingSyncText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch only other
    // exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
