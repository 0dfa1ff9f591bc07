/*
 * Wraps the report_checkbox_control layout, a RelativeLayout that holds a divider view, a
 * SwitchCompat and the switch's label TextView. It gives callers a typed field for each of the
 * three. A new tree from inflate goes through bind, and an existing tree can be bound directly.
 * bind requires all three children and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ReportCheckboxControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View reportBottomDivider;

  @NonNull
  public final SwitchCompat reportSwitch;

  @NonNull
  public final TextView reportSwitchLabel;

  private ReportCheckboxControlBinding(@NonNull RelativeLayout rootView,
      @NonNull View reportBottomDivider, @NonNull SwitchCompat reportSwitch,
      @NonNull TextView reportSwitchLabel) {
    this.rootView = rootView;
    this.reportBottomDivider = reportBottomDivider;
    this.reportSwitch = reportSwitch;
    this.reportSwitchLabel = reportSwitchLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportCheckboxControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportCheckboxControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; the root is added to it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.report_checkbox_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportCheckboxControlBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, then switch, then label, so a layout missing both the switch and the
    // label reports only report_switch.
    missingId: {
      id = R.id.report_bottom_divider;
      View reportBottomDivider = rootView.findViewById(id);
      if (reportBottomDivider == null) {
        break missingId;
      }

      id = R.id.report_switch;
      // The result of findViewById is cast to SwitchCompat on assignment, so a view of another
      // class under this ID throws ClassCastException rather than producing null.
      SwitchCompat reportSwitch = rootView.findViewById(id);
      if (reportSwitch == null) {
        break missingId;
      }

      id = R.id.report_switch_label;
      TextView reportSwitchLabel = rootView.findViewById(id);
      if (reportSwitchLabel == null) {
        break missingId;
      }

      // The root cast means this binding accepts only a tree whose top view is a RelativeLayout.
      return new ReportCheckboxControlBinding((RelativeLayout) rootView, reportBottomDivider,
          reportSwitch, reportSwitchLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
