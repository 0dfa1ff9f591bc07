/*
 * Binds a one-line list row whose LinearLayout root holds a single text view. Inflate creates the
 * row and bind checks for the text view by id before building the binding, so callers get either
 * both references or an exception naming the missing id.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class StationNoteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stationNoteListItemText;

  private StationNoteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stationNoteListItemText) {
    this.rootView = rootView;
    this.stationNoteListItemText = stationNoteListItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationNoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationNoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the row root, not the parent, reaches bind. Attaching needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.station_note_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationNoteListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.station_note_list_item_text;
      TextView stationNoteListItemText = rootView.findViewById(id);
      if (stationNoteListItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new StationNoteListItemBinding((LinearLayout) rootView, stationNoteListItemText);
    }
    // The full resource name of the absent id is reported, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
