/*
 * Binds the room detail form. Its LinearLayout root holds an image area, the displayed image and
 * an image count, two spinners for room level and type, and a ShortAutoCompleteTextView for the
 * room name. inflate builds the tree from the room detail layout and passes it to bind. bind
 * resolves all six children in a fixed order and either returns the binding or throws for the
 * first missing id. The binding only holds references and adds no behaviour.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ShortAutoCompleteTextView;

public final class FragmentRoomDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id through findViewById, which searches the root and its descendants, so this view
   * need not be a direct child.
   */
  @NonNull
  public final RelativeLayout imageHolder;

  @NonNull
  public final ImageView roomDisplayImage;

  @NonNull
  public final Spinner roomLevelSpinner;

  @NonNull
  public final ShortAutoCompleteTextView roomNameEditText;

  @NonNull
  public final TextView roomNumImages;

  @NonNull
  public final Spinner roomTypeSpinner;

  private FragmentRoomDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout imageHolder, @NonNull ImageView roomDisplayImage,
      @NonNull Spinner roomLevelSpinner, @NonNull ShortAutoCompleteTextView roomNameEditText,
      @NonNull TextView roomNumImages, @NonNull Spinner roomTypeSpinner) {
    this.rootView = rootView;
    this.imageHolder = imageHolder;
    this.roomDisplayImage = roomDisplayImage;
    this.roomLevelSpinner = roomLevelSpinner;
    this.roomNameEditText = roomNameEditText;
    this.roomNumImages = roomNumImages;
    this.roomTypeSpinner = roomTypeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The separate addView attaches the root when asked
    // to and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_room_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids must match the layout exactly, including their mixed snake_case and camelCase names.
    // The order of lookups decides which name the exception reports when several are absent; for
    // example, image_holder is reported before room_display_image.
    missingId: {
      id = R.id.image_holder;
      RelativeLayout imageHolder = rootView.findViewById(id);
      if (imageHolder == null) {
        break missingId;
      }

      id = R.id.room_display_image;
      ImageView roomDisplayImage = rootView.findViewById(id);
      if (roomDisplayImage == null) {
        break missingId;
      }

      id = R.id.roomLevelSpinner;
      Spinner roomLevelSpinner = rootView.findViewById(id);
      if (roomLevelSpinner == null) {
        break missingId;
      }

      id = R.id.roomNameEditText;
      ShortAutoCompleteTextView roomNameEditText = rootView.findViewById(id);
      if (roomNameEditText == null) {
        break missingId;
      }

      id = R.id.room_num_images;
      TextView roomNumImages = rootView.findViewById(id);
      if (roomNumImages == null) {
        break missingId;
      }

      id = R.id.roomTypeSpinner;
      Spinner roomTypeSpinner = rootView.findViewById(id);
      if (roomTypeSpinner == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Reaching this line means all six lookups
      // returned non-null views.
      return new FragmentRoomDetailBinding((LinearLayout) rootView, imageHolder, roomDisplayImage,
          roomLevelSpinner, roomNameEditText, roomNumImages, roomTypeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
