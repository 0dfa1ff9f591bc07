/*
 * Holds typed, final references to a list and four floating-action controls found once by id in an
 * inflated view tree. Both inflate overloads end in bind, which checks the required ids in a fixed
 * order and either returns a complete binding or throws, so a partly filled instance never exists.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.caldanor.contentstrack.R;

public final class FragmentItemListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AddFloatingActionButton addItemFab;

  public final FloatingActionsMenu addItemMenu;

  public final FloatingActionButton batchAddFab;

  public final ListView list;

  public final FloatingActionButton objectRecognitionFab;

  /**
   * Private, so instances only come from bind, after every view was found.
   */
  private FragmentItemListBinding(RelativeLayout rootView,
      AddFloatingActionButton addItemFab, FloatingActionsMenu addItemMenu,
      FloatingActionButton batchAddFab, ListView list,
      FloatingActionButton objectRecognitionFab) {
    this.rootView = rootView;
    this.addItemFab = addItemFab;
    this.addItemMenu = addItemMenu;
    this.batchAddFab = batchAddFab;
    this.list = list;
    this.objectRecognitionFab = objectRecognitionFab;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentItemListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentItemListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the inflater still takes layout parameters from it, and attaching is
    // done by hand below. attachToParent set to true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentItemListBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing id, which the
    // throw below names; e.g. if batch_add_fab is absent, id equals R.id.batch_add_fab and the
    // lookups after it never run.
    missingId: {
      id = R.id.add_item_fab;
      AddFloatingActionButton addItemFab = rootView.findViewById(id);
      if (addItemFab == null) {
        break missingId;
      }

      id = R.id.add_item_menu;
      FloatingActionsMenu addItemMenu = rootView.findViewById(id);
      if (addItemMenu == null) {
        break missingId;
      }

      id = R.id.batch_add_fab;
      FloatingActionButton batchAddFab = rootView.findViewById(id);
      if (batchAddFab == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.object_recognition_fab;
      FloatingActionButton objectRecognitionFab = rootView.findViewById(id);
      if (objectRecognitionFab == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree with any other root type fails here
      // with a ClassCastException.
      return new FragmentItemListBinding((RelativeLayout) rootView, addItemFab, addItemMenu,
          batchAddFab, list, objectRecognitionFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
