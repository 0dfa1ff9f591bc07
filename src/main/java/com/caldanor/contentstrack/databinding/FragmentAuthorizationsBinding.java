/*
 * Collects the views of the authorizations screen (a toolbar with a spinner, a text view and a
 * WebView) under a LinearLayout root. inflate creates the layout unattached and passes the root to
 * bind. bind checks each required child in order and returns the holder only when all four exist;
 * otherwise it throws naming the first absent id.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.R;

public final class FragmentAuthorizationsBinding {
  private final LinearLayout rootView;

  public final Spinner authSpinner;

  public final Toolbar authToolbar;

  public final TextView noAuthorizationsTextView;

  public final WebView webView;

  private FragmentAuthorizationsBinding(LinearLayout rootView,
      Spinner authSpinner, Toolbar authToolbar,
      TextView noAuthorizationsTextView, WebView webView) {
    this.rootView = rootView;
    this.authSpinner = authSpinner;
    this.authToolbar = authToolbar;
    this.noAuthorizationsTextView = noAuthorizationsTextView;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAuthorizationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAuthorizationsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards keeps bind working on the
    // inflated root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_authorizations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAuthorizationsBinding bind(View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, the exception below reports exactly
    // the view that was not found; e.g. a missing webView is reported only after the spinner,
    // toolbar and text view were all found.
    missingId: {
      id = R.id.auth_spinner;
      Spinner authSpinner = rootView.findViewById(id);
      if (authSpinner == null) {
        break missingId;
      }

      id = R.id.auth_toolbar;
      Toolbar authToolbar = rootView.findViewById(id);
      if (authToolbar == null) {
        break missingId;
      }

      id = R.id.noAuthorizationsTextView;
      TextView noAuthorizationsTextView = rootView.findViewById(id);
      if (noAuthorizationsTextView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException once every child
      // has been found.
      return new FragmentAuthorizationsBinding((LinearLayout) rootView, authSpinner, authToolbar,
          noAuthorizationsTextView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
