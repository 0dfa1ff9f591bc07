/*
 * Holds the views of the all-items list screen, including its sort controls and the list itself,
 * so a fragment can reach them without its own lookups. inflate creates the layout unattached and
 * then calls bind. bind finds the four children by id in a fixed order and builds the holder only
 * if all are present; otherwise it throws with the name of the first missing id. The root must be
 * a LinearLayout.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.foound.widget.AmazingListView;
import com.caldanor.contentstrack.R;

public final class FragmentAllItemsListBinding {
  private final LinearLayout rootView;

  public final Spinner allItemsSortSpinner;

  public final Toolbar allItemsSortToolbar;

  public final AmazingListView amazingListview;

  public final TextView emptyTextview;

  private FragmentAllItemsListBinding(LinearLayout rootView,
      Spinner allItemsSortSpinner, Toolbar allItemsSortToolbar,
      AmazingListView amazingListview, TextView emptyTextview) {
    this.rootView = rootView;
    this.allItemsSortSpinner = allItemsSortSpinner;
    this.allItemsSortToolbar = allItemsSortToolbar;
    this.amazingListview = amazingListview;
    this.emptyTextview = emptyTextview;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAllItemsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAllItemsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens after inflation so the
    // inflated root, not the parent, is what bind receives. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_all_items_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAllItemsListBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set, so the exception below names
    // the first missing view; e.g. if only empty_textview is absent, the three earlier lookups
    // succeed and the message names empty_textview.
    missingId: {
      id = R.id.all_items_sort_spinner;
      Spinner allItemsSortSpinner = rootView.findViewById(id);
      if (allItemsSortSpinner == null) {
        break missingId;
      }

      id = R.id.all_items_sort_toolbar;
      Toolbar allItemsSortToolbar = rootView.findViewById(id);
      if (allItemsSortToolbar == null) {
        break missingId;
      }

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

      // A root that is not a LinearLayout throws ClassCastException here, after all four children
      // were found.
      return new FragmentAllItemsListBinding((LinearLayout) rootView, allItemsSortSpinner,
          allItemsSortToolbar, amazingListview, emptyTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
