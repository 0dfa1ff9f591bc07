/*
 * Binds the fragment_stations_list layout: a LinearLayout root holding a RecyclerView of station
 * items and a job code header TextView. inflate creates the views and hands the root to bind,
 * which resolves both required IDs and throws a NullPointerException naming whichever is missing
 * first.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class FragmentStationsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView stationItemList;

  @NonNull
  public final TextView stationJobCodeHeader;

  private FragmentStationsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stationItemList, @NonNull TextView stationJobCodeHeader) {
    this.rootView = rootView;
    this.stationItemList = stationItemList;
    this.stationJobCodeHeader = stationJobCodeHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root, so bind searches the right tree;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stations_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationsListBinding bind(@NonNull View rootView) {
    int id;
    // If station_item_list is missing, the header is never looked up, and the error names
    // station_item_list even when both are absent.
    missingId: {
      id = R.id.station_item_list;
      RecyclerView stationItemList = rootView.findViewById(id);
      if (stationItemList == null) {
        break missingId;
      }

      id = R.id.station_job_code_header;
      TextView stationJobCodeHeader = rootView.findViewById(id);
      if (stationJobCodeHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentStationsListBinding((LinearLayout) rootView, stationItemList,
          stationJobCodeHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
