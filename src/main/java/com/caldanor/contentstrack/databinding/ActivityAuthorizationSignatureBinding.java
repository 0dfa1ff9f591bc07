/*
 * Binds the activity_authorization_signature layout to typed references: a toolbar through
 * ToolbarBinding, a customer-name field with its input layout, a clear button, a frame layout, a
 * SignatureView and a text view. Both inflate overloads inflate the layout and pass its root to
 * bind, and bind can also take a root built elsewhere. bind looks up the seven views in a fixed
 * order and stops at the first one absent, so any binding it returns has all of them set.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.SignatureView;
import com.caldanor.contentstrack.widget.ClearableEditText;

public final class ActivityAuthorizationSignatureBinding {
  /**
   * Private and reached only through getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds what ToolbarBinding.bind returned for the auth_sign_toolbar view, not that view itself.
   */
  @NonNull
  public final ToolbarBinding authSignToolbar;

  @NonNull
  public final ClearableEditText authorizationCustomerNameField;

  @NonNull
  public final TextInputLayout authorizationCustomerNameInputLayout;

  @NonNull
  public final Button clearSignatureButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityAuthorizationSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding authSignToolbar,
      @NonNull ClearableEditText authorizationCustomerNameField,
      @NonNull TextInputLayout authorizationCustomerNameInputLayout,
      @NonNull Button clearSignatureButton, @NonNull FrameLayout frameLayout,
      @NonNull SignatureView signatureView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.authSignToolbar = authSignToolbar;
    this.authorizationCustomerNameField = authorizationCustomerNameField;
    this.authorizationCustomerNameInputLayout = authorizationCustomerNameInputLayout;
    this.clearSignatureButton = clearSignatureButton;
    this.frameLayout = frameLayout;
    this.signatureView = signatureView;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizationSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizationSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is asked for: the parent only supplies layout params,
    // and addView below does the attaching; with attachToParent true, a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_authorization_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizationSignatureBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // missing; if clearSignatureButton were the first absent view, the message would name that
    // resource.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below, so only a full pass of every check reaches the constructor.
    missingId: {
      id = R.id.auth_sign_toolbar;
      View authSignToolbar = rootView.findViewById(id);
      if (authSignToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_authSignToolbar = ToolbarBinding.bind(authSignToolbar);

      id = R.id.authorization_customer_name_field;
      ClearableEditText authorizationCustomerNameField = rootView.findViewById(id);
      if (authorizationCustomerNameField == null) {
        break missingId;
      }

      id = R.id.authorization_customer_name_input_layout;
      TextInputLayout authorizationCustomerNameInputLayout = rootView.findViewById(id);
      if (authorizationCustomerNameInputLayout == null) {
        break missingId;
      }

      id = R.id.clearSignatureButton;
      Button clearSignatureButton = rootView.findViewById(id);
      if (clearSignatureButton == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.signatureView;
      SignatureView signatureView = rootView.findViewById(id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and that is checked
      // only after all seven lookups succeed.
      return new ActivityAuthorizationSignatureBinding((LinearLayout) rootView, binding_authSignToolbar,
          authorizationCustomerNameField, authorizationCustomerNameInputLayout, clearSignatureButton,
          frameLayout, signatureView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
