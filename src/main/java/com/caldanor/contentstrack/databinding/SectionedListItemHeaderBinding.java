/*
 * Wraps the sectioned_list_item_header layout: a LinearLayout root with a header TextView and a
 * detail TextView. The headerLayout field is the root itself, so getRoot and headerLayout return
 * the same object. inflate builds the tree and passes it to bind, and bind finds the two text
 * views by ID and throws naming the first one absent.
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

public final class SectionedListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerDetailTextView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerTextView;

  private SectionedListItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerDetailTextView, @NonNull LinearLayout headerLayout,
      @NonNull TextView headerTextView) {
    this.rootView = rootView;
    this.headerDetailTextView = headerDetailTextView;
    this.headerLayout = headerLayout;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionedListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionedListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation; the addView below attaches the root
    // when asked.
    View root = inflater.inflate(R.layout.sectioned_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionedListItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Only the two text views can take the missing-ID path; the root cast between them cannot
    // break out of the block.
    missingId: {
      id = R.id.headerDetailTextView;
      TextView headerDetailTextView = rootView.findViewById(id);
      if (headerDetailTextView == null) {
        break missingId;
      }

      // headerLayout sits between the two lookups to follow the field order; a root of another
      // class throws ClassCastException here, before headerTextView is searched.
      LinearLayout headerLayout = (LinearLayout) rootView;

      id = R.id.headerTextView;
      TextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      return new SectionedListItemHeaderBinding((LinearLayout) rootView, headerDetailTextView,
          headerLayout, headerTextView);
    }
    // The name comes from whichever of the two text-view IDs was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
