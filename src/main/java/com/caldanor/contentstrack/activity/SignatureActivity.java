/*
 * Collects a customer name and a drawn signature, then returns them to the caller as a Base64 PNG
 * string plus the trimmed name. onCreate sets up the toolbar, the orientation, a reduced window on
 * non-phones and a prefilled name. The save menu action runs save, which checks the name first and
 * then the signature before setting the result and finishing. The clear button goes through
 * onClick to wipe the signature view, and the up button finishes without setting a result.
 */
package com.caldanor.contentstrack.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.DeviceInfo;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.controls.SignatureView;

import java.io.ByteArrayOutputStream;

public class SignatureActivity extends BaseUserSessionActivity implements View.OnClickListener {

	public static final String Base64ImageKey = "Base64Image";
	public static final String CUSTOMER_NAME = "CustomerName";

	/**
	 * This is the result code for a successful save. Its value 1 equals
	 * Activity.RESULT_FIRST_USER, so callers must check for this code and not for RESULT_OK.
	 */
	public static final int SavedImage = 1;

	private SignatureView _signatureView;
	private EditText _customerNameEditText;

	/**
	 * Checks run in order. An empty trimmed name shows a field error and stops before the
	 * signature is read. A null bitmap from the signature view shows an alert instead. Only when
	 * both checks pass is the result set and the activity finished.
	 */
	private void save() {
		String customerName = _customerNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(customerName)) {
			_customerNameEditText.setError(getString(R.string.required_field));
			return;
		}

		Bitmap signatureBitmap = _signatureView.save();

		if (signatureBitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so Bitmap.compress ignores the quality argument of 50 here.
			signatureBitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
			byte[] b = baos.toByteArray();
			// Base64.DEFAULT inserts line breaks into the encoded string, and android.util.Base64
			// accepts them when decoding.
			String base64Image = Base64.encodeToString(b, Base64.DEFAULT);

			Intent returnIntent = new Intent();
			returnIntent.putExtra(Base64ImageKey, base64Image);
			returnIntent.putExtra(CUSTOMER_NAME, customerName);

			setResult(SavedImage, returnIntent);

			FirebaseAnalytics.INSTANCE.logEvent("AUTHORIZATION_SIGNED");
			finish();
		} else {
			showSignatureRequiredAlert();
		}
	}

	/**
	 * Sizes the window to 95% of the display width and 85% of its height and dims what lies behind
	 * it. For example, a 1280x800 display gives a 1216x680 window, and the int cast drops any
	 * fraction.
	 */
	private void setupWindowSize() {
		Point size = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(size);

		int height = (int)(size.y * 0.85);
		int width = (int)(size.x * 0.95);
		getWindow().setLayout(width, height);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 1;
		layoutParams.dimAmount = 0.5f;

		getWindow().setAttributes(layoutParams);
	}
	private void showSignatureRequiredAlert() {
		final androidx.appcompat.app.AlertDialog.Builder builderAlert = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppAltAlertDialogTheme);

		builderAlert.setIconAttribute(android.R.attr.alertDialogIcon);

		builderAlert.setMessage(getString(R.string.signature_required));
		builderAlert.setPositiveButton(R.string.ok, (dialog, which) -> {

		});

		builderAlert.show();
	}

	@Override
	public void onClick(View v) {
		_signatureView.clear();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_authorization_signature);

		Toolbar toolbar = findViewById(R.id.auth_sign_toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cancel);

		// On Android 8.0 the orientation is left unspecified; elsewhere it is locked to landscape
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		setTitle(R.string.sign);

		// Phones keep the layout's own size; only other devices get the reduced, dimmed window.
		if (!DeviceInfo.INSTANCE.isPhone(this)) {
			setupWindowSize();
		}
		// Stops a tap outside the window from closing the activity without a result.
		setFinishOnTouchOutside(false);


		Button b = findViewById(R.id.clearSignatureButton);
		_signatureView = findViewById(R.id.signatureView);
		_customerNameEditText = findViewById(R.id.authorization_customer_name_field);

		String customerName = getIntent().getStringExtra(CUSTOMER_NAME);
		_customerNameEditText.setText(customerName);

		// Puts the cursor after a prefilled name; the step is skipped when the extra is absent, so
		// length() is never called on null.
		if (customerName != null) {
			_customerNameEditText.setSelection(customerName.length());
		}

		b.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.authorization_signature, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			// Finishing here sets no result, so the caller receives RESULT_CANCELED with no data.
			case android.R.id.home:
				finish();
				return true;

			// save may return without finishing when a check fails, which leaves the activity
			// open; the menu item counts as handled either way.
			case R.id.action_save:
				save();

				return true;

			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}
}
