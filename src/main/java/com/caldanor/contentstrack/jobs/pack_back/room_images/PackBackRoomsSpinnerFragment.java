/*
 * Shows the rooms of one pack-back job in a spinner and tells the host activity which room is
 * picked. onAttach requires the activity to implement IJobRoomsListener, and onCreateView builds
 * the spinner and its adapter. onActivityCreated starts a loader, whose containers replace the
 * adapter contents. When a load finishes, the spinner moves to the saved position, or, if none is
 * saved, to the first room that has images. _selectedIndex links these steps: the selection
 * listener sets it, it is saved and restored across recreation, and it is used to skip reporting a
 * position that was already reported.
 */
package com.caldanor.contentstrack.jobs.pack_back.room_images;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory;
import com.caldanor.contentstrack.model.PackBackImageContainer;
import com.caldanor.contentstrack.model.ResultOrException;

import java.util.ArrayList;

public class PackBackRoomsSpinnerFragment extends Fragment {

    /**
     * The id of the rooms loader in this fragment's LoaderManager; initLoader with this id
     * reconnects to the existing loader after recreation.
     */
    private final static int LOADER_ID = 795;

    private static final String JOB_ID_KEY = "job_id";
    private static final String SELECTED_POSITION_KEY = "selected_position";
    private static final String PAGE_PACK_BACK_ROOM_IMAGES = "Pack Back Room Images";

    private ArrayAdapter<PackBackImageContainer> _adapter;
    private IJobRoomsListener _listener;
    /**
     * The index last reported to the listener, or -1 before any report; -1 tells loadFinished to
     * choose a room itself.
     */
    private int _selectedIndex = -1;
    private Spinner _spinner;

    public interface IJobRoomsListener {
        void onSelectedRoomChanged(PackBackImageContainer room);
    }

    private class JobRoomsListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // A position is reported only when it changes and only while a host is attached. If a
            // restored index equals the position selected after loading (for example, 2 saved and
            // 2 selected again), the listener is not called again.
            if (_listener != null && _selectedIndex != position) {
                _selectedIndex = position;
                // The position indexes the adapter, which holds the loader's containers in their
                // original order.
                PackBackImageContainer container = _adapter.getItem(position);
                _listener.onSelectedRoomChanged(container);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private class LoadJobRoomsCallbacks implements
            LoaderManager.LoaderCallbacks<ResultOrException<PackBackImageContainer[]>> {

        @Override
        public Loader<ResultOrException<PackBackImageContainer[]>> onCreateLoader(int id, Bundle bundle) {
            Context context = getActivity().getApplicationContext();
            // The bundle is the arguments set in newInstance; the job id is handed to the loader
            // as its task id.
            long jobId = bundle.getLong(JOB_ID_KEY);

            PackBackRepositoryFactory factory = new PackBackRepositoryFactory(context);
            return new PackBackRoomImagesSpinnerLoader(context, jobId, factory);
        }

        @Override
        public void onLoadFinished(Loader<ResultOrException<PackBackImageContainer[]>> loader,
                                   ResultOrException<PackBackImageContainer[]> resultOrException) {

            // Results that carry an exception are ignored, which leaves the spinner as it was.
            if (resultOrException.hasResult()) {
                PackBackImageContainer[] containers = resultOrException.getResult();
                loadFinished(containers);
            }
        }

        @Override
        public void onLoaderReset(Loader<ResultOrException<PackBackImageContainer[]>> loader) {

        }
    }

    private int getFirstContainerWithImage(PackBackImageContainer[] containers) {
        // Defaults to the first position, so an empty array, or one where no room has images,
        // yields 0.
        int firstIndex = 0;

        for (int i = 0; i < containers.length; i++) {
            PackBackImageContainer checkContainer = containers[i];
            // For example, image counts of 0, 0, 5 and 1 return index 2.
            if (checkContainer.getImageCount() > 0) {
                firstIndex = i;
                break;
            }
        }

        return firstIndex;
    }

    private void loadFinished(PackBackImageContainer[] containers) {
        // The adapter is emptied first, so a repeated delivery replaces the rooms instead of
        // appending to them.
        _adapter.clear();
        _adapter.addAll(containers);

        int setPosition = _selectedIndex;
        // With no saved index, the spinner starts on the first room with images; a saved index is
        // reused as it is.
        if (_selectedIndex == -1) {
            setPosition = getFirstContainerWithImage(containers);
        }

        // Selection changes reach the host through JobRoomsListener, which compares the position
        // against _selectedIndex before reporting.
        _spinner.setSelection(setPosition);
    }

    public static PackBackRoomsSpinnerFragment newInstance(long jobId) {
        PackBackRoomsSpinnerFragment fragment = new PackBackRoomsSpinnerFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(JOB_ID_KEY, jobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(LOADER_ID,
                getArguments(),
                new LoadJobRoomsCallbacks());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host context must implement the interface; otherwise attaching fails with a
            // ClassCastException that names the context.
            _listener = (IJobRoomsListener)context;
        }
        catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + "must implement IJobRoomsListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pack_back_rooms_spinner, container, false);

        // Spinner items are inflated with the app theme
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);

        _spinner = view.findViewById(R.id.pack_back_rooms_spinner);

        // The adapter starts with an empty list; rows are added only in loadFinished.
        _adapter = new ArrayAdapter<>(wrapper,
                R.layout.appbar_spinner_item,
                new ArrayList<PackBackImageContainer>());

        _adapter.setDropDownViewResource(R.layout.appbar_spinner_dropdow_item);
        _spinner.setAdapter(_adapter);
        _spinner.setOnItemSelectedListener(new JobRoomsListener());

        if (savedInstanceState != null) {
            // Restores the reported position so that loadFinished selects it again instead of
            // searching for images; the value is -1 when nothing was saved.
            _selectedIndex = savedInstanceState.getInt(SELECTED_POSITION_KEY, -1);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach makes onItemSelected skip reporting while no host is
        // attached.
        _listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the same room is selected again after recreation.
        outState.putInt(SELECTED_POSITION_KEY, _selectedIndex);
    }

    @Override
    public void onStart() {
        super.onStart();

        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_PACK_BACK_ROOM_IMAGES);
    }
}
