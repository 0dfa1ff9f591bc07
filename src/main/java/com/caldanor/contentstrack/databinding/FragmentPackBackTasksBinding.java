/*
 * Binds the pack-back tasks screen: a RelativeLayout root with an empty-state TextView, a sync
 * FloatingActionButton from the getbase library and a RecyclerView of tasks. inflate builds the
 * tree and hands it to bind. bind looks up the three children in a fixed order and stops at the
 * first one not found. The binding holds no state beyond these view references.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.caldanor.contentstrack.R;

public final class FragmentPackBackTasksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView packBackEmptyView;

  @NonNull
  public final FloatingActionButton packBackSyncButton;

  @NonNull
  public final RecyclerView packBackTaskRecyclerView;

  private FragmentPackBackTasksBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView packBackEmptyView, @NonNull FloatingActionButton packBackSyncButton,
      @NonNull RecyclerView packBackTaskRecyclerView) {
    this.rootView = rootView;
    this.packBackEmptyView = packBackEmptyView;
    this.packBackSyncButton = packBackSyncButton;
    this.packBackTaskRecyclerView = packBackTaskRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackBackTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackBackTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by hand below, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_pack_back_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackBackTasksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: empty view, sync button, recycler view. If two are missing, the
    // exception names only the first, e.g. pack_back_empty_view when both it and the button are
    // absent.
    missingId: {
      id = R.id.pack_back_empty_view;
      TextView packBackEmptyView = rootView.findViewById(id);
      if (packBackEmptyView == null) {
        break missingId;
      }

      id = R.id.pack_back_sync_button;
      FloatingActionButton packBackSyncButton = rootView.findViewById(id);
      if (packBackSyncButton == null) {
        break missingId;
      }

      id = R.id.pack_back_task_recycler_view;
      RecyclerView packBackTaskRecyclerView = rootView.findViewById(id);
      if (packBackTaskRecyclerView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root is of
      // another type.
      return new FragmentPackBackTasksBinding((RelativeLayout) rootView, packBackEmptyView,
          packBackSyncButton, packBackTaskRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
