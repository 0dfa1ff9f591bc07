/*
 * Binds a task row with nine child views: text counts, two progress bars, two images and a
 * JobInfoListControl. Inflate builds the row detached, optionally adds it to a parent, and hands
 * the root to bind. Bind resolves each id in a fixed order and throws on the first one missing, so
 * a returned binding always has every field set. The root is kept as a plain View with no cast, so
 * the layout's root class can change without breaking bind.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.JobInfoListControl;

public final class TaskListItemBinding implements ViewBinding {
  /**
   * Untyped root, since bind applies no cast to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView attachmentUploadCount;

  @NonNull
  public final ProgressBar attachmentUploadProgress;

  @NonNull
  public final TextView boxCountTaskListItem;

  @NonNull
  public final ImageView imageTaskListItem;

  @NonNull
  public final TextView itemCountTaskListItem;

  @NonNull
  public final JobInfoListControl jobInfoTaskListItem;

  @NonNull
  public final TextView roomCountTaskListItem;

  @NonNull
  public final ImageView taskStateImage;

  @NonNull
  public final ProgressBar uploadSpinner;

  private TaskListItemBinding(@NonNull View rootView, @NonNull TextView attachmentUploadCount,
      @NonNull ProgressBar attachmentUploadProgress, @NonNull TextView boxCountTaskListItem,
      @NonNull ImageView imageTaskListItem, @NonNull TextView itemCountTaskListItem,
      @NonNull JobInfoListControl jobInfoTaskListItem, @NonNull TextView roomCountTaskListItem,
      @NonNull ImageView taskStateImage, @NonNull ProgressBar uploadSpinner) {
    this.rootView = rootView;
    this.attachmentUploadCount = attachmentUploadCount;
    this.attachmentUploadProgress = attachmentUploadProgress;
    this.boxCountTaskListItem = boxCountTaskListItem;
    this.imageTaskListItem = imageTaskListItem;
    this.itemCountTaskListItem = itemCountTaskListItem;
    this.jobInfoTaskListItem = jobInfoTaskListItem;
    this.roomCountTaskListItem = roomCountTaskListItem;
    this.taskStateImage = taskStateImage;
    this.uploadSpinner = uploadSpinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a row with no parent, so its layout params take effect only once a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that root is the row itself; with attach set, LayoutInflater
    // would return the parent instead. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Nine checks in declaration order. For example, with both spinners missing, the message names
    // attachment_upload_progress because it comes before upload_spinner.
    missingId: {
      id = R.id.attachment_upload_count;
      TextView attachmentUploadCount = rootView.findViewById(id);
      if (attachmentUploadCount == null) {
        break missingId;
      }

      id = R.id.attachment_upload_progress;
      ProgressBar attachmentUploadProgress = rootView.findViewById(id);
      if (attachmentUploadProgress == null) {
        break missingId;
      }

      id = R.id.box_count_task_list_item;
      TextView boxCountTaskListItem = rootView.findViewById(id);
      if (boxCountTaskListItem == null) {
        break missingId;
      }

      id = R.id.image_task_list_item;
      ImageView imageTaskListItem = rootView.findViewById(id);
      if (imageTaskListItem == null) {
        break missingId;
      }

      id = R.id.item_count_task_list_item;
      TextView itemCountTaskListItem = rootView.findViewById(id);
      if (itemCountTaskListItem == null) {
        break missingId;
      }

      id = R.id.job_info_task_list_item;
      // findViewById is generic, so the result is assigned straight to the custom control type; a
      // view of another class under this id fails with ClassCastException at this assignment.
      JobInfoListControl jobInfoTaskListItem = rootView.findViewById(id);
      if (jobInfoTaskListItem == null) {
        break missingId;
      }

      id = R.id.room_count_task_list_item;
      TextView roomCountTaskListItem = rootView.findViewById(id);
      if (roomCountTaskListItem == null) {
        break missingId;
      }

      id = R.id.task_state_image;
      ImageView taskStateImage = rootView.findViewById(id);
      if (taskStateImage == null) {
        break missingId;
      }

      id = R.id.upload_spinner;
      ProgressBar uploadSpinner = rootView.findViewById(id);
      if (uploadSpinner == null) {
        break missingId;
      }

      // All nine lookups succeeded at this point, so every public field is non-null.
      return new TaskListItemBinding(rootView, attachmentUploadCount, attachmentUploadProgress,
          boxCountTaskListItem, imageTaskListItem, itemCountTaskListItem, jobInfoTaskListItem,
          roomCountTaskListItem, taskStateImage, uploadSpinner);
    }
    // The full name of the first absent id is put in the message; bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
