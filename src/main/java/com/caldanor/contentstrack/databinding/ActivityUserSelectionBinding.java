/*
 * Gives typed access to the user selection screen's views: a close image, a list, a toolbar and a
 * swipe-to-refresh container under a LinearLayout root. inflate builds the activity_user_selection
 * tree and passes it to bind. bind resolves the four views by id in a fixed order. The first id
 * that finds no view is turned into its resource name and thrown in a NullPointerException, so a
 * returned binding never holds a null field.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivityUserSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView userSelectionClose;

  @NonNull
  public final RecyclerView userSelectionList;

  @NonNull
  public final Toolbar userSelectionToolbar;

  /**
   * The refresh container, found by its own id like the other views; bind does not check whether
   * the list sits inside it.
   */
  @NonNull
  public final SwipeRefreshLayout usersRefreshLayout;

  private ActivityUserSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView userSelectionClose, @NonNull RecyclerView userSelectionList,
      @NonNull Toolbar userSelectionToolbar, @NonNull SwipeRefreshLayout usersRefreshLayout) {
    this.rootView = rootView;
    this.userSelectionClose = userSelectionClose;
    this.userSelectionList = userSelectionList;
    this.userSelectionToolbar = userSelectionToolbar;
    this.usersRefreshLayout = usersRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent, when given, only supplies layout params. With
    // attachToParent true it must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_user_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The order of lookups decides which id is reported when several are absent. If
    // user_selection_close and user_selection_list are both missing, the first break leaves id at
    // R.id.user_selection_close and only that name appears.
    missingId: {
      id = R.id.user_selection_close;
      ImageView userSelectionClose = rootView.findViewById(id);
      if (userSelectionClose == null) {
        break missingId;
      }

      id = R.id.user_selection_list;
      RecyclerView userSelectionList = rootView.findViewById(id);
      if (userSelectionList == null) {
        break missingId;
      }

      id = R.id.user_selection_toolbar;
      Toolbar userSelectionToolbar = rootView.findViewById(id);
      if (userSelectionToolbar == null) {
        break missingId;
      }

      id = R.id.users_refresh_layout;
      SwipeRefreshLayout usersRefreshLayout = rootView.findViewById(id);
      if (usersRefreshLayout == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; reaching here means all four lookups succeeded.
      return new ActivityUserSelectionBinding((LinearLayout) rootView, userSelectionClose,
          userSelectionList, userSelectionToolbar, usersRefreshLayout);
    }
    // Builds the message from the resource name of whichever id was being looked up at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
