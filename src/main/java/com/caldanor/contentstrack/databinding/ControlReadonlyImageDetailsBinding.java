/*
 * Binds the readonly image details layout: a FrameLayout root holding a ScrollView, four TextViews
 * and a Button. inflate creates the tree and hands its root to bind, which resolves each child by
 * ID once and throws, naming the first one that is missing. Both the ScrollView container and the
 * empty-message TextView are required, so a layout lacking either cannot be bound.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

/**
 * A class used to access the views in a layout XML file.
 */
public final class ControlReadonlyImageDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView readonlyImageComment;

  @NonNull
  public final TextView readonlyImageDateTaken;

  /**
   * Required like the rest; bind fails when this ScrollView is absent, even though the comment and
   * date views before it were found.
   */
  @NonNull
  public final ScrollView readonlyImageDetailsContainer;

  @NonNull
  public final TextView readonlyImageEmptyMessage;

  /**
   * Declared as Button, so the view under readonly_image_full_screen must be a Button or a
   * subclass. The cast happens on assignment in bind.
   */
  @NonNull
  public final Button readonlyImageFullScreen;

  @NonNull
  public final TextView readonlyImageTakenBy;

  /**
   * Private, so every instance comes from bind with all six views already confirmed present.
   */
  private ControlReadonlyImageDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView readonlyImageComment, @NonNull TextView readonlyImageDateTaken,
      @NonNull ScrollView readonlyImageDetailsContainer,
      @NonNull TextView readonlyImageEmptyMessage, @NonNull Button readonlyImageFullScreen,
      @NonNull TextView readonlyImageTakenBy) {
    this.rootView = rootView;
    this.readonlyImageComment = readonlyImageComment;
    this.readonlyImageDateTaken = readonlyImageDateTaken;
    this.readonlyImageDetailsContainer = readonlyImageDetailsContainer;
    this.readonlyImageEmptyMessage = readonlyImageEmptyMessage;
    this.readonlyImageFullScreen = readonlyImageFullScreen;
    this.readonlyImageTakenBy = readonlyImageTakenBy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlReadonlyImageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without container layout parameters; attaching is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlReadonlyImageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the FrameLayout root. Attaching
    // happens below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.control_readonly_image_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlReadonlyImageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go comment, date taken, container, empty message, full-screen button, taken by. On
    // the first null, the block exits with id naming that view.
    missingId: {
      id = R.id.readonly_image_comment;
      TextView readonlyImageComment = rootView.findViewById(id);
      if (readonlyImageComment == null) {
        break missingId;
      }

      id = R.id.readonly_image_date_taken;
      TextView readonlyImageDateTaken = rootView.findViewById(id);
      if (readonlyImageDateTaken == null) {
        break missingId;
      }

      id = R.id.readonly_image_details_container;
      ScrollView readonlyImageDetailsContainer = rootView.findViewById(id);
      if (readonlyImageDetailsContainer == null) {
        break missingId;
      }

      id = R.id.readonly_image_empty_message;
      TextView readonlyImageEmptyMessage = rootView.findViewById(id);
      if (readonlyImageEmptyMessage == null) {
        break missingId;
      }

      id = R.id.readonly_image_full_screen;
      Button readonlyImageFullScreen = rootView.findViewById(id);
      if (readonlyImageFullScreen == null) {
        break missingId;
      }

      id = R.id.readonly_image_taken_by;
      TextView readonlyImageTakenBy = rootView.findViewById(id);
      if (readonlyImageTakenBy == null) {
        break missingId;
      }

      // Assumes the layout's root element is a FrameLayout; any other type throws
      // ClassCastException after all lookups have passed.
      return new ControlReadonlyImageDetailsBinding((FrameLayout) rootView, readonlyImageComment,
          readonlyImageDateTaken, readonlyImageDetailsContainer, readonlyImageEmptyMessage,
          readonlyImageFullScreen, readonlyImageTakenBy);
    }
    // getResourceName converts the ID to package:type/entry, so the message reads, for example,
    // Missing required view with ID: followed by a name ending in id/readonly_image_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
