/*
 * Inflates the navigation drawer header layout and exposes the current user's email and name text
 * views. The root view is a NavigationDrawerUserView, and getRoot returns it with that type. bind
 * finds the email view, then the name view, and throws at the first one that is missing.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.navigation.NavigationDrawerUserView;

public final class NavigationViewHeaderBinding implements ViewBinding {
  @NonNull
  private final NavigationDrawerUserView rootView;

  @NonNull
  public final TextView currentUserEmail;

  @NonNull
  public final TextView currentUserName;

  private NavigationViewHeaderBinding(@NonNull NavigationDrawerUserView rootView,
      @NonNull TextView currentUserEmail, @NonNull TextView currentUserName) {
    this.rootView = rootView;
    this.currentUserEmail = currentUserEmail;
    this.currentUserName = currentUserName;
  }

  @Override
  @NonNull
  public NavigationDrawerUserView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after an unattached inflate, so a non-null parent is needed only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationViewHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Email is checked before name, so when both are missing the exception names
    // current_user_email.
    missingId: {
      id = R.id.current_user_email;
      TextView currentUserEmail = rootView.findViewById(id);
      if (currentUserEmail == null) {
        break missingId;
      }

      id = R.id.current_user_name;
      TextView currentUserName = rootView.findViewById(id);
      if (currentUserName == null) {
        break missingId;
      }

      // The root must be a NavigationDrawerUserView, or the cast throws ClassCastException.
      return new NavigationViewHeaderBinding((NavigationDrawerUserView) rootView, currentUserEmail,
          currentUserName);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
