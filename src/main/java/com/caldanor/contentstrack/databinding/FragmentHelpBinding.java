/*
 * Wraps the fragment_help layout, whose only view is a WebView root, so both getRoot and
 * helpWebview return that one WebView.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class FragmentHelpBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView helpWebview;

  private FragmentHelpBinding(@NonNull WebView rootView, @NonNull WebView helpWebview) {
    this.rootView = rootView;
    this.helpWebview = helpWebview;
  }

  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so a null root is the only case checked, reported with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the inflated root to be a WebView; otherwise ClassCastException is thrown.
    WebView helpWebview = (WebView) rootView;

    return new FragmentHelpBinding((WebView) rootView, helpWebview);
  }
}
