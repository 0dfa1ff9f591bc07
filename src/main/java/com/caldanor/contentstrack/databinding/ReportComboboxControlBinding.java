/*
 * Wraps the report_combobox_control layout: a RelativeLayout with a divider view, a TextView that
 * serves as the combo box and a label TextView. The combo box is typed as a TextView, so callers
 * get text access only, with no spinner behaviour. inflate builds the tree and delegates to bind,
 * which finds the three children by ID and throws naming the first one absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ReportComboboxControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View reportBottomDivider;

  @NonNull
  public final TextView reportCombobox;

  @NonNull
  public final TextView reportComboboxLabel;

  private ReportComboboxControlBinding(@NonNull RelativeLayout rootView,
      @NonNull View reportBottomDivider, @NonNull TextView reportCombobox,
      @NonNull TextView reportComboboxLabel) {
    this.rootView = rootView;
    this.reportBottomDivider = reportBottomDivider;
    this.reportCombobox = reportCombobox;
    this.reportComboboxLabel = reportComboboxLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportComboboxControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportComboboxControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout parameters;
    // attachment, when requested, happens through the addView below.
    View root = inflater.inflate(R.layout.report_combobox_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportComboboxControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id values share one app-wide namespace, so report_bottom_divider may also appear in
      // other layouts; findViewById searches only under this root, so such reuse does not clash.
      id = R.id.report_bottom_divider;
      View reportBottomDivider = rootView.findViewById(id);
      if (reportBottomDivider == null) {
        break missingId;
      }

      id = R.id.report_combobox;
      TextView reportCombobox = rootView.findViewById(id);
      if (reportCombobox == null) {
        break missingId;
      }

      id = R.id.report_combobox_label;
      TextView reportComboboxLabel = rootView.findViewById(id);
      if (reportComboboxLabel == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null, so every field of the binding is
      // set.
      return new ReportComboboxControlBinding((RelativeLayout) rootView, reportBottomDivider,
          reportCombobox, reportComboboxLabel);
    }
    // id still holds the ID whose lookup failed, which is turned into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
