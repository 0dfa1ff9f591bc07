/*
 * Hosts a TrackingEntryFragment and passes its chosen container and item ids back to the caller.
 * Connectivity, plus any earlier container text and ids, arrive as Intent extras, or from the
 * saved Bundle after recreation. onResume then pushes these values into the fragment once. The
 * fragment reports a choice through updateLocation, which returns RESULT_OK with the values, while
 * the up button returns RESULT_CANCELED.
 */
package com.caldanor.contentstrack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldanor.contentstrack.IConstants;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.tracking.ITrackingCallback;
import com.caldanor.contentstrack.tracking.TrackingEntryFragment;

public class TrackingEntryActivity
		extends BaseUserSessionActivity
		implements ITrackingCallback {

	private ConnectivityStatus _connectivityStatus;
	/**
	 * These are values waiting to be written into the fragment on the next resume; null means
	 * nothing is waiting.
	 */
	private String _previousContainerText;
	private String _previousIds;

	private TrackingEntryFragment _entryFragment;

	private void getIntentData() {
		Intent intent = getIntent();

		boolean isConnected = intent.getBooleanExtra(IConstants.Tracking_Connected_Key, false);

		// A missing extra defaults to false, so the fragment is told Disconnected.
		_connectivityStatus = (isConnected) ? ConnectivityStatus.Connected : ConnectivityStatus.Disconnected;

		_previousContainerText = intent.getStringExtra(IConstants.Tracking_ContainerText_Key);
		_previousIds = intent.getStringExtra(IConstants.Tracking_IdsToMove_Key);
	}

	@Override
        public ConnectivityStatus getConnectivityStatus() {
		return _connectivityStatus;
	}

	@Override
        protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tracking_entry);

		Toolbar toolbar = findViewById(R.id.tracking_entry_toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cancel);

		setTitle(R.string.tracking);

		getIntentData();

		FragmentManager fragmentManager = getSupportFragmentManager();

		// On recreation the FragmentManager has already restored the fragment, so it is looked up
		// instead of being added a second time. The callback is set in both branches because this
		// activity instance is new.
		if (savedInstanceState == null) {
			_entryFragment = new TrackingEntryFragment();
			_entryFragment.setITrackingCallback(this);

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.tracking_entry, _entryFragment);
			transaction.commit();
		}
		else {
			_entryFragment = (TrackingEntryFragment)fragmentManager.findFragmentById(R.id.tracking_entry);
			_entryFragment.setITrackingCallback(this);

			// Saved values replace the ones read from the Intent just above.
			_previousContainerText = savedInstanceState.getString(IConstants.Tracking_ContainerText_Key);
			_previousIds = savedInstanceState.getString(IConstants.Tracking_IdsToMove_Key);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				setResult(Activity.RESULT_CANCELED);
				finish();
				return true;

			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}

	/**
	 * Connectivity is applied on every resume, but the container text and ids are applied only
	 * once. Clearing them afterwards keeps a later resume from overwriting what the user has typed
	 * since.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		_entryFragment.updateConnectivityStatus(_connectivityStatus);

		if (_previousContainerText != null) {
			_entryFragment.setContainerText(_previousContainerText);
			// Focus moves to the ids field only when both a container and ids are waiting.
			if (_previousIds != null) {
				_entryFragment.moveFocusToId();
			}

			_previousContainerText = null;
		}
		if (_previousIds != null) {
			_entryFragment.setIdToMoveText(_previousIds);
			_previousIds = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These fields are null once onResume has applied them, so only values not yet applied
		// carry over to the recreated activity.
		outState.putString(IConstants.Tracking_ContainerText_Key, _previousContainerText);
		outState.putString(IConstants.Tracking_IdsToMove_Key, _previousIds);
	}

	/**
	 * The fragment calls this with its result. All four values go back to the caller, and the
	 * container text and ids use the same keys the caller sent them under.
	 */
	@Override
	public void updateLocation(String containerId, String containerTitle, String containerText, String idsToMove) {
		Intent intent = new Intent();
		intent.putExtra(IConstants.Tracking_ContainerId_Key, containerId);
		intent.putExtra(IConstants.Tracking_ContainerName_Key, containerTitle);
		intent.putExtra(IConstants.Tracking_ContainerText_Key, containerText);
		intent.putExtra(IConstants.Tracking_IdsToMove_Key, idsToMove);

		setResult(Activity.RESULT_OK, intent);

		finish();
	}
}
