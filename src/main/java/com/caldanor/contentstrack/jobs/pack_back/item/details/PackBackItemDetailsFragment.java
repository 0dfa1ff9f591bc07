/*
 * Shows the read-only details of one pack-back item. newInstance stores the item id in the
 * fragment arguments. Once the activity is created, those arguments go to a loader that reads the
 * item and all condition codes. On success, both are handed to the ReadonlyItemView inflated in
 * onCreateView. Each start of the fragment is logged as a navigation to this page.
 */
package com.caldanor.contentstrack.jobs.pack_back.item.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.controls.ReadonlyItemView;
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory;
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.IReadonlyItem;
import com.caldanor.contentstrack.model.ResultOrException;

import java.util.List;

public class PackBackItemDetailsFragment extends Fragment
{
    private static final String PAGE_PACK_BACK_ITEM_DETAILS = "Pack Back Item Details";
    /**
     * Scoped to this fragment's own LoaderManager, so it is kept apart from the activity's
     * attachment-count loader.
     */
    private static final int LOADER_ID = 777;
    /**
     * Argument key used both by newInstance and by the loader callbacks.
     */
    private static final String ITEM_ID_KEY = "item_id";
    private ReadonlyItemView _readonlyItemView;

    private class LoadItemCallbacks implements LoaderManager.LoaderCallbacks<ResultOrException<PackBackItemDetailsData>>
    {
        @Override
        public Loader<ResultOrException<PackBackItemDetailsData>> onCreateLoader(final int id, final Bundle args)
        {
            // The loader gets the application context, so it does not hold on to the activity.
            final Context context = getActivity().getApplicationContext();
            final long itemId = args.getLong(ITEM_ID_KEY);
            final PackBackRepositoryFactory packBackRepositoryFactory = new PackBackRepositoryFactory(context);
            final ConditionCodeDatabaseDAOFactory conditionCodeRepositoryFactory = new ConditionCodeDatabaseDAOFactory();

            // The loader receives an item repository and a condition code repository, each made
            // from its own factory for this context.
            return new PackBackItemDetailsLoader(context,
                                                 itemId,
                                                 packBackRepositoryFactory.createPackBackItemRepository(),
                                                 conditionCodeRepositoryFactory.createConditionCodeRepositoryInstance(context));
        }

        @Override
        public void onLoadFinished(final Loader<ResultOrException<PackBackItemDetailsData>> loader,
                                   final ResultOrException<PackBackItemDetailsData> data)
        {
            // Error results are ignored, so the view stays empty if loading fails.
            if (data.hasResult())
            {
                final PackBackItemDetailsData itemData = data.getResult();
                final IReadonlyItem item = itemData.item;
                final List<ConditionCode> conditionCodes = itemData.conditionCodes;

                _readonlyItemView.loadItem(item, conditionCodes);
            }
        }

        @Override
        public void onLoaderReset(final Loader<ResultOrException<PackBackItemDetailsData>> loader)
        {
            // do nothing
        }
    }

    /**
     * The id goes into the arguments bundle rather than a field, so it is kept when the framework
     * recreates the fragment.
     */
    public static PackBackItemDetailsFragment newInstance(final long itemId)
    {
        final PackBackItemDetailsFragment fragment = new PackBackItemDetailsFragment();
        final Bundle args = new Bundle();
        args.putLong(ITEM_ID_KEY, itemId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so _readonlyItemView is already set when results arrive. The
        // arguments bundle carries the item id to onCreateLoader.
        getLoaderManager().initLoader(LOADER_ID,
                                                     getArguments(),
                                                     new PackBackItemDetailsFragment.LoadItemCallbacks());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_pack_back_item_details, container, false);

        // Get the ReadonlyItemView from the view
        _readonlyItemView = view.findViewById(R.id.pack_back_item_view);

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Logged on every start of the fragment, not only the first.
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_PACK_BACK_ITEM_DETAILS);
    }
}
