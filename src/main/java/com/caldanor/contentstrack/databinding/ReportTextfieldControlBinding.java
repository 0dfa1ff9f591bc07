/*
 * Wraps the report_textfield_control layout, whose root is a Material TextInputLayout that holds a
 * ClearableEditText. Only the edit text is found by ID; the reportTextfieldLayout field is the
 * root itself, so getRoot and reportTextfieldLayout return the same object. inflate builds the
 * tree and passes it to bind, which throws naming report_textfield when the edit text is absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ClearableEditText;

public final class ReportTextfieldControlBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final ClearableEditText reportTextfield;

  @NonNull
  public final TextInputLayout reportTextfieldLayout;

  private ReportTextfieldControlBinding(@NonNull TextInputLayout rootView,
      @NonNull ClearableEditText reportTextfield,
      @NonNull TextInputLayout reportTextfieldLayout) {
    this.rootView = rootView;
    this.reportTextfield = reportTextfield;
    this.reportTextfieldLayout = reportTextfieldLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportTextfieldControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportTextfieldControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only sets layout parameters; the root joins parent through addView only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.report_textfield_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportTextfieldControlBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so when the error path runs, id always names
    // report_textfield.
    missingId: {
      id = R.id.report_textfield;
      ClearableEditText reportTextfield = rootView.findViewById(id);
      if (reportTextfield == null) {
        break missingId;
      }

      // The layout field needs no lookup because it is the root, cast to TextInputLayout; a root
      // of another class throws ClassCastException.
      TextInputLayout reportTextfieldLayout = (TextInputLayout) rootView;

      return new ReportTextfieldControlBinding((TextInputLayout) rootView, reportTextfield,
          reportTextfieldLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
