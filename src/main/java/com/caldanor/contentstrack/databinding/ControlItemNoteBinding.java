/*
 * Holds direct references to the views of the control_item_note layout, whose root is a
 * FrameLayout. inflate builds the layout and passes its root to bind, and bind can also wrap a
 * tree that already exists. Each child is found by ID once, so later code reads the public fields
 * instead of searching the tree again.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

/**
 * A class used to access the views in a layout XML file.
 */
public final class ControlItemNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText itemNoteEditText;

  @NonNull
  public final CheckBox itemNoteInternal;

  @NonNull
  public final LinearLayout itemNoteLayout;

  @NonNull
  public final TextView itemNoteMessage;

  @NonNull
  public final TextView itemNoteTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ControlItemNoteBinding(@NonNull FrameLayout rootView,
      @NonNull EditText itemNoteEditText, @NonNull CheckBox itemNoteInternal,
      @NonNull LinearLayout itemNoteLayout, @NonNull TextView itemNoteMessage,
      @NonNull TextView itemNoteTextView) {
    this.rootView = rootView;
    this.itemNoteEditText = itemNoteEditText;
    this.itemNoteInternal = itemNoteInternal;
    this.itemNoteLayout = itemNoteLayout;
    this.itemNoteMessage = itemNoteMessage;
    this.itemNoteTextView = itemNoteTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater uses parent only for layout parameters
    // and returns the inflated root rather than parent. The root is then added by hand, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.control_item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlItemNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the single error path below. id always holds the last ID tried,
    // so the message names that view, and only the first missing one in field order is reported.
    missingId: {
      id = R.id.item_note_edit_text;
      EditText itemNoteEditText = rootView.findViewById(id);
      if (itemNoteEditText == null) {
        break missingId;
      }

      id = R.id.item_note_internal;
      CheckBox itemNoteInternal = rootView.findViewById(id);
      if (itemNoteInternal == null) {
        break missingId;
      }

      id = R.id.item_note_layout;
      LinearLayout itemNoteLayout = rootView.findViewById(id);
      if (itemNoteLayout == null) {
        break missingId;
      }

      id = R.id.item_note_message;
      TextView itemNoteMessage = rootView.findViewById(id);
      if (itemNoteMessage == null) {
        break missingId;
      }

      id = R.id.item_note_text_view;
      TextView itemNoteTextView = rootView.findViewById(id);
      if (itemNoteTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ControlItemNoteBinding((FrameLayout) rootView, itemNoteEditText, itemNoteInternal,
          itemNoteLayout, itemNoteMessage, itemNoteTextView);
    }
    // getResourceName turns the numeric ID into the package:type/entry form, for example ending in
    // id/item_note_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
