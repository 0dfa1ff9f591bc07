/*
 * Wraps the task-images screen in an object with an app bar, a fragment holder and an included
 * toolbar binding. Its LinearLayout root also serves as the coordinator layout field. The inflate
 * overloads build the tree from R.layout.activity_pack_back_task_images and pass it to bind. bind
 * checks each child by id in order and throws with the name of the first missing one.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.caldanor.contentstrack.R;

public final class ActivityPackBackTaskImagesBinding implements ViewBinding {
  /**
   * This is the same object as packBackCoordinatorLayout, because bind passes the root into both
   * slots.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout packBackAppbar;

  @NonNull
  public final LinearLayout packBackCoordinatorLayout;

  @NonNull
  public final FrameLayout packBackTaskImageFragmentHolder;

  /**
   * Holds the included toolbar's own binding, not the toolbar view, so its inner views are reached
   * through this object.
   */
  @NonNull
  public final ToolbarBinding packBackTaskImageToolbar;

  private ActivityPackBackTaskImagesBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout packBackAppbar, @NonNull LinearLayout packBackCoordinatorLayout,
      @NonNull FrameLayout packBackTaskImageFragmentHolder,
      @NonNull ToolbarBinding packBackTaskImageToolbar) {
    this.rootView = rootView;
    this.packBackAppbar = packBackAppbar;
    this.packBackCoordinatorLayout = packBackCoordinatorLayout;
    this.packBackTaskImageFragmentHolder = packBackTaskImageFragmentHolder;
    this.packBackTaskImageToolbar = packBackTaskImageToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackBackTaskImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is not attached and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackBackTaskImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. Attaching is done by the branch
    // below.
    View root = inflater.inflate(R.layout.activity_pack_back_task_images, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackBackTaskImagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.pack_back_appbar;
      AppBarLayout packBackAppbar = rootView.findViewById(id);
      if (packBackAppbar == null) {
        break missingId;
      }

      // There is no id lookup here, because the root itself is the coordinator. Because this cast
      // comes before the fragment holder check, a root of the wrong type fails with
      // ClassCastException before any later missing view is reported.
      LinearLayout packBackCoordinatorLayout = (LinearLayout) rootView;

      id = R.id.pack_back_task_image_fragment_holder;
      FrameLayout packBackTaskImageFragmentHolder = rootView.findViewById(id);
      if (packBackTaskImageFragmentHolder == null) {
        break missingId;
      }

      id = R.id.pack_back_task_image_toolbar;
      View packBackTaskImageToolbar = rootView.findViewById(id);
      if (packBackTaskImageToolbar == null) {
        break missingId;
      }
      // The toolbar was already checked as a plain View, so a missing toolbar is reported by its
      // own id before its inner layout is bound.
      ToolbarBinding binding_packBackTaskImageToolbar = ToolbarBinding.bind(packBackTaskImageToolbar);

      return new ActivityPackBackTaskImagesBinding((LinearLayout) rootView, packBackAppbar,
          packBackCoordinatorLayout, packBackTaskImageFragmentHolder,
          binding_packBackTaskImageToolbar);
    }
    // Reached only by a break. The id last assigned names the view that failed, e.g.
    // pack_back_task_image_fragment_holder when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
