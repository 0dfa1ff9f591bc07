/*
 * Holds the barcode screen's views under a FrameLayout root: a BarcodeSurface preview, a text view
 * and a LinearLayout. inflate creates the layout unattached and passes its root to bind. bind
 * looks up the three children in order and fails with the resource name of the first one missing.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.barcode.BarcodeSurface;

public final class FragmentBarcodeBinding {
  private final FrameLayout rootView;

  public final TextView barcodeScannedText;

  public final BarcodeSurface cameraPreview;

  public final LinearLayout unableConnectToCamera;

  private FragmentBarcodeBinding(FrameLayout rootView,
      TextView barcodeScannedText, BarcodeSurface cameraPreview,
      LinearLayout unableConnectToCamera) {
    this.rootView = rootView;
    this.barcodeScannedText = barcodeScannedText;
    this.cameraPreview = cameraPreview;
    this.unableConnectToCamera = unableConnectToCamera;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentBarcodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBarcodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters during inflation; the root is added to it
    // afterwards when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBarcodeBinding bind(View rootView) {
    int id;
    // A break leaves id at the view that was not found, so the message after this block names it;
    // e.g. if camera_preview is absent, unable_connect_to_camera is never searched.
    missingId: {
      id = R.id.barcode_scanned_text;
      TextView barcodeScannedText = rootView.findViewById(id);
      if (barcodeScannedText == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      BarcodeSurface cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.unable_connect_to_camera;
      LinearLayout unableConnectToCamera = rootView.findViewById(id);
      if (unableConnectToCamera == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here.
      return new FragmentBarcodeBinding((FrameLayout) rootView, barcodeScannedText, cameraPreview,
          unableConnectToCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
