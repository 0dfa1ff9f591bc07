/*
 * Holds references to the views of a user-selection row: a name label, a radio button and a second
 * label, all found under a RelativeLayout root. Instances are built only by bind, reached directly
 * or through the inflate overloads after they inflate the row layout. A missing child aborts bind
 * with a NullPointerException naming that child's resource.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class UserSelectionItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView userSelectName;

  @NonNull
  public final RadioButton userSelectRadio;

  @NonNull
  public final TextView userSelectXid;

  /**
   * Refers to the same RelativeLayout object as the root, since bind passes rootView for both.
   */
  @NonNull
  public final RelativeLayout userSelectionLayout;

  private UserSelectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView userSelectName, @NonNull RadioButton userSelectRadio,
      @NonNull TextView userSelectXid, @NonNull RelativeLayout userSelectionLayout) {
    this.rootView = rootView;
    this.userSelectName = userSelectName;
    this.userSelectRadio = userSelectRadio;
    this.userSelectXid = userSelectXid;
    this.userSelectionLayout = userSelectionLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSelectionItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the failure path can name whichever child was not
    // found. Only the three children are checked, and the root is cast rather than searched for.
    int id;
    missingId: {
      id = R.id.user_select_name;
      TextView userSelectName = rootView.findViewById(id);
      if (userSelectName == null) {
        break missingId;
      }

      id = R.id.user_select_radio;
      RadioButton userSelectRadio = rootView.findViewById(id);
      if (userSelectRadio == null) {
        break missingId;
      }

      id = R.id.user_select_xid;
      TextView userSelectXid = rootView.findViewById(id);
      if (userSelectXid == null) {
        break missingId;
      }

      RelativeLayout userSelectionLayout = (RelativeLayout) rootView;

      return new UserSelectionItemBinding((RelativeLayout) rootView, userSelectName,
          userSelectRadio, userSelectXid, userSelectionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added with addView only when attachToParent is true, so
    // the parent can still shape its layout parameters either way.
    View root = inflater.inflate(R.layout.user_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
