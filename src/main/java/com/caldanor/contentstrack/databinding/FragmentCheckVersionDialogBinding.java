/*
 * Gives typed access to the views of the fragment_check_version_dialog layout: an OK button, a
 * RelativeLayout and a LinearLayout, held under a LinearLayout root. An instance comes either from
 * inflate, which inflates the layout and hands its root to bind, or from bind directly on a view
 * inflated elsewhere. bind looks up each child by id in a fixed order and throws on the first one
 * it cannot find, so every field of a built object is non-null.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class FragmentCheckVersionDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button checkVersionDialogOkBtn;

  @NonNull
  public final RelativeLayout checkVersionDialogUnsupported;

  @NonNull
  public final LinearLayout checkVersionDialogWaitMessage;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentCheckVersionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button checkVersionDialogOkBtn,
      @NonNull RelativeLayout checkVersionDialogUnsupported,
      @NonNull LinearLayout checkVersionDialogWaitMessage) {
    this.rootView = rootView;
    this.checkVersionDialogOkBtn = checkVersionDialogOkBtn;
    this.checkVersionDialogUnsupported = checkVersionDialogUnsupported;
    this.checkVersionDialogWaitMessage = checkVersionDialogWaitMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout's own root rather than
    // parent; parent, when given, still supplies the layout parameters, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.fragment_check_version_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckVersionDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw with id naming the missing view.
    missingId: {
      id = R.id.check_version_dialog_ok_btn;
      Button checkVersionDialogOkBtn = rootView.findViewById(id);
      if (checkVersionDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.check_version_dialog_unsupported;
      RelativeLayout checkVersionDialogUnsupported = rootView.findViewById(id);
      if (checkVersionDialogUnsupported == null) {
        break missingId;
      }

      id = R.id.check_version_dialog_wait_message;
      LinearLayout checkVersionDialogWaitMessage = rootView.findViewById(id);
      if (checkVersionDialogWaitMessage == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentCheckVersionDialogBinding((LinearLayout) rootView, checkVersionDialogOkBtn,
          checkVersionDialogUnsupported, checkVersionDialogWaitMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
