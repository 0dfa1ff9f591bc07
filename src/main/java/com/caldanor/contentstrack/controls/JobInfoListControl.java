/*
 * Compound layout that shows a job's code, customer name, phone, address and email in inflated
 * text views. Phone numbers of 7, 10 or 11 characters are reformatted into a dashed form with the
 * area part in parentheses. Address parts are joined into one line, with null parts shown as
 * empty.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.contentstrack.R;

public class JobInfoListControl extends LinearLayout {
	private TextView _jobCode;
	private TextView _customerName;
	private TextView _phone;
	private TextView _address;
	private TextView _email;
	
	public JobInfoListControl(Context context) {
		this(context, null);
	}
	
	public JobInfoListControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public JobInfoListControl(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout must be inflated into this view before findViews can locate its children.
		inflater.inflate(R.layout.control_list_job_info, this);
		
		findViews();
	}
	
	private String getDisplayString(String input) {
		return input == null ? "" : input;
	}
	
	private void findViews() {
		_jobCode = findViewById(R.id.job_info_job_code);
		_customerName = findViewById(R.id.job_info_customer_name);
		_phone = findViewById(R.id.job_info_phone);
		_address = findViewById(R.id.job_info_address);
		_email = findViewById(R.id.job_info_email);
	}
	
	/**
	 * Formats from the end of the string: the last seven characters become 123-4567, a length of
	 * ten adds the preceding three in parentheses, and a length of eleven also prefixes the first
	 * character. For example, 15551234567 gives 1(555)123-4567. Other lengths are returned
	 * unchanged, and null becomes empty.
	 */
	private String getFormattedPhone(String phone) {
		if (phone == null) {
			return "";
		}
		final int phoneLength = phone.length();
		if (phoneLength == 11 || phoneLength == 10 || phoneLength == 7) {
			String formatted = String.format(
				"%s-%s",
				phone.substring(phoneLength - 7, phoneLength - 4),
				phone.substring(phoneLength - 4, phoneLength)
			);
			if (phoneLength > 7) {
				formatted = String.format(
					"(%s)%s",
					phone.substring(phoneLength - 10, phoneLength - 7),
					formatted
				);
				if (phoneLength > 10) {
					formatted = phone.substring(0, 1) + formatted;
				}
			}
			phone = formatted;
		}
		
		return phone;
	}
	
	public void setJobCode(String code) {
		_jobCode.setText(code);
	}
	
	public void setCustomerName(String customerName) {
		_customerName.setText(customerName);
	}
	
	public void setPhone(String phone) {
		_phone.setText(getFormattedPhone(phone));
	}
	
	public void setEmail(String email) {
		_email.setText(email);
	}
	
	/**
	 * Nulls are swapped for empty strings because String.format would otherwise print the word
	 * null. Parts are joined with single spaces, with a double space before the zip.
	 */
	public void setAddress(String line1, String line2, String city, String zip) {
		line1 = getDisplayString(line1);
		line2 = getDisplayString(line2);
		city = getDisplayString(city);
		zip = getDisplayString(zip);
		_address.setText(String.format("%s %s %s  %s", line1, line2, city, zip));
	}
}
