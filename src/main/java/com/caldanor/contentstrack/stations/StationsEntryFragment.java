/*
 * Entry form for looking up an item or box at a chosen station. When the fragment resumes without
 * a station list, it asks for one by local broadcast; the answer fills an autocomplete, and the
 * typed station text is resolved through the same map. A lookup needs both a known station and a
 * non-empty item ID, and is broadcast with the ID and the station's GUID. Either field can be
 * filled by the barcode scanner, and scanning an item ID starts the lookup at once.
 */
package com.caldanor.contentstrack.stations;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.caldanor.contentstrack.widget.StationsAutoComplete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class StationsEntryFragment extends Fragment
        implements IEntryFragment, View.OnClickListener, TextView.OnEditorActionListener {
    private static final String PAGE_STATIONS = "Stations";

    /**
     * Separate request codes tell onActivityResult which field a scan belongs to.
     */
    private static final int STATION_ID_BARCODE_REQUEST = 2;
    private static final int ITEM_BOX_ID_BARCODE_REQUEST = 3;

    private StationsAutoComplete _stationsAutoComplete;
    private View _stationBarcodeButton;
    private ClearableEditText _itemBoxIdEditText;
    private View _itemBoxIdBarcodeButton;
    private Button _retrieveButton;

    /**
     * Maps the text shown in the autocomplete to its station. It stays null until a non-empty list
     * arrives, and onResume uses that null to decide whether to fetch, so an empty list is fetched
     * again on the next resume.
     */
    private HashMap<String, Container> _nameBarcodeToStation;

    public StationsEntryFragment() {
    }

    private String getItemBoxId() {
        String itemBoxId = _itemBoxIdEditText.getText().toString();

        if (TextUtils.isEmpty(itemBoxId))
            _itemBoxIdEditText.setError(getString(R.string.id_is_required));

        return itemBoxId;

    }

    /**
     * Returns null in three cases: empty text (flagged as required), text not in the map (flagged
     * as invalid), or no list loaded yet (no flag). For example, typing "Dock 4" when no key
     * matches flags the field and returns null.
     */
    private Container getStation() {
        Container station = null;
        String stationId = _stationsAutoComplete.getText().toString();

        if (!TextUtils.isEmpty(stationId)) {
            if (_nameBarcodeToStation != null) {
                station = _nameBarcodeToStation.get(stationId);

                if (station == null)
                    _stationsAutoComplete.setError(getString(R.string.station_is_invalid));
            }
        } else {
            _stationsAutoComplete.setError(getString(R.string.station_is_required));
        }

        return station;
    }

    /**
     * Sends the request without extras; the answer comes back through loadGetStationsListResult.
     */
    private void getStationList() {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            Intent intent = new Intent("stations_get_list_request");
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    private void getViews(View view) {
        _stationsAutoComplete = view.findViewById(R.id.station_id);
        _stationsAutoComplete.setOnClickListener(this);
        _itemBoxIdEditText = view.findViewById(R.id.item_box_id);
        _itemBoxIdEditText.setOnEditorActionListener(this);
        _stationBarcodeButton = view.findViewById(R.id.station_id_scan_btn);
        _stationBarcodeButton.setOnClickListener(this);
        _itemBoxIdBarcodeButton = view.findViewById(R.id.item_box_id_scan_btn);
        _itemBoxIdBarcodeButton.setOnClickListener(this);
        _retrieveButton = view.findViewById(R.id.retrieve_details);
        _retrieveButton.setOnClickListener(this);
    }

    /**
     * Both getters run before the check, so an empty station and an empty ID flag both fields at
     * once.
     */
    private void retrieveDetails() {
        Container station = getStation();
        String itemBoxId = getItemBoxId();
        FragmentActivity activity = getActivity();

        if (activity != null && station != null && !TextUtils.isEmpty(itemBoxId)) {

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            Intent intent = new Intent("stations_retrieve_details_request");
            intent.putExtra("Barcode", itemBoxId);
            // The station is sent by its GUID, not by the text the user typed.
            intent.putExtra("ContainerId", station.getGuid());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Ignored when the list is null or the view or activity is gone. Names are sorted so the
     * dropdown lists them alphabetically, and the dropdown opens 500 ms later through the view's
     * message queue.
     */
    private void setStationsAdapter(HashMap<String, Container> stations) {
        FragmentActivity activity = getActivity();

        if (stations != null && _stationsAutoComplete != null && activity != null) {
            _nameBarcodeToStation = stations;

            ArrayList<String> stationNames = new ArrayList<>(stations.keySet());
            Collections.sort(stationNames);
            String[] stationNamesArr = new String[stationNames.size()];
            stationNames.toArray(stationNamesArr);

            ArrayAdapter<String> stationNameAdapter = new ArrayAdapter<>(
                    activity, android.R.layout.simple_spinner_dropdown_item, stationNamesArr);
            _stationsAutoComplete.setAdapter(stationNameAdapter);
            _stationsAutoComplete.postDelayed(() -> _stationsAutoComplete.openAutoCompleteDropDown(), 500);
        }
    }

    /**
     * An indefinite snackbar stays until it is dismissed or replaced.
     */
    private void showNoStationsMessage() {
        View view = getView();

        if (view != null) {
            Snackbar
                    .make(view, getString(R.string.no_stations_found), Snackbar.LENGTH_INDEFINITE)
                    .show();
        }
    }

    /**
     * The error text is placed into the retry message, and the retry action re-sends the list
     * request, whose success then fills the adapter.
     */
    private void showStationSyncError(NetworkResponse result) {
        View view = getView();

        if (view != null) {
            int networkErrorRes = StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(result);
            String networkError = getString(networkErrorRes);
            String retrySyncMessage = getString(R.string.tap_to_retry_stations_download, networkError);

            Snackbar
                    .make(view, retrySyncMessage, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.retry, v -> getStationList())
                    .show();
        }
    }

    private void startBarcodeActivity(int requestCode) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, BarcodeActivity.class);
            startActivityForResult(intent, requestCode);
        }
    }


    @Override
    public void clearLastBarcode() {
        _itemBoxIdEditText.getText().clear();
    }

    /**
     * A success with a null map does nothing, a success with an empty map shows the no-stations
     * message, and any non-Success response shows the retry snackbar.
     */
    @Override
    public void loadGetStationsListResult(HashMap<String, Container> nameBarcodeStationMap, NetworkResponse<Container[]> result) {
        if (result instanceof NetworkResponse.Success) {
            if (nameBarcodeStationMap != null) {
                if (nameBarcodeStationMap.size() > 0)
                    setStationsAdapter(nameBarcodeStationMap);
                else
                    showNoStationsMessage();
            }
        } else {
            showStationSyncError(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code isn't checked and an empty barcode is ignored. A scanned station only
        // fills the text and is resolved later by getStation, while a scanned item ID starts the
        // lookup straight away.
        if (data != null) {

            String barcode = data.getStringExtra("barcode");

            if (!TextUtils.isEmpty(barcode)) {
                switch (requestCode) {
                    case STATION_ID_BARCODE_REQUEST:
                        _stationsAutoComplete.setText(barcode);
                        break;
                    case ITEM_BOX_ID_BARCODE_REQUEST:
                        _itemBoxIdEditText.setText(barcode);
                        retrieveDetails();
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the station field opens its dropdown instead of waiting for typed text.
            case R.id.station_id:
                _stationsAutoComplete.openAutoCompleteDropDown();
                break;
            case R.id.station_id_scan_btn:
                startBarcodeActivity(STATION_ID_BARCODE_REQUEST);
                break;
            case R.id.item_box_id_scan_btn:
                startBarcodeActivity(ITEM_BOX_ID_BARCODE_REQUEST);
                break;
            case R.id.retrieve_details:
                retrieveDetails();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stations_entry, container, false);
        getViews(view);
        return view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        retrieveDetails();
        return true;
    }

    /**
     * Runs on every resume: with no list it fetches one, otherwise it re-attaches the adapter to
     * the current views and reopens the dropdown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (_nameBarcodeToStation == null)
            getStationList();
        else
            setStationsAdapter(_nameBarcodeToStation);
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_STATIONS);
    }

    /**
     * Locks the station inputs as well as the item inputs, so neither can change while a request
     * runs.
     */
    @Override
    public void setUserInputEnabled(boolean enabled) {
        _stationsAutoComplete.setEnabled(enabled);
        _stationBarcodeButton.setEnabled(enabled);
        _itemBoxIdEditText.setEnabled(enabled);
        _itemBoxIdBarcodeButton.setEnabled(enabled);
        _retrieveButton.setEnabled(enabled);
    }

    /**
     * Same handling as the item lookup form; the not-found message names the text currently in the
     * item ID field.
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
