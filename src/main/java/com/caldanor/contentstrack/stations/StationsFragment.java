/*
 * Hosts the stations screen, which is built from two child fragments (an entry pane reached
 * through IEntryFragment and a StationsListFragment), a progress overlay and an account menu
 * action. Network work is driven from outside: onPreExecuteNetworkRequest is called with a request
 * tag before a call, and one of the load...Result methods is called afterwards. Each result method
 * passes the response on to a child, then turns entry input back on and hides the overlay. The
 * overlay's visibility is saved in the instance state and restored when the view is rebuilt. The
 * child references are set in onCreateView, so the public methods need the view to have been
 * created first.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.Container;
import com.caldanor.contentstrack.model.web_api.StationRetrieveResponse;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.settings.MyAccountActivity;

import java.util.HashMap;

public class StationsFragment extends Fragment {

    /**
     * Bundle key under which onSaveInstanceState records whether the progress overlay was showing.
     */
    private static final String PROGRESS_BAR_SHOWING_KEY = "PROGRESS_BAR_SHOWING_KEY";

    public static final String TAG = "StationsFragment";
    private IEntryFragment _entryFragment;
    private StationsListFragment _listFragment;
    private View _progressBarLayout;

    public static StationsFragment newInstance() {
        return new StationsFragment();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
     */
    private void setProgressBarVisibility(boolean isVisible) {
        _progressBarLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void showUserAccount() {
        Intent intent = new Intent(getContext(), MyAccountActivity.class);
        startActivity(intent);
    }

    /**
     * Only the list fragment acts on the deletion outcome; the entry pane just gets its input
     * turned back on.
     */
    public void loadDeleteItemsResult(String[] deletedItemGuids, NetworkResponse<Void> networkResponse) {
        _listFragment.loadDeleteItemsResult(deletedItemGuids, networkResponse);
        _entryFragment.setUserInputEnabled(true);
        setProgressBarVisibility(false);
    }

    public void loadGetListResult(
            HashMap<String, Container> containerMap,
            NetworkResponse<Container[]> networkResponse
    ) {
        _entryFragment.loadGetStationsListResult(containerMap, networkResponse);
        _entryFragment.setUserInputEnabled(true);
        setProgressBarVisibility(false);
    }

    public void loadRetrieveDetailsResult(
            StationsListItem[] stationsListItems,
            NetworkResponse<StationRetrieveResponse> networkResponse
    ) {
        // Only a successful response with items refreshes the list and clears the entry pane's
        // last barcode. A success with null items leaves the list as the pre-execute step left it,
        // which is empty for a details request.
        if(networkResponse instanceof NetworkResponse.Success){
            if (stationsListItems != null) {
                _listFragment.updateStationItems(stationsListItems);
                _entryFragment.clearLastBarcode();
            }
        }else{
            _entryFragment.showStationRetrieveDetailError(networkResponse);
        }

        _entryFragment.setUserInputEnabled(true);
        setProgressBarVisibility(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.stations, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_stations, container, false);

        _progressBarLayout = fragmentView.findViewById(R.id.station_progress_bar);
        // The children come from the child fragment manager by layout id; the casts throw
        // ClassCastException if the fragment at an id is of another type.
        _entryFragment = (IEntryFragment) getChildFragmentManager().findFragmentById(R.id.stations_entry);
        _listFragment = (StationsListFragment) getChildFragmentManager().findFragmentById(R.id.stations_list);

        // Restored only on recreation; a fresh view keeps the visibility set in the layout.
        if (savedInstanceState != null) {
            boolean isProgressBarVisible = savedInstanceState.getBoolean(PROGRESS_BAR_SHOWING_KEY, false);
            setProgressBarVisibility(isProgressBarVisible);
        }

        return fragmentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_user_account) {
            showUserAccount();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A get-list request runs without the overlay and leaves input enabled, while every other tag
     * shows the overlay and locks input until a result method runs. A details request also empties
     * the list up front, so stale rows are not shown while loading. For example,
     * "stations_retrieve_details_request" passes both checks.
     */
    public void onPreExecuteNetworkRequest(String tag) {
        if (!tag.equals("stations_get_list_request")) {
            setProgressBarVisibility(true);
            _entryFragment.setUserInputEnabled(false);
        }

        if (tag.equals("stations_retrieve_details_request")) {
            _listFragment.updateStationItems(null);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read from the view itself, so it reflects the last setProgressBarVisibility call.
        boolean isProgressBarVisible = _progressBarLayout.getVisibility() == View.VISIBLE;
        outState.putBoolean(PROGRESS_BAR_SHOWING_KEY, isProgressBarVisible);
    }
}
