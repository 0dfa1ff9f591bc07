/*
 * Wraps the cat_set_selector layout, a ConstraintLayout root holding two TextViews, description
 * and item_cat_sel. The inflate overloads build the tree and hand its root to bind, which finds
 * both children in a fixed order and either returns a binding holding them or throws naming the
 * first one absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class CatSetSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView itemCatSel;

  private CatSetSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull TextView itemCatSel) {
    this.rootView = rootView;
    this.description = description;
    this.itemCatSel = itemCatSel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatSetSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatSetSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so root is always the layout's own root view, which is
    // what bind expects; attaching is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.cat_set_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatSetSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id keeps the last ID looked up, so the message after the block names the view that failed:
    // with description present and item_cat_sel absent, it names item_cat_sel.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.item_cat_sel;
      TextView itemCatSel = rootView.findViewById(id);
      if (itemCatSel == null) {
        break missingId;
      }

      return new CatSetSelectorBinding((ConstraintLayout) rootView, description, itemCatSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
