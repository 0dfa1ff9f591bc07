/*
 * Binds the pack-back item notes layout, collecting an optional divider plus a required note field
 * and notes list. Callers get a binding either from inflate, which creates the view tree and may
 * attach it, or from bind on an existing tree. The root is kept as a plain View, so no cast is
 * needed and any layout root type is accepted.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.ItemNoteField;
import com.caldanor.contentstrack.controls.ItemNotesListView;

public final class FragmentPackBackItemNotesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the layout in use has no divider, so callers must check it before touching it.
   */
  @Nullable
  public final View packBackItemNoteDivider;

  @NonNull
  public final ItemNoteField packBackItemNoteField;

  @NonNull
  public final ItemNotesListView packBackItemNoteList;

  private FragmentPackBackItemNotesBinding(@NonNull View rootView,
      @Nullable View packBackItemNoteDivider, @NonNull ItemNoteField packBackItemNoteField,
      @NonNull ItemNotesListView packBackItemNoteList) {
    this.rootView = rootView;
    this.packBackItemNoteDivider = packBackItemNoteDivider;
    this.packBackItemNoteField = packBackItemNoteField;
    this.packBackItemNoteList = packBackItemNoteList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackBackItemNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackBackItemNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params, without attaching. When attachToParent
    // is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pack_back_item_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackBackItemNotesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // The divider is optional and may be absent.
    View packBackItemNoteDivider = rootView.findViewById(R.id.pack_back_item_note_divider);

    // id holds the last id looked up, so on a break the error names exactly the view that was
    // missing. For example, if the field is found but the list is not, the message carries the
    // resource name of pack_back_item_note_list.
    int id;
    missingId: {
      id = R.id.pack_back_item_note_field;
      ItemNoteField packBackItemNoteField = rootView.findViewById(id);
      if (packBackItemNoteField == null) {
        break missingId;
      }

      id = R.id.pack_back_item_note_list;
      ItemNotesListView packBackItemNoteList = rootView.findViewById(id);
      if (packBackItemNoteList == null) {
        break missingId;
      }

      return new FragmentPackBackItemNotesBinding(rootView, packBackItemNoteDivider,
          packBackItemNoteField, packBackItemNoteList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
