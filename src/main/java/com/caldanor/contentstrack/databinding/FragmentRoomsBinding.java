/*
 * Binds the rooms list screen. Its RelativeLayout root holds an AmazingListView from an external
 * widget library, an empty-state TextView and an add button from the getbase floating action
 * button library. Both inflate overloads end in bind, which resolves the three children in order.
 * bind throws a NullPointerException naming the first id it cannot find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.foound.widget.AmazingListView;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.caldanor.contentstrack.R;

public final class FragmentRoomsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmazingListView amazingListview;

  @NonNull
  public final TextView emptyTextview;

  @NonNull
  public final AddFloatingActionButton roomAddButton;

  private FragmentRoomsBinding(@NonNull RelativeLayout rootView,
      @NonNull AmazingListView amazingListview, @NonNull TextView emptyTextview,
      @NonNull AddFloatingActionButton roomAddButton) {
    this.rootView = rootView;
    this.amazingListview = amazingListview;
    this.emptyTextview = emptyTextview;
    this.roomAddButton = roomAddButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so layout params come from the parent while attaching is left to
    // the addView call. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The list, the empty text and the add button are looked up in that order. If only the add
    // button is missing, the message names room_add_button.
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

      id = R.id.room_add_button;
      AddFloatingActionButton roomAddButton = rootView.findViewById(id);
      if (roomAddButton == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a RelativeLayout.
      return new FragmentRoomsBinding((RelativeLayout) rootView, amazingListview, emptyTextview,
          roomAddButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
