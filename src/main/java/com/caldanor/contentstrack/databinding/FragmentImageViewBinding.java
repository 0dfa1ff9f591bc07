/*
 * Gives typed access to the thirteen views of the fragment_image_view layout under a
 * RelativeLayout root: image buttons, layouts, text views, a comment editor and a TouchImageView.
 * inflate builds the tree and hands its root to bind; bind fetches each view by id in a fixed
 * order and stops at the first one missing, so callers either get an object with every field
 * filled or an exception naming one id. The fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ortiz.touchview.TouchImageView;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.CommentAutoCompleteTextView;

public final class FragmentImageViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton addFromGalleryButton;

  @NonNull
  public final ImageButton editImageCommentAcceptButton;

  @NonNull
  public final ImageButton editImageCommentButton;

  @NonNull
  public final ImageButton editImageCommentCancelButton;

  @NonNull
  public final LinearLayout imageCommentButtonsLayout;

  @NonNull
  public final CommentAutoCompleteTextView imageCommentEdit;

  @NonNull
  public final LinearLayout imageCommentEditLayout;

  @NonNull
  public final FrameLayout imageCommentRightButtonContainer;

  @NonNull
  public final TextView imageCommentTextView;

  /**
   * Though named like a text view, this is the LinearLayout with id no_camera_text; the two
   * TextViews are separate fields with their own ids.
   */
  @NonNull
  public final LinearLayout noCameraText;

  @NonNull
  public final TextView noCameraText1;

  @NonNull
  public final TextView noCameraText2;

  /**
   * Comes from the com.ortiz.touchview library; bind requires the view with id photo_view to be of
   * this type.
   */
  @NonNull
  public final TouchImageView photoView;

  /**
   * Takes views already checked non-null by bind, in the same order as the fields.
   */
  private FragmentImageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton addFromGalleryButton,
      @NonNull ImageButton editImageCommentAcceptButton,
      @NonNull ImageButton editImageCommentButton,
      @NonNull ImageButton editImageCommentCancelButton,
      @NonNull LinearLayout imageCommentButtonsLayout,
      @NonNull CommentAutoCompleteTextView imageCommentEdit,
      @NonNull LinearLayout imageCommentEditLayout,
      @NonNull FrameLayout imageCommentRightButtonContainer,
      @NonNull TextView imageCommentTextView, @NonNull LinearLayout noCameraText,
      @NonNull TextView noCameraText1, @NonNull TextView noCameraText2,
      @NonNull TouchImageView photoView) {
    this.rootView = rootView;
    this.addFromGalleryButton = addFromGalleryButton;
    this.editImageCommentAcceptButton = editImageCommentAcceptButton;
    this.editImageCommentButton = editImageCommentButton;
    this.editImageCommentCancelButton = editImageCommentCancelButton;
    this.imageCommentButtonsLayout = imageCommentButtonsLayout;
    this.imageCommentEdit = imageCommentEdit;
    this.imageCommentEditLayout = imageCommentEditLayout;
    this.imageCommentRightButtonContainer = imageCommentRightButtonContainer;
    this.imageCommentTextView = imageCommentTextView;
    this.noCameraText = noCameraText;
    this.noCameraText1 = noCameraText1;
    this.noCameraText2 = noCameraText2;
    this.photoView = photoView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own RelativeLayout root, which bind
    // needs for its cast; when attachToParent is true the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.fragment_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each lookup that returns null breaks out of this block to the throw below. The order decides
    // which id is reported: if add_from_gallery_button and photo_view are both missing, only
    // add_from_gallery_button is named because it is checked first.
    missingId: {
      id = R.id.add_from_gallery_button;
      ImageButton addFromGalleryButton = rootView.findViewById(id);
      if (addFromGalleryButton == null) {
        break missingId;
      }

      id = R.id.edit_image_comment_accept_button;
      ImageButton editImageCommentAcceptButton = rootView.findViewById(id);
      if (editImageCommentAcceptButton == null) {
        break missingId;
      }

      id = R.id.edit_image_comment_button;
      ImageButton editImageCommentButton = rootView.findViewById(id);
      if (editImageCommentButton == null) {
        break missingId;
      }

      id = R.id.edit_image_comment_cancel_button;
      ImageButton editImageCommentCancelButton = rootView.findViewById(id);
      if (editImageCommentCancelButton == null) {
        break missingId;
      }

      id = R.id.image_comment_buttons_layout;
      LinearLayout imageCommentButtonsLayout = rootView.findViewById(id);
      if (imageCommentButtonsLayout == null) {
        break missingId;
      }

      id = R.id.image_comment_edit;
      // findViewById is generic, so the result is cast to the declared type on assignment; a view
      // with this id of some other class throws ClassCastException rather than breaking out.
      CommentAutoCompleteTextView imageCommentEdit = rootView.findViewById(id);
      if (imageCommentEdit == null) {
        break missingId;
      }

      id = R.id.image_comment_edit_layout;
      LinearLayout imageCommentEditLayout = rootView.findViewById(id);
      if (imageCommentEditLayout == null) {
        break missingId;
      }

      id = R.id.image_comment_right_button_container;
      FrameLayout imageCommentRightButtonContainer = rootView.findViewById(id);
      if (imageCommentRightButtonContainer == null) {
        break missingId;
      }

      id = R.id.image_comment_text_view;
      TextView imageCommentTextView = rootView.findViewById(id);
      if (imageCommentTextView == null) {
        break missingId;
      }

      id = R.id.no_camera_text;
      LinearLayout noCameraText = rootView.findViewById(id);
      if (noCameraText == null) {
        break missingId;
      }

      id = R.id.no_camera_text_1;
      TextView noCameraText1 = rootView.findViewById(id);
      if (noCameraText1 == null) {
        break missingId;
      }

      id = R.id.no_camera_text_2;
      TextView noCameraText2 = rootView.findViewById(id);
      if (noCameraText2 == null) {
        break missingId;
      }

      id = R.id.photo_view;
      TouchImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root must itself be a RelativeLayout
      // for the cast.
      return new FragmentImageViewBinding((RelativeLayout) rootView, addFromGalleryButton,
          editImageCommentAcceptButton, editImageCommentButton, editImageCommentCancelButton,
          imageCommentButtonsLayout, imageCommentEdit, imageCommentEditLayout,
          imageCommentRightButtonContainer, imageCommentTextView, noCameraText, noCameraText1,
          noCameraText2, photoView);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
