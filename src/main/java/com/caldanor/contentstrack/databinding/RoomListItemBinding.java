/*
 * Wraps the room_list_item layout: a LinearLayout root with an image view and TextViews for the
 * room's name, item count and box count. inflate builds the tree and delegates to bind, and bind
 * can also wrap an existing tree. bind finds the four children by their camelCase resource IDs and
 * throws a NullPointerException naming the first one absent, so no partly filled binding is ever
 * returned.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class RoomListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomBoxesCountTextView;

  @NonNull
  public final ImageView roomImageView;

  @NonNull
  public final TextView roomItemsCountTextView;

  @NonNull
  public final TextView roomNameTextView;

  private RoomListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView roomBoxesCountTextView, @NonNull ImageView roomImageView,
      @NonNull TextView roomItemsCountTextView, @NonNull TextView roomNameTextView) {
    this.rootView = rootView;
    this.roomBoxesCountTextView = roomBoxesCountTextView;
    this.roomImageView = roomImageView;
    this.roomItemsCountTextView = roomItemsCountTextView;
    this.roomNameTextView = roomNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters, and the root is added to it only on
    // request.
    View root = inflater.inflate(R.layout.room_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the alphabetical order of the field names, not the on-screen order; if both
    // roomImageView and roomNameTextView are missing, only roomImageView is reported.
    missingId: {
      id = R.id.roomBoxesCountTextView;
      TextView roomBoxesCountTextView = rootView.findViewById(id);
      if (roomBoxesCountTextView == null) {
        break missingId;
      }

      id = R.id.roomImageView;
      // The lookup is typed as ImageView, so a view of another class with this ID throws
      // ClassCastException rather than taking the missing-ID path.
      ImageView roomImageView = rootView.findViewById(id);
      if (roomImageView == null) {
        break missingId;
      }

      id = R.id.roomItemsCountTextView;
      TextView roomItemsCountTextView = rootView.findViewById(id);
      if (roomItemsCountTextView == null) {
        break missingId;
      }

      id = R.id.roomNameTextView;
      TextView roomNameTextView = rootView.findViewById(id);
      if (roomNameTextView == null) {
        break missingId;
      }

      // Every argument here is non-null because each null lookup has already broken out of the
      // block.
      return new RoomListItemBinding((LinearLayout) rootView, roomBoxesCountTextView, roomImageView,
          roomItemsCountTextView, roomNameTextView);
    }
    // id still holds the failed ID, which is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
