/*
 * Binds the reports screen: a RelativeLayout root with a pull-to-refresh SwipeRefreshLayout, the
 * reports RecyclerView and an included error card. The error card is wrapped in its own
 * ErrorCardBinding, so callers reach its views through reportsErrorLayout rather than directly.
 * bind checks the three ids in order and throws on the first one that is missing.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class FragmentReportsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view; its root is the view found under reports_error_layout.
   */
  @NonNull
  public final ErrorCardBinding reportsErrorLayout;

  @NonNull
  public final RecyclerView reportsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout reportsRefreshLayout;

  private FragmentReportsBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorCardBinding reportsErrorLayout, @NonNull RecyclerView reportsRecyclerView,
      @NonNull SwipeRefreshLayout reportsRefreshLayout) {
    this.rootView = rootView;
    this.reportsErrorLayout = reportsErrorLayout;
    this.reportsRecyclerView = reportsRecyclerView;
    this.reportsRefreshLayout = reportsRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below. A null parent is valid only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.reports_error_layout;
      View reportsErrorLayout = rootView.findViewById(id);
      if (reportsErrorLayout == null) {
        break missingId;
      }
      // The included view is bound before the remaining lookups. Any exception from
      // ErrorCardBinding.bind therefore propagates before a missing recycler or refresh layout is
      // detected.
      ErrorCardBinding binding_reportsErrorLayout = ErrorCardBinding.bind(reportsErrorLayout);

      id = R.id.reports_recycler_view;
      RecyclerView reportsRecyclerView = rootView.findViewById(id);
      if (reportsRecyclerView == null) {
        break missingId;
      }

      id = R.id.reports_refresh_layout;
      SwipeRefreshLayout reportsRefreshLayout = rootView.findViewById(id);
      if (reportsRefreshLayout == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. The nested binding is passed in place of the raw
      // included view.
      return new FragmentReportsBinding((RelativeLayout) rootView, binding_reportsErrorLayout,
          reportsRecyclerView, reportsRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
