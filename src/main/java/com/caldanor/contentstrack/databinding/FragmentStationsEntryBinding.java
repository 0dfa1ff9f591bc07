/*
 * Binds the fragment_stations_entry layout, whose root is a CardView, to fields for the barcode
 * and station inputs, their layouts, two scan buttons and a retrieve button. inflate builds the
 * view tree and passes its root to bind. bind checks the required views in a fixed order and
 * throws a NullPointerException naming the first missing one. entryLayout is the only view allowed
 * to be absent, so it is the only field that can be null.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ClearableEditText;
import com.caldanor.contentstrack.widget.StationsAutoComplete;

public final class FragmentStationsEntryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextInputLayout barcodeLayout;

  /**
   * Null when the bound layout has no entry_layout view, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout entryLayout;

  @NonNull
  public final ClearableEditText itemBoxId;

  @NonNull
  public final AppCompatImageView itemBoxIdScanBtn;

  @NonNull
  public final AppCompatButton retrieveDetails;

  @NonNull
  public final StationsAutoComplete stationId;

  @NonNull
  public final AppCompatImageView stationIdScanBtn;

  @NonNull
  public final TextInputLayout stationLayout;

  private FragmentStationsEntryBinding(@NonNull CardView rootView,
      @NonNull TextInputLayout barcodeLayout, @Nullable LinearLayout entryLayout,
      @NonNull ClearableEditText itemBoxId, @NonNull AppCompatImageView itemBoxIdScanBtn,
      @NonNull AppCompatButton retrieveDetails, @NonNull StationsAutoComplete stationId,
      @NonNull AppCompatImageView stationIdScanBtn, @NonNull TextInputLayout stationLayout) {
    this.rootView = rootView;
    this.barcodeLayout = barcodeLayout;
    this.entryLayout = entryLayout;
    this.itemBoxId = itemBoxId;
    this.itemBoxIdScanBtn = itemBoxIdScanBtn;
    this.retrieveDetails = retrieveDetails;
    this.stationId = stationId;
    this.stationIdScanBtn = stationIdScanBtn;
    this.stationLayout = stationLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationsEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationsEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the CardView root, not the parent, which bind needs; when
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_stations_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationsEntryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every required lookup, so the exception after this block always reports
    // exactly the view that was not found.
    missingId: {
      id = R.id.barcode_layout;
      TextInputLayout barcodeLayout = rootView.findViewById(id);
      if (barcodeLayout == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      LinearLayout entryLayout = rootView.findViewById(R.id.entry_layout);

      // The entry_layout lookup above neither updates id nor breaks, so a missing entry layout
      // never reaches the exception path.
      id = R.id.item_box_id;
      ClearableEditText itemBoxId = rootView.findViewById(id);
      if (itemBoxId == null) {
        break missingId;
      }

      id = R.id.item_box_id_scan_btn;
      AppCompatImageView itemBoxIdScanBtn = rootView.findViewById(id);
      if (itemBoxIdScanBtn == null) {
        break missingId;
      }

      id = R.id.retrieve_details;
      AppCompatButton retrieveDetails = rootView.findViewById(id);
      if (retrieveDetails == null) {
        break missingId;
      }

      id = R.id.station_id;
      StationsAutoComplete stationId = rootView.findViewById(id);
      if (stationId == null) {
        break missingId;
      }

      id = R.id.station_id_scan_btn;
      AppCompatImageView stationIdScanBtn = rootView.findViewById(id);
      if (stationIdScanBtn == null) {
        break missingId;
      }

      id = R.id.station_layout;
      TextInputLayout stationLayout = rootView.findViewById(id);
      if (stationLayout == null) {
        break missingId;
      }

      // The cast requires a CardView root. Arguments must match the constructor's order; two
      // AppCompatImageView and two TextInputLayout parameters share types, so swapping them would
      // still compile but bind the wrong views.
      return new FragmentStationsEntryBinding((CardView) rootView, barcodeLayout, entryLayout,
          itemBoxId, itemBoxIdScanBtn, retrieveDetails, stationId, stationIdScanBtn,
          stationLayout);
    }
    // Example: if station_id_scan_btn is missing, id still holds R.id.station_id_scan_btn, and the
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
