/*
 * Gives typed access to the five TextViews of the control_list_job_info layout, whose root is a
 * LinearLayout. inflate creates the tree and delegates to bind. bind can also wrap a tree inflated
 * elsewhere, as long as it contains every required ID, and after that callers set job details
 * through the public fields without further lookups.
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

/**
 * A class used to access the views in a layout XML file.
 */
public final class ControlListJobInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jobInfoAddress;

  @NonNull
  public final TextView jobInfoCustomerName;

  @NonNull
  public final TextView jobInfoEmail;

  @NonNull
  public final TextView jobInfoJobCode;

  @NonNull
  public final TextView jobInfoPhone;

  private ControlListJobInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jobInfoAddress, @NonNull TextView jobInfoCustomerName,
      @NonNull TextView jobInfoEmail, @NonNull TextView jobInfoJobCode,
      @NonNull TextView jobInfoPhone) {
    this.rootView = rootView;
    this.jobInfoAddress = jobInfoAddress;
    this.jobInfoCustomerName = jobInfoCustomerName;
    this.jobInfoEmail = jobInfoEmail;
    this.jobInfoJobCode = jobInfoJobCode;
    this.jobInfoPhone = jobInfoPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlListJobInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlListJobInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. parent only supplies layout parameters, and the root is
    // added explicitly below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.control_list_job_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlListJobInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order address, customer name, email, job code, phone. The first one that
    // returns null ends the block with id still set to its ID, so only that view is reported.
    missingId: {
      id = R.id.job_info_address;
      TextView jobInfoAddress = rootView.findViewById(id);
      if (jobInfoAddress == null) {
        break missingId;
      }

      id = R.id.job_info_customer_name;
      TextView jobInfoCustomerName = rootView.findViewById(id);
      if (jobInfoCustomerName == null) {
        break missingId;
      }

      id = R.id.job_info_email;
      TextView jobInfoEmail = rootView.findViewById(id);
      if (jobInfoEmail == null) {
        break missingId;
      }

      id = R.id.job_info_job_code;
      TextView jobInfoJobCode = rootView.findViewById(id);
      if (jobInfoJobCode == null) {
        break missingId;
      }

      id = R.id.job_info_phone;
      TextView jobInfoPhone = rootView.findViewById(id);
      if (jobInfoPhone == null) {
        break missingId;
      }

      // Assumes the root element is a LinearLayout; otherwise ClassCastException is thrown, even
      // though all five lookups succeeded.
      return new ControlListJobInfoBinding((LinearLayout) rootView, jobInfoAddress,
          jobInfoCustomerName, jobInfoEmail, jobInfoJobCode, jobInfoPhone);
    }
    // Turns the failing ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
