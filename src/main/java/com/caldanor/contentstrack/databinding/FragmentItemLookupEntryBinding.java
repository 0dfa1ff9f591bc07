/*
 * Gives typed access to a TextInputLayout, a ClearableEditText, an ImageButton and a Button found
 * by id under a CardView root. inflate creates the tree and passes it to bind, the one place that
 * checks the ids and constructs the binding.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ClearableEditText;

public final class FragmentItemLookupEntryBinding implements ViewBinding {
  private final CardView rootView;

  public final TextInputLayout barcodeLayout;

  public final ClearableEditText itemBoxId;

  public final ImageButton itemBoxIdScanBtn;

  public final Button retrieveDetails;

  /**
   * Reached only from bind, after all four views were found non-null.
   */
  private FragmentItemLookupEntryBinding(CardView rootView,
      TextInputLayout barcodeLayout, ClearableEditText itemBoxId,
      ImageButton itemBoxIdScanBtn, Button retrieveDetails) {
    this.rootView = rootView;
    this.barcodeLayout = barcodeLayout;
    this.itemBoxId = itemBoxId;
    this.itemBoxIdScanBtn = itemBoxIdScanBtn;
    this.retrieveDetails = retrieveDetails;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static FragmentItemLookupEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentItemLookupEntryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the inflater uses it for layout parameters but does not attach;
    // attachToParent set to true then adds the root by hand and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_item_lookup_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentItemLookupEntryBinding bind(View rootView) {
    int id;
    // Checks run in the order written; the first missing view breaks here with id left at its id,
    // e.g. a tree lacking item_box_id_scan_btn throws naming that resource even though the first
    // two lookups succeeded.
    missingId: {
      id = R.id.barcode_layout;
      TextInputLayout barcodeLayout = rootView.findViewById(id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.item_box_id;
      ClearableEditText itemBoxId = rootView.findViewById(id);
      if (itemBoxId == null) {
        break missingId;
      }

      id = R.id.item_box_id_scan_btn;
      ImageButton itemBoxIdScanBtn = rootView.findViewById(id);
      if (itemBoxIdScanBtn == null) {
        break missingId;
      }

      id = R.id.retrieve_details;
      Button retrieveDetails = rootView.findViewById(id);
      if (retrieveDetails == null) {
        break missingId;
      }

      // Casting to CardView means the inflated or passed root must be a CardView.
      return new FragmentItemLookupEntryBinding((CardView) rootView, barcodeLayout, itemBoxId,
          itemBoxIdScanBtn, retrieveDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
