/*
 * Binds the fragment_station_item_notes layout. The inflate methods build its view tree and pass
 * the top view to bind, which looks up four required children by ID. bind either builds an
 * immutable binding or throws, naming the first absent ID. The root is cast to RelativeLayout and
 * exposed through getRoot.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.ItemNoteField;
import com.caldanor.contentstrack.controls.ItemNotesListView;

public final class FragmentStationItemNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the Material Components FloatingActionButton, unlike the com.getbase button type in the
   * images binding.
   */
  @NonNull
  public final FloatingActionButton stationItemNoteAddFab;

  @NonNull
  public final View stationItemNoteDivider;

  @NonNull
  public final ItemNoteField stationItemNoteField;

  @NonNull
  public final ItemNotesListView stationItemNoteList;

  /**
   * Private, so only bind creates instances, and each of the four children is known to be non-null
   * here.
   */
  private FragmentStationItemNotesBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton stationItemNoteAddFab,
      @NonNull View stationItemNoteDivider, @NonNull ItemNoteField stationItemNoteField,
      @NonNull ItemNotesListView stationItemNoteList) {
    this.rootView = rootView;
    this.stationItemNoteAddFab = stationItemNoteAddFab;
    this.stationItemNoteDivider = stationItemNoteDivider;
    this.stationItemNoteField = stationItemNoteField;
    this.stationItemNoteList = stationItemNoteList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationItemNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationItemNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, not parent; attaching follows
    // only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_station_item_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationItemNotesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Lookups stop at the first null in this order: if the add button and the list are both
      // missing, only station_item_note_add_fab appears in the message.
      id = R.id.station_item_note_add_fab;
      FloatingActionButton stationItemNoteAddFab = rootView.findViewById(id);
      if (stationItemNoteAddFab == null) {
        break missingId;
      }

      id = R.id.station_item_note_divider;
      View stationItemNoteDivider = rootView.findViewById(id);
      if (stationItemNoteDivider == null) {
        break missingId;
      }

      id = R.id.station_item_note_field;
      ItemNoteField stationItemNoteField = rootView.findViewById(id);
      if (stationItemNoteField == null) {
        break missingId;
      }

      id = R.id.station_item_note_list;
      ItemNotesListView stationItemNoteList = rootView.findViewById(id);
      if (stationItemNoteList == null) {
        break missingId;
      }

      return new FragmentStationItemNotesBinding((RelativeLayout) rootView, stationItemNoteAddFab,
          stationItemNoteDivider, stationItemNoteField, stationItemNoteList);
    }
    // Resolves the last ID tried to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
