/*
 * Entry form for looking up an item or box by ID. The ID is typed, or scanned with the barcode
 * activity, and is then sent as a local broadcast named "item_lookup_request" that carries the
 * value under "Barcode". The parent screen reports back through the IEntryFragment methods: it
 * clears the field on success, shows a snackbar on error, and disables the inputs while a request
 * runs. The station list callback does nothing here.
 */
package com.caldanor.contentstrack.stations;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.barcode.BarcodeActivity;
import com.caldanor.contentstrack.model.Container;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.widget.ClearableEditText;

import java.util.HashMap;

public class ItemLookupEntryFragment extends Fragment implements IEntryFragment, View.OnClickListener, TextView.OnEditorActionListener {
    private static final String PAGE_ITEM_LOOKUP = "Item Lookup";

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so that only
     * the scanner's reply fills the ID field.
     */
    private static final int ITEM_BOX_ID_BARCODE_REQUEST = 3;

    private ClearableEditText _itemBoxIdEditText;
    private View _itemBoxIdBarcodeButton;
    private Button _retrieveButton;

    public ItemLookupEntryFragment() {
    }

    /**
     * Returns the raw field text even when it is empty; on empty text it also flags the field, so
     * callers only need an emptiness check to abort.
     */
    private String getItemBoxId() {
        String itemBoxId = _itemBoxIdEditText.getText().toString();

        if (TextUtils.isEmpty(itemBoxId))
            _itemBoxIdEditText.setError(getString(R.string.id_is_required));

        return itemBoxId;

    }

    private void getViews(View view) {
        _itemBoxIdEditText = view.findViewById(R.id.item_box_id);
        _itemBoxIdEditText.setOnEditorActionListener(this);
        _itemBoxIdBarcodeButton = view.findViewById(R.id.item_box_id_scan_btn);
        _itemBoxIdBarcodeButton.setOnClickListener(this);
        _retrieveButton = view.findViewById(R.id.retrieve_details);
        _retrieveButton.setOnClickListener(this);
    }

    /**
     * Validation runs before the activity check, so an empty ID flags the field even when
     * detached; nothing is broadcast unless the activity exists and the ID is non-empty.
     */
    private void retrieveDetails() {
        String itemBoxId = getItemBoxId();
        FragmentActivity activity = getActivity();

        if (activity != null && !TextUtils.isEmpty(itemBoxId)) {

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            Intent intent = new Intent("item_lookup_request");
            intent.putExtra("Barcode", itemBoxId);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    private void startBarcodeActivity() {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, BarcodeActivity.class);
            startActivityForResult(intent, ITEM_BOX_ID_BARCODE_REQUEST);
        }
    }

    /**
     * The parent calls this after a successful lookup, so on an error the field still holds the ID
     * that was looked up.
     */
    @Override
    public void clearLastBarcode() {
        _itemBoxIdEditText.getText().clear();
    }

    /**
     * This form has no station picker, so station list results have nothing to fill.
     */
    @Override
    public void loadGetStationsListResult(HashMap<String, Container> nameBarcodeStationMap, NetworkResponse<Container[]> result) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code isn't checked, so any reply that carries data fills the field; a missing
        // "barcode" extra leaves it empty, and retrieveDetails then flags it as required instead
        // of sending.
        if (requestCode == ITEM_BOX_ID_BARCODE_REQUEST && data != null) {
            String barcode = data.getStringExtra("barcode");
            _itemBoxIdEditText.setText(barcode);
            retrieveDetails();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_details:
                retrieveDetails();
                break;
            case R.id.item_box_id_scan_btn:
                startBarcodeActivity();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_lookup_entry, container, false);
        getViews(view);
        return view;
    }

    /**
     * Any editor action starts a lookup and is reported as consumed, whatever actionId or event it
     * carries.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        retrieveDetails();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_ITEM_LOOKUP);
    }

    /**
     * The parent passes false while a request runs and true once its result arrives, which keeps a
     * second lookup from being sent meanwhile.
     */
    @Override
    public void setUserInputEnabled(boolean enabled) {
        _itemBoxIdEditText.setEnabled(enabled);
        _itemBoxIdBarcodeButton.setEnabled(enabled);
        _retrieveButton.setEnabled(enabled);
    }

    /**
     * Does nothing once the view is gone. The not-found message takes the current field text as
     * its format argument, so looking up "B123" shows a message naming "B123".
     */
    @Override
    public void showStationRetrieveDetailError(NetworkResponse result) {
        View view = getView();

        if (view != null) {
            int responseMessageRes = StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(result);
            String responseMessage;

            if (responseMessageRes == R.string.id_barcode_not_found) {
                responseMessage = getString(responseMessageRes, _itemBoxIdEditText.getText().toString());
            } else {
                responseMessage = getString(responseMessageRes);
            }

            Snackbar.make(view, responseMessage, Snackbar.LENGTH_LONG).show();
        }
    }
}
