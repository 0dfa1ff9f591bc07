/*
 * Shows voice memos in a single-choice list, loading them through a loader with id 100 and
 * refreshing whenever a local ItemAttachmentsChanged broadcast arrives. The fragment reaches its
 * host only through a VoiceMemoFragmentHelper, which is created on first attach and rebound on
 * later attaches. The helper also supplies the repository and FilePathUtil the loader needs. The
 * loader is started in onCreateView and the adapter is installed in onViewCreated; loader results
 * and resets both replace the adapter's data.
 */
package com.caldanor.contentstrack.fragment.voiceMemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.adapter.VoiceMemoAdapter;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.loader.VoiceMemoListLoader;
import com.caldanor.contentstrack.model.AudioAttachment;
import com.caldanor.contentstrack.model.ResultOrException;

public class VoiceMemoListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<ResultOrException<AudioAttachment[]>> {

    public static final int Loader_ID = 100;

    private static final String PAGE_VOICE_MEMOS = "Voice Memos";

    private BroadcastReceiver _broadcastReceiver;

    private VoiceMemoFragmentHelper _helper;

    /**
     * fragment initialization, helperClass created and interact with host activity.
     *
     * @param context The activity controlling the fragment
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        //creating a helper class for GUI and business logic mutual interaction.
        if (_helper == null) _helper = new VoiceMemoFragmentHelper(context);

        //setting interact with host activity via helper class.
        else _helper.setInteractor(context);

        // Registration happens on every attach and is undone in onDetach, so each registration is
        // paired with one unregister.
        registerBroadcastReceiver();
    }

    private void registerBroadcastReceiver() {

        // The receiver is created once and reused across attaches.
        if(_broadcastReceiver == null){

            _broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Signalling a content change asks the loader to reload; if no loader with
                    // this id exists yet, the broadcast is ignored.
                    final Loader loader = getLoaderManager().getLoader(Loader_ID);

                    if(loader != null)
                        loader.onContentChanged();
                }
            };
        }

        //Registering broadcast receiver.
        IntentFilter filter = new IntentFilter("ItemAttachmentsChanged");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(_broadcastReceiver,filter);

    }

    public void clearSelectedItem() {
        getListView().clearChoices();
    }

    /**
     * Instantiate UI and listView adapter.
     *
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_voice_memo_list, container, false);

        // Start loading voice memos as soon as the view is created
        getLoaderManager().initLoader(Loader_ID, null, this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(_broadcastReceiver);
    }

    @Override
    public void onListItemClick(final ListView l, View v, int position, long id) {
        // The adapter's item at the clicked position is cast to AudioAttachment and passed
        // unchanged to the helper, which forwards it to the host.
        AudioAttachment selectedItem = (AudioAttachment) l.getAdapter().getItem(position);
        _helper.audioAttachmentClicked(selectedItem);
    }

    @Override
    public Loader<ResultOrException<AudioAttachment[]>> onCreateLoader(int id, Bundle args) {

        // The loader gets its repository and FilePathUtil from the helper, which must already
        // exist from onAttach.
        return new VoiceMemoListLoader(getActivity(),_helper.getItemAttachmentRepository(), _helper.getFilePathUtil());
    }

    @Override
    public void onLoadFinished(Loader<ResultOrException<AudioAttachment[]>> loader, ResultOrException<AudioAttachment[]> data) {
        setAdapterData(data);
    }

    @Override
    public void onLoaderReset(Loader<ResultOrException<AudioAttachment[]>> loader) {
        setAdapterData(null);
    }

    /**
     * Track user visiting this page.
     *
     */
    @Override
    public void onStart() {
        super.onStart();
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_VOICE_MEMOS);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Adapter for voice memo list loader.
        setListAdapter(new VoiceMemoAdapter(getActivity()));
        final ListView listView = getListView();
        listView.setBackgroundResource(R.drawable.table_border);
        // Single choice mode keeps at most one row checked at a time; clearSelectedItem clears
        // that check.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public void setAdapterData(ResultOrException<AudioAttachment[]> data) {
        final VoiceMemoAdapter adapter = (VoiceMemoAdapter) getListAdapter();
        // A null result and one holding an exception both pass null to the adapter, so a failed
        // load replaces any earlier rows.
        if(data != null && data.hasResult())
            adapter.setData(data.getResult());
        else
            adapter.setData(null);
    }
}
