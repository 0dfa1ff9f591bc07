/*
 * Binds the tracking-history layout, a RelativeLayout holding an AmazingListView and a TextView,
 * and exposes both children as typed fields. Either inflate overload parses the layout and passes
 * the result to bind, which looks up the list first and the text view second and throws a
 * NullPointerException naming whichever is absent first.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.foound.widget.AmazingListView;
import com.caldanor.contentstrack.R;

/**
 * {@link ViewBinding} for {@code fragment_tracking_history.xml}.
 */
@SuppressWarnings("ALL")
public final class FragmentTrackingHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmazingListView amazingListview;

  @NonNull
  public final TextView emptyTextview;

  private FragmentTrackingHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AmazingListView amazingListview, @NonNull TextView emptyTextview) {
    this.rootView = rootView;
    this.amazingListview = amazingListview;
    this.emptyTextview = emptyTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so the returned root is the
    // inflated layout itself; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_tracking_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingHistoryBinding bind(@NonNull View rootView) {
    int id;
    // If amazing_listview is found but empty_textview is not, the break leaves id equal to
    // R.id.empty_textview, and the message is "Missing required view with ID: " followed by that
    // ID's package:id/empty_textview resource name.
    missingId: {
      id = R.id.amazing_listview;
      AmazingListView amazingListview = rootView.findViewById(id);
      if (amazingListview == null) {
        break missingId;
      }

      id = R.id.empty_textview;
      TextView emptyTextview = rootView.findViewById(id);
      if (emptyTextview == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a RelativeLayout, matching the type getRoot
      // returns.
      return new FragmentTrackingHistoryBinding((RelativeLayout) rootView, amazingListview,
          emptyTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
