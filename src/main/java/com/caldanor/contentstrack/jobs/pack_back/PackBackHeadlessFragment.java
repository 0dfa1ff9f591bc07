package com.caldanor.contentstrack.jobs.pack_back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.contentstrack.UserInfo;
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory;
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory;
import com.caldanor.contentstrack.util.ArrayUtil;

/**
 * A headless, retained {@link Fragment} that owns a {@link IPackBackItemReturner} and subscribes to Intents from
 * a {@link LocalBroadcastManager} in order to know to mark items returned to the customer's site.
 * A request for specific items carries their ids; otherwise all items of the task are marked returned.
 * The returner is updated asynchronously, and the host, as {@link IPackBackListener}, is notified
 * when at least one item was marked returned.
 */
public class PackBackHeadlessFragment extends Fragment {
    public static final String TAG = "pack_back_headless";
    public static final String MarkAllItemsReturnedRequest = "mark_all_items_returned_request";
    public static final String MarkSpecificItemsReturnedRequest = "mark_specific_items_returned_request";
    private static final String TASK_ID_KEY = "task_id";
    private static final String JOB_GUID_KEY = "job_guid";

    public interface IPackBackListener {
        /**
         * Callback, invoked after at least one item has been marked as returned to the customer's site.
         */
        void onPostMarkItemsReturned();
    }

    private static class MarkReturnedParams {
        long[] itemIds;         //null if all items should be marked returned
        String jobGuid;
        String userGuid;
        long taskId;
    }

    /**
     * Does the work in a background thread to mark the items returned.
     */
    private class MarkItemsReturnedTask extends AsyncTask<MarkReturnedParams, Void, Integer> {

        @Override
        protected void onPostExecute(Integer rowsInserted) {
            // _listener is null once the fragment is detached, and nothing is reported when zero
            // items were marked.
            if (_listener != null && rowsInserted.intValue() > 0) {
                _listener.onPostMarkItemsReturned();
            }
        }

        @Override
        protected Integer doInBackground(MarkReturnedParams... params) {
            // After onDetach the returner is null, so a request that arrives then marks nothing
            // and yields 0.
            if (_returner != null) {
                MarkReturnedParams args = params[0];
                if (args.itemIds == null) {
                    return _returner.returnAllItemsToCustomerSite(args.taskId, args.jobGuid, args.userGuid);
                } else {
                    // The count reported is the number of ids requested, not a count of rows the
                    // repository changed.
                    Long[] itemsToUpdate = ArrayUtil.longArrayToLongArray(args.itemIds);
                    _returner.returnToCustomerSite(itemsToUpdate, args.jobGuid, args.userGuid);
                    return Integer.valueOf(itemsToUpdate.length);
                }
            }

            return Integer.valueOf(0);
        }
    }

    /**
     * The listener for broadcast messages received from {@link LocalBroadcastManager} requesting
     * that items be marked returned.
     */
    private BroadcastReceiver _broadcastReceiver;

    /**
     * The host to notify after items have been marked returned. Set in {@link #onAttach(Context)}
     * and cleared in {@link #onDetach()}.
     */
    private IPackBackListener _listener;

    /**
     * Marks items returned to the customer's site. Created in {@link #onAttach(Context)} and
     * cleared in {@link #onDetach()}.
     */
    private IPackBackItemReturner _returner;

    private String getJobGuid() {
        return this.getArguments().getString(JOB_GUID_KEY);
    }

    private long getTaskId() {
        return this.getArguments().getLong(TASK_ID_KEY);
    }

    private void handleBroadcast(Intent intent)
    {
        String intentAction = intent.getAction();
        // Intents without an action are ignored.
        if (intentAction == null) return;
        if (intentAction.equals(MarkAllItemsReturnedRequest)) {
            handleMarkAllItemsReturned();
        } else if (intentAction.equals(MarkSpecificItemsReturnedRequest)) {
            // If this extra is missing, itemIds is null, and MarkReturnedParams treats null as a
            // request to mark all items of the task.
            long[] itemIds = intent.getLongArrayExtra("pack_back_item_ids");
            handleMarkSpecificItemsReturned(itemIds);
        }
    }

    private void handleMarkAllItemsReturned()
    {
        MarkReturnedParams params = new MarkReturnedParams();
        params.taskId = getTaskId();
        params.jobGuid = getJobGuid();
        params.userGuid = UserInfo.getCurrent().getGuid();
        // Each request starts its own AsyncTask, so two quick requests can both insert tracking
        // records.
        new MarkItemsReturnedTask().execute(params);
    }

    private void handleMarkSpecificItemsReturned(long[] itemIds)
    {
        MarkReturnedParams params = new MarkReturnedParams();
        params.itemIds = itemIds;
        params.jobGuid = getJobGuid();
        params.userGuid = UserInfo.getCurrent().getGuid();
        new MarkItemsReturnedTask().execute(params);
    }

    /**
     * @param jobGuid           The guid of the PackBack job that owns all the items that will be processed.
     * @param taskId            The id of the PackBack task that owns all the items that will be processed.
     * @return                  a new instance of this class.
     */
    public static PackBackHeadlessFragment newInstance(String jobGuid, long taskId) {
        PackBackHeadlessFragment fragment = new PackBackHeadlessFragment();
        Bundle args = new Bundle();
        args.putString(JOB_GUID_KEY, jobGuid);
        args.putLong(TASK_ID_KEY, taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IPackBackListener; otherwise this cast throws
        // ClassCastException.
        _listener = (IPackBackListener) context;

        // The repositories are created from the application context.
        Context applicationContext = context.getApplicationContext();
        IPackBackRepositoryFactory factory = new PackBackRepositoryFactory(applicationContext);
        _returner =
                new PackBackItemReturner(
                        factory.createPackBackMarkReturnedRepository(),
                        factory.createPackBackItemRepository());

        _broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(intent);
            }
        };

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        // One receiver is registered for both actions, and handleBroadcast tells them apart by
        // action.
        broadcastManager.registerReceiver(_broadcastReceiver, new IntentFilter(MarkSpecificItemsReturnedRequest));
        broadcastManager.registerReceiver(_broadcastReceiver, new IntentFilter(MarkAllItemsReturnedRequest));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so the returner and receiver survive configuration changes instead of being
        // rebuilt with each activity.
        this.setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The receiver must be unregistered before the reference is dropped, or it keeps receiving
        // requests.
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(_broadcastReceiver);
        _broadcastReceiver = null;
        _listener = null;
        _returner = null;
    }
}
