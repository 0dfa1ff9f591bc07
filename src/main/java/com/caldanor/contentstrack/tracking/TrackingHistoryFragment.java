/*
 * Shows the tracking history as a list filled by a loader that reads from a local repository
 * created in onAttach. It gives the base list fragment its layout, loader id and loader, and
 * registers a receiver for the app-local "TrackingHistoryRepositoryChanged" broadcast. Each load
 * result replaces the adapter's data, and a failed load empties it. Action mode and item clicks do
 * nothing. When the host activity finishes, online history is deleted on a background thread.
 */
package com.caldanor.contentstrack.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.contentstrack.DeleteOnlineTrackingHistoryRunnable;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.adapter.TrackingHistoryAdapter;
import com.caldanor.contentstrack.database.repository.repository_factory.TrackingHistoryRepositoryFactory;
import com.caldanor.contentstrack.database.util.TrackingHistoryCursorHelper;
import com.caldanor.contentstrack.fragment.SectionedListFragment;
import com.caldanor.contentstrack.loader.tracking.TrackingHistoryLoader;
import com.caldanor.contentstrack.loader.tracking.TrackingHistoryLoader.TrackingHistoryListResult;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryLocalSource;

import java.util.concurrent.Executors;

public class TrackingHistoryFragment extends
	SectionedListFragment<ResultOrException<TrackingHistoryListResult>> {

	private static final String NEW_SESSION_ID = "NewSessionId";
	private static final int LOADER_ID = 1;
	/**
	 * Kept across recreation in the bundle under NEW_SESSION_ID, with -1 when nothing was stored.
	 */
	private long _newSessionId = -1;
	private ITrackingHistoryLocalSource _repository;

	private void hideEmptyView() {

		// Called when the view is created, so the empty view stays hidden until it is shown again
		// elsewhere.
		getListView().getEmptyView().setVisibility(View.GONE);
	}

	@Override
	protected void attachBroadcastReceiver(BroadcastReceiver broadcastReceiver) {
		LocalBroadcastManager.getInstance(getActivity())
			.registerReceiver(broadcastReceiver, new IntentFilter("TrackingHistoryRepositoryChanged"));
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			_newSessionId = savedInstanceState.getLong(NEW_SESSION_ID, -1);
		}
	}

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);

		TrackingHistoryRepositoryFactory repositoryFactory = new TrackingHistoryRepositoryFactory();
		// Built from the application context, so the repository does not hold on to the activity.
		_repository = repositoryFactory.createTrackingHistoryRepositoryInstance(context.getApplicationContext());
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {

		return false;
	}

	@Override
	public Loader<ResultOrException<TrackingHistoryListResult>> onCreateLoader(int id, Bundle args) {

		// Reads through the repository created in onAttach, so that step must have run before the
		// loader is created.
		return new TrackingHistoryLoader(getActivity().getApplicationContext(), _repository, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = super .onCreateView(inflater, container, savedInstanceState);
		setAdapter(new TrackingHistoryAdapter(getActivity(), new TrackingHistoryCursorHelper()));
		hideEmptyView();

		return view;
	}

	@Override
	public void onDestroy() {

		// Runs only when the activity is finishing, not when it is recreated. The deletion runs on
		// a new single-thread executor so it does not block destruction.
		if (getActivity().isFinishing()) {
			Executors.newSingleThreadExecutor().execute(new DeleteOnlineTrackingHistoryRunnable(_repository));
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) { }

	@Override
	public void onLoaderReset(Loader<ResultOrException<TrackingHistoryListResult>> loader) {

		((TrackingHistoryAdapter) getAdapter()).setResults(null);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu, int position) {

		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putLong(NEW_SESSION_ID, _newSessionId);
	}

	@Override
	public void onLoadFinished(Loader<ResultOrException<TrackingHistoryListResult>> loader, ResultOrException<TrackingHistoryListResult> data) {

		TrackingHistoryAdapter adapter = (TrackingHistoryAdapter) getAdapter();
		// A failed load clears the list rather than keeping the old rows. A success sets the new
		// results and redraws the rows that are visible.
		if (data.hasResult()) {
			TrackingHistoryListResult result = data.getResult();
			adapter.setResults(result);
			getListView().invalidateViews();
		} else {
			adapter.setResults(null);
		}
	}

	@Override
	protected int getLayoutResource() {

		return R.layout.fragment_tracking_history;
	}

	/**
	 * The base fragment's loader id, matched by onCreateLoader, which ignores the id and always
	 * builds the history loader.
	 */
	@Override
	protected int getLoaderId() {

		return LOADER_ID;
	}
}
