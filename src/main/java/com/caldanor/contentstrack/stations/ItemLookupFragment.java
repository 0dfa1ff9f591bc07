/*
 * Hosts the item lookup screen: an entry form child, a result list child, a progress overlay and a
 * menu entry that opens the user account screen. Callers invoke onPreExecuteNetworkRequest before
 * a request, which shows the overlay, disables the form and, for lookups, empties the list. A
 * load...Result method then routes the response to the right child, re-enables input and hides the
 * overlay. Overlay visibility is saved and restored across recreation, and every child reference
 * is set in onCreateView, so the other methods need the view to exist.
 */
package com.caldanor.contentstrack.stations;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.Container;
import com.caldanor.contentstrack.model.web_api.StationRetrieveResponse;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.settings.MyAccountActivity;

import java.util.HashMap;

public class ItemLookupFragment extends Fragment {
    public static final String TAG = "ItemLookupFragment";

    /**
     * Bundle key for whether the overlay was showing, so a request still in flight keeps the
     * overlay visible after recreation.
     */
    private static final String PROGRESS_BAR_SHOWING_KEY = "PROGRESS_BAR_SHOWING_KEY";

    private View _progressBarLayout;
    private StationsListFragment _listFragment;
    private IEntryFragment _entryFragment;

    public ItemLookupFragment() {
    }

    public static ItemLookupFragment newInstance() {
        return new ItemLookupFragment();
    }

    /**
     * Needs onCreateView to have run, since _progressBarLayout is assigned there.
     */
    private void setProgressBarVisibility(boolean show) {
        _progressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showUserAccount() {
        Intent intent = new Intent(getContext(), MyAccountActivity.class);
        startActivity(intent);
    }

    /**
     * Unlocks input and hides the overlay whatever the outcome; the list decides what to do with a
     * failed deletion.
     */
    public void loadDeleteItemsResult(String[] barcodes, NetworkResponse<Void> result) {
        _listFragment.loadDeleteItemsResult(barcodes, result);
        _entryFragment.setUserInputEnabled(true);
        setProgressBarVisibility(false);
    }

    public void loadGetListResult(HashMap<String, Container> nameBarcodeStationMap, NetworkResponse<Container[]> result) {
        _entryFragment.loadGetStationsListResult(nameBarcodeStationMap, result);
        _entryFragment.setUserInputEnabled(true);
        setProgressBarVisibility(false);
    }

    /**
     * The list is replaced and the field cleared only for a success with non-null items. A success
     * with null items leaves the list as onPreExecuteNetworkRequest emptied it and keeps the typed
     * ID; a failure also keeps the ID and shows it in the error.
     */
    public void loadRetrieveDetailsResult(StationsListItem[] stationsListItems, NetworkResponse<StationRetrieveResponse> result) {
        if (result instanceof NetworkResponse.Success) {
            if (stationsListItems != null) {
                _listFragment.updateStationItems(stationsListItems);
                _entryFragment.clearLastBarcode();
            }
        } else {
            _entryFragment.showStationRetrieveDetailError(result);
        }

        _entryFragment.setUserInputEnabled(true);
        setProgressBarVisibility(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.stations, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_lookup, container, false);
        _progressBarLayout = view.findViewById(R.id.item_lookup_progress_bar);
        // Both children are found by ID in the inflated layout; the cast fails if the entry child
        // doesn't implement IEntryFragment.
        _entryFragment = (IEntryFragment) getChildFragmentManager().findFragmentById(R.id.item_lookup_entry);
        _listFragment = (StationsListFragment) getChildFragmentManager().findFragmentById(R.id.item_lookup_list);

        // Only the overlay is restored here; the form's enabled state isn't saved by this
        // fragment.
        if (savedInstanceState != null) {
            boolean showProgressBar = savedInstanceState.getBoolean(PROGRESS_BAR_SHOWING_KEY, false);
            setProgressBarVisibility(showProgressBar);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_user_account) {
            showUserAccount();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Example: "stations_get_list_request" leaves the overlay hidden and input enabled,
     * "item_lookup_request" shows the overlay, disables input and empties the list, and any other
     * name only shows the overlay and disables input.
     */
    public void onPreExecuteNetworkRequest(String requestName) {
        // Loading the station list runs in the background without blocking input
        if (!requestName.equals("stations_get_list_request")) {
            setProgressBarVisibility(true);
            _entryFragment.setUserInputEnabled(false);
        }

        if (requestName.equals("item_lookup_request")) {
            _listFragment.updateStationItems(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads visibility straight from the overlay view, so this needs the view to have been
        // created.
        outState.putBoolean(PROGRESS_BAR_SHOWING_KEY, _progressBarLayout.getVisibility() == View.VISIBLE);
    }
}
