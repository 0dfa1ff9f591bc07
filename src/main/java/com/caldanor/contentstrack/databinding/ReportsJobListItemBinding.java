/*
 * Wraps the reports_job_list_item layout: a RelativeLayout with TextViews for claim number,
 * customer name and job name, plus a LinearLayout row with the ID server_item_list_top_row.
 * inflate builds the tree and hands it to bind, and bind can also wrap an existing tree. bind
 * resolves the four children in order and stops at the first that is missing, then throws a
 * NullPointerException naming it.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ReportsJobListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView reportsJobClaimNumber;

  @NonNull
  public final TextView reportsJobCustomerName;

  @NonNull
  public final TextView reportsJobName;

  @NonNull
  public final LinearLayout serverItemListTopRow;

  private ReportsJobListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView reportsJobClaimNumber, @NonNull TextView reportsJobCustomerName,
      @NonNull TextView reportsJobName, @NonNull LinearLayout serverItemListTopRow) {
    this.rootView = rootView;
    this.reportsJobClaimNumber = reportsJobClaimNumber;
    this.reportsJobCustomerName = reportsJobCustomerName;
    this.reportsJobName = reportsJobName;
    this.serverItemListTopRow = serverItemListTopRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsJobListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsJobListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the root is attached through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.reports_job_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsJobListItemBinding bind(@NonNull View rootView) {
    // missingId is declared before the block but is filled in only on the error path after a break
    // out of root.
    String missingId;
    int id;
    // Breaking out of this block skips the return, so control reaches the error path with id set
    // to the ID of the failed lookup.
    root: {
      id = R.id.reports_job_claim_number;
      TextView reportsJobClaimNumber = rootView.findViewById(id);
      if (reportsJobClaimNumber == null) {
        break root;
      }

      id = R.id.reports_job_customer_name;
      TextView reportsJobCustomerName = rootView.findViewById(id);
      if (reportsJobCustomerName == null) {
        break root;
      }

      id = R.id.reports_job_name;
      TextView reportsJobName = rootView.findViewById(id);
      if (reportsJobName == null) {
        break root;
      }

      // The row is assigned to a LinearLayout, so a view of another class under this ID throws
      // ClassCastException instead of breaking out.
      id = R.id.server_item_list_top_row;
      LinearLayout serverItemListTopRow = rootView.findViewById(id);
      if (serverItemListTopRow == null) {
        break root;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ReportsJobListItemBinding((RelativeLayout) rootView, reportsJobClaimNumber,
          reportsJobCustomerName, reportsJobName, serverItemListTopRow);
    }
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
