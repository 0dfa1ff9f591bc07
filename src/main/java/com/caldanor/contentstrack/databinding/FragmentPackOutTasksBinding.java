/*
 * Binds the pack-out tasks layout, a RelativeLayout root holding a sync FloatingActionButton and
 * the task RecyclerView. Both inflate overloads route through bind. A tree inflated elsewhere and
 * one inflated here therefore go through the same checks and yield the same binding.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.caldanor.contentstrack.R;

public final class FragmentPackOutTasksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton packOutSyncButton;

  @NonNull
  public final RecyclerView taskList;

  private FragmentPackOutTasksBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton packOutSyncButton, @NonNull RecyclerView taskList) {
    this.rootView = rootView;
    this.packOutSyncButton = packOutSyncButton;
    this.taskList = taskList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackOutTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackOutTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives the root layout params from the parent without adding it.
    // The addView call below then attaches it once and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pack_out_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackOutTasksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The button is looked up before the list, so a layout missing both reports
    // pack_out_sync_button.
    missingId: {
      id = R.id.pack_out_sync_button;
      FloatingActionButton packOutSyncButton = rootView.findViewById(id);
      if (packOutSyncButton == null) {
        break missingId;
      }

      id = R.id.task_list;
      RecyclerView taskList = rootView.findViewById(id);
      if (taskList == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a RelativeLayout for the cast
      // to hold.
      return new FragmentPackOutTasksBinding((RelativeLayout) rootView, packOutSyncButton, taskList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
