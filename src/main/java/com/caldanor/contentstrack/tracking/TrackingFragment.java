/*
 * Runs the tracking screen: an online/offline switch in the toolbar, a location entry form and a
 * history list child fragment. On phones the entry form is a separate activity launched from a
 * floating button; on other devices it is an inline child fragment. _connectivityStatus has three
 * states. Entering Connecting broadcasts a request to send delayed data, and
 * updateLocationDelayedCompleted later settles the status to Connected or Disconnected. Entries
 * from either form reach updateLocation, which stores the text and ids and broadcasts an update.
 * onPreExecuteNetworkRequest and updateLocationCompleted disable and re-enable input around a
 * request. The status and the last entry survive recreation through the saved bundle.
 */
package com.caldanor.contentstrack.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.caldanor.contentstrack.DeviceInfo;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.TrackingEntryActivity;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.model.web_api.TrackingHistoryItem;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.settings.MyAccountActivity;

public class TrackingFragment extends Fragment implements ITrackingCallback, View.OnClickListener {

	public static final String TAG = "TrackingFragment";

	private static final String PAGE_TRACKING = "Tracking";
	/**
	 * Request code that ties the entry activity's result back to onActivityResult.
	 */
	private static final int TRACKING_ENTRY_ADD = 777;
	private FloatingActionButton _addEntryButton;
	private TrackingEntryFragment _entryFragment;
	private ProgressBar _progressBar;
	/**
	 * Ids from the last submitted entry, passed back to the entry activity as a default. On phones
	 * they are cleared to "" after a successful update.
	 */
	private String _previousIds;
	private SwitchCompat _connectSwitch;
	/**
	 * Set in onCreateView from the network state or the saved bundle. It is switched on and saved
	 * by ordinal, so it must be non-null by the time the menu is built or state is saved.
	 */
	private ConnectivityStatus _connectivityStatus;
	/**
	 * Text from the last submitted entry, offered again as the default in the entry activity and
	 * kept across recreation.
	 */
	private String _previousContainerText;

	/**
	 * Closes a Connecting attempt. Both outcomes go through updateConnectivityStatus so the switch
	 * is kept in step.
	 */
	private void delayedTrackingCompleted(boolean hasError) {

		if (hasError) {
			Toast.makeText(getActivity(), R.string.unable_to_switch_online, Toast.LENGTH_SHORT).show();
			updateConnectivityStatus(ConnectivityStatus.Disconnected);
		} else {
			Toast.makeText(getActivity(), R.string.connected, Toast.LENGTH_SHORT).show();
			updateConnectivityStatus(ConnectivityStatus.Connected);
		}
	}

	private String getConnectivityTitleText() {

		String result = "";
		switch (_connectivityStatus) {
			case Connected:
				result = getString(R.string.online);
				break;
			case Connecting:
				result = getString(R.string.connecting);
				break;
			case Disconnected:
				result = getString(R.string.offline);
				break;
		}

		return result;
	}

	/**
	 * No active network gives null info, which counts as having no connectivity.
	 */
	private boolean hasConnectivity() {

		NetworkInfo info = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private void sendOfflineTrackingData() {

		// This app-local broadcast is sent whenever the status becomes Connecting, and on each
		// onStart while the status is still Connecting.
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("tracking_send_delayed_data"));
	}

	private void showError(Integer errorMessageId) {

		// A null id means no specific message is available, so a generic error is shown instead.
		if (errorMessageId == null) {
			Toast.makeText(getActivity(), R.string.error_occurred_try_disconnecting, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getActivity(), errorMessageId, Toast.LENGTH_LONG).show();
		}
	}

	private void showUserAccount() {

		Intent myAccountIntent = new Intent(getContext(), MyAccountActivity.class);
		startActivity(myAccountIntent);
	}

	/**
	 * Runs on every checked change of the switch, including calls to setChecked from code. For
	 * example, with status Disconnected and no network, turning the switch on calls
	 * setChecked(false). That runs this method once more, and it stops because the switch is
	 * already off.
	 */
	private void toggleConnectivity() {

		if (_connectivityStatus == ConnectivityStatus.Connected) {
			updateConnectivityStatusInternal(ConnectivityStatus.Disconnected);
			Toast.makeText(getActivity(), R.string.disconnected, Toast.LENGTH_SHORT).show();
		} else if (hasConnectivity()) {
			updateConnectivityStatusInternal(ConnectivityStatus.Connecting);
		} else {
			_connectSwitch.setChecked(false);
			Toast.makeText(getActivity(), R.string.unable_to_switch_online, Toast.LENGTH_SHORT).show();
		}
	}

	private void updateConnectivityStatusInternal(ConnectivityStatus connectivityStatus) {

		// Repeating the current status does nothing. This prevents another send broadcast while a
		// Connecting attempt is already pending.
		if (_connectivityStatus != connectivityStatus) {
			_connectivityStatus = connectivityStatus;
			if (_connectSwitch != null) {
				// The switch is disabled while Connecting, so the user cannot toggle it in the
				// middle of an attempt.
				_connectSwitch.setEnabled(connectivityStatus != ConnectivityStatus.Connecting);
				_connectSwitch.setText(getConnectivityTitleText());
			}

			if (_connectivityStatus == ConnectivityStatus.Connecting) {
				sendOfflineTrackingData();
			} else if (_entryFragment != null) {
				_entryFragment.updateConnectivityStatus(connectivityStatus);
			}
		}
	}

	@Override
	public ConnectivityStatus getConnectivityStatus() {

		return _connectivityStatus;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the entry activity is handled. Its extras are forwarded exactly
		// as the inline form's values would be.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == TRACKING_ENTRY_ADD) {
				// Adding a location.
				String containerId = data.getStringExtra("TrackingContainerIdKey");
				String containerName = data.getStringExtra("TrackingContainerNameKey");
				String enteredText = data.getStringExtra("Tracking_ContainerText_Key");
				String idsToMove = data.getStringExtra("Tracking_IdsToMove_Key");
				updateLocation(containerId, containerName, enteredText, idsToMove);
			}
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.tracking_add_entry) {
			Intent trackingEntryIntent = new Intent(getActivity(), TrackingEntryActivity.class);
			// The activity is told whether the screen is online and gets the previous text and ids
			// as defaults.
			trackingEntryIntent.putExtra("TrackingConnectedKey", _connectivityStatus == ConnectivityStatus.Connected);
			trackingEntryIntent.putExtra("Tracking_ContainerText_Key", _previousContainerText);
			trackingEntryIntent.putExtra("Tracking_IdsToMove_Key", _previousIds);
			startActivityForResult(trackingEntryIntent, TRACKING_ENTRY_ADD);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Skips building the menu when the fragment is not attached to an activity, because the
		// switch needs an activity context.
		if (!isAdded()) {
			return;
		}

		inflater.inflate(R.menu.tracking, menu);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setPadding(10, 0, 10, 0);
		// The themed wrapper gives the switch its toolbar style. A new switch is created each time
		// the menu is built, and its checked state treats Connecting as on.
		ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getActivity(), R.style.ToolbarSwitch);
		_connectSwitch = new SwitchCompat(contextWrapper);
		_connectSwitch.setChecked(_connectivityStatus != ConnectivityStatus.Disconnected);
		_connectSwitch.setText(getConnectivityTitleText());
		// The listener ignores isChecked and decides from _connectivityStatus alone.
		_connectSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleConnectivity());
		layout.addView(_connectSwitch);
		MenuItem item = menu.findItem(R.id.connect_menu_item);
		item.setActionView(layout);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View baseView = inflater.inflate(R.layout.fragment_tracking, container, false);
		boolean isPhone = DeviceInfo.INSTANCE.isPhone(requireContext());
		_progressBar = baseView.findViewById(R.id.tracking_progress_bar);
		_addEntryButton = baseView.findViewById(R.id.tracking_add_entry);

		// On phones the inline entry container is hidden and the floating button takes its place.
		if (isPhone) {
			baseView.findViewById(R.id.tracking_entry).setVisibility(View.GONE);
			_addEntryButton.setVisibility(View.VISIBLE);
			_addEntryButton.setOnClickListener(this);
		}

		FragmentManager childFragmentManager = getChildFragmentManager();
		if (savedInstanceState == null) {
			// On first creation the status is Connecting if a network is present, which makes
			// onStart send the delayed data; otherwise it is Disconnected. Child fragments are
			// added only here.
			_connectivityStatus = hasConnectivity() ? ConnectivityStatus.Connecting : ConnectivityStatus.Disconnected;

			TrackingHistoryFragment trackingHistoryFragment = new TrackingHistoryFragment();

			if (isPhone) {
				childFragmentManager.beginTransaction()
						.add(R.id.tracking_history, trackingHistoryFragment)
						.commit();
			} else {
				_entryFragment = new TrackingEntryFragment();
				_entryFragment.setITrackingCallback(this);
				childFragmentManager.beginTransaction()
						.add(R.id.tracking_entry, _entryFragment)
						.add(R.id.tracking_history, trackingHistoryFragment)
						.commit();
			}
		} else {
			// The status is read back by ordinal, defaulting to Connecting, so the order of the
			// enum constants must stay stable.
			int connected = savedInstanceState.getInt("TrackingConnectedKey", ConnectivityStatus.Connecting.ordinal());
			_connectivityStatus = ConnectivityStatus.values()[connected];
			_previousContainerText = savedInstanceState.getString("Tracking_ContainerText_Key", null);
			_previousIds = savedInstanceState.getString("Tracking_IdsToMove_Key", null);

			if (!isPhone) {
				// The child fragment was recreated by the child manager, so it is found by
				// container id and given this callback again.
				_entryFragment = (TrackingEntryFragment) childFragmentManager
						.findFragmentById(R.id.tracking_entry);
				_entryFragment.setITrackingCallback(this);
			}

			TrackingHistoryFragment trackingHistoryFragment = (TrackingHistoryFragment) childFragmentManager
					.findFragmentById(R.id.tracking_history);
		}

		return baseView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		if (itemId == R.id.action_user_account) {
			showUserAccount();
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * Locks whichever entry form exists: the floating button on phones, the inline form otherwise.
	 */
	public void onPreExecuteNetworkRequest() {

		_progressBar.setVisibility(View.VISIBLE);
		if (_entryFragment == null) {
			_addEntryButton.setEnabled(false);
		} else {
			_entryFragment.setUserInputEnabled(false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Stored by ordinal to match the lookup in onCreateView.
		outState.putInt("TrackingConnectedKey", _connectivityStatus.ordinal());
		outState.putString("Tracking_ContainerText_Key", _previousContainerText);
		outState.putString("Tracking_IdsToMove_Key", _previousIds);
	}

	@Override
	public void onStart() {

		super.onStart();
		FirebaseAnalytics.INSTANCE.logNavigation(PAGE_TRACKING);
		if (_connectivityStatus == ConnectivityStatus.Connecting) {
			sendOfflineTrackingData();
		}
	}

	/**
	 * Applies a status reported from outside. If the switch's on/off state disagrees, the field is
	 * set first, and setChecked then fires the listener, which runs toggleConnectivity from the
	 * new field value. Otherwise the internal path runs. For example, when the switch is on during
	 * Connecting and Connected arrives, there is no mismatch, so the switch is re-enabled and
	 * labelled online.
	 */
	public void updateConnectivityStatus(ConnectivityStatus connectivityStatus) {

		if (_connectivityStatus == connectivityStatus) {
			return;
		}

		// If the switch does not reflect the new status, update the switch.
		if (_connectSwitch != null && ((_connectSwitch.isChecked() && connectivityStatus == ConnectivityStatus.Disconnected)
				|| _connectSwitch.isChecked() == false && connectivityStatus != ConnectivityStatus.Disconnected)) {
			_connectivityStatus = connectivityStatus;
			_connectSwitch.setChecked(connectivityStatus != ConnectivityStatus.Disconnected);
		} else {
			updateConnectivityStatusInternal(connectivityStatus);
		}
	}

	/**
	 * enteredText is only stored as the next default; the broadcast carries the container, ids,
	 * name and online flag.
	 */
	@Override
	public void updateLocation(final String containerUid, final String containerName, final String enteredText,
			String idsToMove) {

		_previousContainerText = enteredText;
		_previousIds = idsToMove;

		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("tracking_update_location")
				.putExtra("TrackingContainerIdKey", containerUid)
				.putExtra("Tracking_IdsToMove_Key", idsToMove)
				.putExtra("TrackingContainerNameKey", containerName)
				.putExtra("Tracking_IsConnected_Key", _connectivityStatus == ConnectivityStatus.Connected));
	}

	public void updateLocationCompleted(NetworkResponse<TrackingHistoryItem[]> result) {

		_progressBar.setVisibility(View.GONE);
		// A null entry fragment means the phone layout, where the floating button is unlocked and
		// the ids are cleared on success.
		if (_entryFragment == null) {
			_addEntryButton.setEnabled(true);
			if (result instanceof NetworkResponse.Success) {
				_previousIds = "";
			}
		} else {
			_entryFragment.setUserInputEnabled(true);
			if (result instanceof NetworkResponse.Success) {
				_entryFragment.clearIdToMoveAndFocus();
			}
		}

		// A null result shows the generic error, and an Error shows its own message. Any other
		// result shows nothing.
		if (result == null) {
			showError(null);
		} else if (result instanceof NetworkResponse.Error) {
			NetworkResponse.Error error = (NetworkResponse.Error) result;
			showError(error.getStringId());
		}
	}

	/**
	 * Ends a Connecting attempt. On phones the ids are cleared whatever the outcome. Only an Error
	 * counts as failure, so a null result leads to Connected.
	 */
	public void updateLocationDelayedCompleted(NetworkResponse<TrackingHistoryItem[]> result) {

		_progressBar.setVisibility(View.GONE);
		if (_entryFragment == null) {
			_addEntryButton.setEnabled(true);
			_previousIds = "";
		} else {
			_entryFragment.setUserInputEnabled(true);
		}

		delayedTrackingCompleted(result instanceof NetworkResponse.Error);
	}
}
