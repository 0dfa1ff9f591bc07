/*
 * Hosts the barcode scanner screen: it sets up the toolbar with an up arrow and an optional title
 * taken from the launching intent, and decides what result to leave when the user navigates up.
 * The scan mode is read from the same intent extra the fragment reads, so the two always agree.
 */
package com.caldanor.contentstrack.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;

/**
 * Activity hosting the barcode scanner.
 * 1) Single scan: the barcode is returned to the calling activity (no continuous parameter).
 * 2) Continuous scan: several barcodes are collected while the user scans (continuous parameter true).
 */
public class BarcodeActivity extends BaseUserSessionActivity {
    /**
     * Intent extra key for the toolbar title; when it is missing or empty the action bar keeps its
     * default title.
     */
    public final static String TITLE = "Title";

    /**
     * Missing extra means single-scan mode.
     */
    private boolean isContinuousScanMode() {
        return getIntent().getBooleanExtra(BarcodeFragment.CONTINUOUS_KEY, false);
    }

    private void setTitle(androidx.appcompat.app.ActionBar actionBar) {
        String title = getIntent().getStringExtra(TITLE);
        if(!TextUtils.isEmpty(title)){
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_barcode);

        Toolbar toolbar = findViewById(R.id.barcode_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar can return null, in which case neither the title nor the up arrow is
        // set.
        if (actionBar != null) {
            setTitle(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Intent intent = new Intent();
            // In continuous mode no cancel is set, so the RESULT_OK the fragment set with the
            // collected list stays the result when the activity finishes; in single mode going up
            // before a scan reports a cancel.
            if (! isContinuousScanMode()) {
                setResult(Activity.RESULT_CANCELED, intent);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
