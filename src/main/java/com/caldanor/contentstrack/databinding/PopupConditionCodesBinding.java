/*
 * Holds direct references to the views of the popup_condition_codes layout. inflate loads the
 * layout, and bind looks up the condition-code list and fails at once if it is absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class PopupConditionCodesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView conditionCodesList;

  @NonNull
  public final LinearLayout popupCcContainer;

  private PopupConditionCodesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView conditionCodesList, @NonNull LinearLayout popupCcContainer) {
    this.rootView = rootView;
    this.conditionCodesList = conditionCodesList;
    this.popupCcContainer = popupCcContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConditionCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConditionCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching is done separately, so the
    // returned root is always the inflated view. With attachToParent true, a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.popup_condition_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConditionCodesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.condition_codes_list;
      ListView conditionCodesList = rootView.findViewById(id);
      if (conditionCodesList == null) {
        break missingId;
      }

      // The container is the root itself, so the root must be a LinearLayout or the cast throws
      // ClassCastException.
      LinearLayout popupCcContainer = (LinearLayout) rootView;

      return new PopupConditionCodesBinding((LinearLayout) rootView, conditionCodesList,
          popupCcContainer);
    }
    // Reached only by leaving the labeled block when the list is missing; the exception names the
    // resource id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
