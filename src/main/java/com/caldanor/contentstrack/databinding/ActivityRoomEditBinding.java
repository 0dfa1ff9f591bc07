/*
 * Binds the room edit screen, a LinearLayout root holding a FragmentContainerView for the room
 * detail fragment and an included toolbar. inflate always inflates activity_room_edit detached and
 * then calls bind. bind looks up the two IDs in turn, wraps the toolbar view in its own
 * ToolbarBinding, and throws with the resource name of the first view it does not find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivityRoomEditBinding implements ViewBinding {
@NonNull
private final android.widget.LinearLayout rootView;
/**
 * Only the container view is exposed. Which fragment goes inside it is decided outside this class.
 */
public final androidx.fragment.app.FragmentContainerView roomDetailFragment;
public final com.caldanor.contentstrack.databinding.ToolbarBinding roomEditToolbar;

private ActivityRoomEditBinding(@NonNull android.widget.LinearLayout rootView,
    @NonNull androidx.fragment.app.FragmentContainerView roomDetailFragment,
    @NonNull com.caldanor.contentstrack.databinding.ToolbarBinding roomEditToolbar) {
  this.rootView = rootView;
  this.roomDetailFragment = roomDetailFragment;
  this.roomEditToolbar = roomEditToolbar;
}

@Override
@NonNull
public android.widget.LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityRoomEditBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityRoomEditBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed only for layout params. Attaching, if asked for, happens through addView,
  // so a null parent with attachToParent true fails there.
  View root = inflater.inflate(R.layout.activity_room_edit, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityRoomEditBinding bind(@NonNull View rootView) {
  // Each lookup records its ID first so a missing view can be named in the error.
  int id;
  missingId: {
    id = R.id.room_detail_fragment;
    androidx.fragment.app.FragmentContainerView roomDetailFragment = rootView.findViewById(id);
    if (roomDetailFragment == null) {
      break missingId;
    }

    id = R.id.room_edit_toolbar;
    View roomEditToolbar = rootView.findViewById(id);
    if (roomEditToolbar == null) {
      break missingId;
    }
    // The toolbar is resolved in two steps: a plain View lookup here, then ToolbarBinding.bind,
    // which checks that layout's inner IDs.
    com.caldanor.contentstrack.databinding.ToolbarBinding binding_roomEditToolbar = com.caldanor.contentstrack.databinding.ToolbarBinding.bind(roomEditToolbar);

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityRoomEditBinding((android.widget.LinearLayout) rootView, roomDetailFragment,
        binding_roomEditToolbar);
  }
  // id still holds whichever of room_detail_fragment or room_edit_toolbar was looked up last
  // before the break.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
