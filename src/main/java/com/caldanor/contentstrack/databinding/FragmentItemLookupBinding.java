/*
 * Binds a LinearLayout root to two fragment containers and a progress bar found by id, giving
 * callers typed fields instead of repeated lookups. inflate builds the tree and hands it to bind,
 * which fails on the first missing id rather than returning a binding with null fields.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class FragmentItemLookupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FragmentContainerView itemLookupEntry;

  public final FragmentContainerView itemLookupList;

  public final ProgressBar itemLookupProgressBar;

  private FragmentItemLookupBinding(LinearLayout rootView,
      FragmentContainerView itemLookupEntry,
      FragmentContainerView itemLookupList,
      ProgressBar itemLookupProgressBar) {
    this.rootView = rootView;
    this.itemLookupEntry = itemLookupEntry;
    this.itemLookupList = itemLookupList;
    this.itemLookupProgressBar = itemLookupProgressBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentItemLookupBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  public static FragmentItemLookupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation through addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_item_lookup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentItemLookupBinding bind(View rootView) {
    int id;
    // Lookups run entry, list, then progress bar; the first null breaks out with id set to that
    // view's id, and its resource name becomes the exception message.
    missingId: {
      id = R.id.item_lookup_entry;
      FragmentContainerView itemLookupEntry = rootView.findViewById(id);
      if (itemLookupEntry == null) {
        break missingId;
      }

      id = R.id.item_lookup_list;
      FragmentContainerView itemLookupList = rootView.findViewById(id);
      if (itemLookupList == null) {
        break missingId;
      }

      id = R.id.item_lookup_progress_bar;
      ProgressBar itemLookupProgressBar = rootView.findViewById(id);
      if (itemLookupProgressBar == null) {
        break missingId;
      }

      return new FragmentItemLookupBinding((LinearLayout) rootView, itemLookupEntry, itemLookupList,
          itemLookupProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
