/*
 * Binds the expandable-card inner layout: a LinearLayout root holding RelativeLayout sections for
 * address, email and phone, header and value TextViews for customer address, email and phone,
 * TextViews for box, item and room amounts, and an open-job Button. Both inflate overloads end in
 * bind, which resolves all thirteen child views in alphabetical order of their field names and
 * either builds the binding through the private constructor or throws a NullPointerException
 * naming the first ID not found. The binding keeps no state beyond these final references.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

/**
 * {@link ViewBinding} for {@code inner_view_expandable_cardview.xml}.
 */
@SuppressWarnings("ALL")
public final class InnerViewExpandableCardviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each section field is typed RelativeLayout; a view under that ID of another type makes bind
   * throw ClassCastException rather than the NullPointerException used for absent views.
   */
  @NonNull
  public final RelativeLayout addressSection;

  @NonNull
  public final TextView boxAmount;

  @NonNull
  public final TextView customerAddress;

  @NonNull
  public final TextView customerAddressHeader;

  @NonNull
  public final TextView customerEmail;

  @NonNull
  public final TextView customerEmailHeader;

  @NonNull
  public final TextView customerPhone;

  @NonNull
  public final TextView customerPhoneHeader;

  @NonNull
  public final RelativeLayout emailSection;

  @NonNull
  public final TextView itemAmount;

  @NonNull
  public final Button openJobBtn;

  @NonNull
  public final RelativeLayout phoneSection;

  @NonNull
  public final TextView roomAmount;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind, and each one is stored
   * unchanged in the matching final field.
   */
  private InnerViewExpandableCardviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addressSection, @NonNull TextView boxAmount,
      @NonNull TextView customerAddress, @NonNull TextView customerAddressHeader,
      @NonNull TextView customerEmail, @NonNull TextView customerEmailHeader,
      @NonNull TextView customerPhone, @NonNull TextView customerPhoneHeader,
      @NonNull RelativeLayout emailSection, @NonNull TextView itemAmount,
      @NonNull Button openJobBtn, @NonNull RelativeLayout phoneSection,
      @NonNull TextView roomAmount) {
    this.rootView = rootView;
    this.addressSection = addressSection;
    this.boxAmount = boxAmount;
    this.customerAddress = customerAddress;
    this.customerAddressHeader = customerAddressHeader;
    this.customerEmail = customerEmail;
    this.customerEmailHeader = customerEmailHeader;
    this.customerPhone = customerPhone;
    this.customerPhoneHeader = customerPhoneHeader;
    this.emailSection = emailSection;
    this.itemAmount = itemAmount;
    this.openJobBtn = openJobBtn;
    this.phoneSection = phoneSection;
    this.roomAmount = roomAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerViewExpandableCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerViewExpandableCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated LinearLayout rather than the
    // parent; addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.inner_view_expandable_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerViewExpandableCardviewBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirteen steps sets id before its lookup, so the first null breaks out with id
    // still naming that view, and later views are never searched.
    missingId: {
      id = R.id.address_section;
      RelativeLayout addressSection = rootView.findViewById(id);
      if (addressSection == null) {
        break missingId;
      }

      id = R.id.box_amount;
      TextView boxAmount = rootView.findViewById(id);
      if (boxAmount == null) {
        break missingId;
      }

      id = R.id.customer_address;
      TextView customerAddress = rootView.findViewById(id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.customer_address_header;
      TextView customerAddressHeader = rootView.findViewById(id);
      if (customerAddressHeader == null) {
        break missingId;
      }

      id = R.id.customer_email;
      TextView customerEmail = rootView.findViewById(id);
      if (customerEmail == null) {
        break missingId;
      }

      id = R.id.customer_email_header;
      TextView customerEmailHeader = rootView.findViewById(id);
      if (customerEmailHeader == null) {
        break missingId;
      }

      id = R.id.customer_phone;
      TextView customerPhone = rootView.findViewById(id);
      if (customerPhone == null) {
        break missingId;
      }

      id = R.id.customer_phone_header;
      TextView customerPhoneHeader = rootView.findViewById(id);
      if (customerPhoneHeader == null) {
        break missingId;
      }

      id = R.id.email_section;
      RelativeLayout emailSection = rootView.findViewById(id);
      if (emailSection == null) {
        break missingId;
      }

      // Example: if every view up to email_section is present but item_amount is missing, the
      // break skips open_job_btn, phone_section and room_amount, and the thrown message ends with
      // the resource name for id/item_amount.
      id = R.id.item_amount;
      TextView itemAmount = rootView.findViewById(id);
      if (itemAmount == null) {
        break missingId;
      }

      id = R.id.open_job_btn;
      Button openJobBtn = rootView.findViewById(id);
      if (openJobBtn == null) {
        break missingId;
      }

      id = R.id.phone_section;
      RelativeLayout phoneSection = rootView.findViewById(id);
      if (phoneSection == null) {
        break missingId;
      }

      id = R.id.room_amount;
      TextView roomAmount = rootView.findViewById(id);
      if (roomAmount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views; the cast requires rootView
      // itself to be a LinearLayout.
      return new InnerViewExpandableCardviewBinding((LinearLayout) rootView, addressSection,
          boxAmount, customerAddress, customerAddressHeader, customerEmail, customerEmailHeader,
          customerPhone, customerPhoneHeader, emailSection, itemAmount, openJobBtn, phoneSection,
          roomAmount);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message shows
    // a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
