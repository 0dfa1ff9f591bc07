/*
 * Holds direct references to the views of the error card layout so callers can reach them without
 * their own lookups. Either inflate overload creates the layout and hands the root to bind, which
 * finds each required child by id and builds the holder. A missing child stops binding with an
 * exception naming that id. The root is cast to LinearLayout and also serves as
 * reportsErrorLayout, so that field and the private root point at the same view.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.contentstrack.R;

public final class ErrorCardBinding {
  private final LinearLayout rootView;

  public final TextView errorCardDetails;

  public final View errorCardDivider;

  public final ImageView errorCardIcon;

  public final LinearLayout errorCardRetry;

  public final TextView errorCardTitle;

  public final LinearLayout reportsErrorLayout;

  private ErrorCardBinding(LinearLayout rootView, TextView errorCardDetails,
      View errorCardDivider, ImageView errorCardIcon,
      LinearLayout errorCardRetry, TextView errorCardTitle,
      LinearLayout reportsErrorLayout) {
    this.rootView = rootView;
    this.errorCardDetails = errorCardDetails;
    this.errorCardDivider = errorCardDivider;
    this.errorCardIcon = errorCardIcon;
    this.errorCardRetry = errorCardRetry;
    this.errorCardTitle = errorCardTitle;
    this.reportsErrorLayout = reportsErrorLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ErrorCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ErrorCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used only to resolve layout parameters, and
    // is attached afterwards if asked, so bind always receives the inflated root rather than the
    // parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.error_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorCardBinding bind(View rootView) {
    // id always holds the most recent lookup, so after a break it names the first view found
    // missing, in the order checked below; e.g. if error_card_details exists but
    // error_card_divider does not, the message names error_card_divider.
    int id;
    missingId: {
      id = R.id.error_card_details;
      TextView errorCardDetails = rootView.findViewById(id);
      if (errorCardDetails == null) {
        break missingId;
      }

      id = R.id.error_card_divider;
      View errorCardDivider = rootView.findViewById(id);
      if (errorCardDivider == null) {
        break missingId;
      }

      id = R.id.error_card_icon;
      ImageView errorCardIcon = rootView.findViewById(id);
      if (errorCardIcon == null) {
        break missingId;
      }

      id = R.id.error_card_retry;
      LinearLayout errorCardRetry = rootView.findViewById(id);
      if (errorCardRetry == null) {
        break missingId;
      }

      id = R.id.error_card_title;
      TextView errorCardTitle = rootView.findViewById(id);
      if (errorCardTitle == null) {
        break missingId;
      }

      // The root itself doubles as this field; a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-id error.
      LinearLayout reportsErrorLayout = (LinearLayout) rootView;

      return new ErrorCardBinding((LinearLayout) rootView, errorCardDetails, errorCardDivider,
          errorCardIcon, errorCardRetry, errorCardTitle, reportsErrorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
