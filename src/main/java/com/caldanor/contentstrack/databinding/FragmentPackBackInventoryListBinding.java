/*
 * Binds the fragment_pack_back_inventory_list layout, whose RelativeLayout root holds an
 * AmazingListView and a TextView, and returns them as fields. The inflate methods create the tree
 * and defer to bind. bind resolves amazing_listview and then empty_textview, and throws
 * NullPointerException naming whichever id is missing first.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foound.widget.AmazingListView;
import com.caldanor.contentstrack.R;

public final class FragmentPackBackInventoryListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmazingListView amazingListview;

  @NonNull
  public final TextView emptyTextview;

  private FragmentPackBackInventoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull AmazingListView amazingListview, @NonNull TextView emptyTextview) {
    this.rootView = rootView;
    this.amazingListview = amazingListview;
    this.emptyTextview = emptyTextview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackBackInventoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackBackInventoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned root is always the inflated view and
    // never the parent; attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_pack_back_inventory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackBackInventoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amazing_listview;
      AmazingListView amazingListview = rootView.findViewById(id);
      if (amazingListview == null) {
        break missingId;
      }

      id = R.id.empty_textview;
      TextView emptyTextview = rootView.findViewById(id);
      if (emptyTextview == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; both lookups search rootView's subtree,
      // and findViewById also checks rootView itself.
      return new FragmentPackBackInventoryListBinding((RelativeLayout) rootView, amazingListview,
          emptyTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
