/*
 * Shows the image attachments of a pack-back item, room or task as a thumbnail strip beside a
 * larger detail view. newInstance packs the task GUID, parent id and model type into the
 * arguments, and onActivityCreated passes those arguments to a loader whose callbacks build the
 * strip adapter once the attachment array arrives. Tapping a thumbnail toggles the selection and
 * loads or clears the detail view. Tapping the detail image opens a zoomable screen when the
 * attachment has a local file path. The selected index and current image are saved across
 * recreation, and the saved index is reapplied when the loader delivers.
 */
package com.caldanor.contentstrack.jobs.pack_back.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.DeviceInfo;
import com.caldanor.contentstrack.ModelType;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.ZoomableImageActivity;
import com.caldanor.contentstrack.adapter.ImageStripViewAdapter;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.controls.ReadonlyImageDetails;
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.web_api.IAttachmentRecord;

public class PackBackImagesFragment extends Fragment implements ReadonlyImageDetails.IOnImageClickListener {
    private static final String PARENT_TYPE_KEY = "parent_type";
    private static final String PARENT_ID_KEY = "parent_id";
    private static final String TASK_GUID_KEY = "task_guid";
    /**
     * Bundle keys for state saved in onSaveInstanceState, separate from the argument keys above.
     */
    private static final String CURRENT_IMAGE_KEY = "PackBackItemImage_CurrentImage";
    private static final String SELECTED_IMAGES_INDEX_KEY = "SelectedImageIndex";
    private static final String PAGE_PACK_BACK_ITEM_IMAGES = "Pack Back Item Images";
    /**
     * Identifies this fragment's one loader; initLoader reconnects to an existing loader with this
     * ID instead of creating a second one.
     */
    private static final int LOADER_ID = 779;
    private ReadonlyImageDetails _imageDetails;
    private RecyclerView _imagesRecyclerView;
    private ImageStripViewAdapter _adapter;
    /**
     * Index of the highlighted thumbnail, or -1 when none is selected; kept outside the adapter so
     * it survives recreation and can be reapplied after the adapter is rebuilt.
     */
    private int _selectedPosition;
    /**
     * Attachment shown in the detail view; null means nothing is selected.
     */
    private IAttachmentRecord _currentImage;

    public static PackBackImagesFragment newInstance(String taskGuid, long id, ModelType type) {
        PackBackImagesFragment imagesFragment = new PackBackImagesFragment();

        Bundle arguments = new Bundle();
        arguments.putString(TASK_GUID_KEY, taskGuid);
        arguments.putLong(PARENT_ID_KEY, id);
        // The enum is stored by ordinal and rebuilt with ModelType.values() in onCreateLoader, so
        // both sides depend on the constant order of ModelType.
        arguments.putInt(PARENT_TYPE_KEY, type.ordinal());
        imagesFragment.setArguments(arguments);

        return imagesFragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views the load callbacks write to already exist when a
        // result is delivered.
        getLoaderManager()
                .initLoader(LOADER_ID, getArguments(), new LoadImagesCallbacks());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pack_back_images, container, false);
        _imageDetails = view.findViewById(R.id.pack_back_item_image_details);
        _imageDetails.setImageClickListener(this);
        _imagesRecyclerView = view.findViewById(R.id.pack_back_item_image_list);
        _imagesRecyclerView.setHasFixedSize(true);
        _imagesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The strip runs vertically or horizontally depending on the device, and is never
        // reversed.
        _imagesRecyclerView.setLayoutManager(
                new LinearLayoutManager(
                        getActivity(),
                        getLayoutDirection(),
                        false
                ));

        if (savedInstanceState != null) {
            _currentImage = savedInstanceState.getParcelable(CURRENT_IMAGE_KEY);
            // A missing index falls back to -1, meaning no selection.
            _selectedPosition = savedInstanceState.getInt(SELECTED_IMAGES_INDEX_KEY, -1);
        } else {
            _selectedPosition = -1;
        }

        // For a new fragment _currentImage is still null, so the detail view starts empty; after
        // recreation the restored image shows before the strip has reloaded.
        _imageDetails.loadImage(_currentImage);
        return view;
    }

    public void onImageClick(IAttachmentRecord attachment) {
        if (attachment == null) {
            return;
        }

        String filePath = attachment.getLocalFileName();
        // Attachments with no local file name are ignored, so no zoom screen opens for them.
        if (!TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent(getActivity(), ZoomableImageActivity.class);
            intent.putExtra("ImagePath", filePath);
            startActivity(intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CURRENT_IMAGE_KEY, _currentImage);
        outState.putInt(SELECTED_IMAGES_INDEX_KEY, _selectedPosition);
    }

    public void onStart() {
        super.onStart();
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_PACK_BACK_ITEM_IMAGES);
    }

    // ---------------------------------------------------------------
    //  IMPLEMENTATION
    // ---------------------------------------------------------------
    private int getLayoutDirection() {
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        // Only a phone held in landscape gets a vertical strip; a phone in portrait, or any device
        // that isPhone rejects, gets a horizontal one.
        return deviceInfo.isPhone(requireContext()) && deviceInfo.isLandscape(requireContext())
                ? LinearLayoutManager.VERTICAL
                : LinearLayoutManager.HORIZONTAL;
    }

    private void handleThumbnailSelection(int position) {
        // Tapping a new thumbnail selects it, and tapping the selected one again deselects it. For
        // example, with position 2 selected, tapping 2 resets the index to -1 and clears the
        // detail view, while tapping 4 moves the highlight to 4 and shows that image.
        if (_selectedPosition != position) {
            _selectedPosition = position;
            _adapter.setSelectedImage(position);
            IAttachmentRecord attachment =
                    _adapter.getImageAtPosition(position);
            setCurrentImage(attachment);
        } else {
            _selectedPosition = -1;
            _adapter.clearSelection();
            setCurrentImage(null);
        }
    }

    private void loadImages(IAttachmentRecord[] result) {
        Activity activity = getActivity();

        // A result can arrive when no activity is attached; it is then dropped and the strip is
        // left unchanged.
        if (activity != null) {
            // A fresh adapter is built on each delivery, replacing any previous one and its
            // selection.
            _adapter = new ImageStripViewAdapter(
                    result, new ImageThumbnailClickListener());
            _imagesRecyclerView.setAdapter(_adapter);
            if (_adapter.getHasImages()) {
                _imageDetails.setEmptyMessage(getString(R.string.select_an_image));
                // Reapplies a selection restored from saved state, so the highlight and scroll
                // position match the image already in the detail view.
                if (_selectedPosition != -1) {
                    _adapter.setSelectedImage(_selectedPosition);
                    _imagesRecyclerView.scrollToPosition(_selectedPosition);
                }
            } else {
                _imageDetails.setEmptyMessage(getString(R.string.no_images));
            }
        }
    }

    private void setCurrentImage(IAttachmentRecord attachmentRecord) {
        _currentImage = attachmentRecord;
        _imageDetails.loadImage(_currentImage);
    }


    // =====================================================================
    //  LISTENERS
    // =====================================================================
    private class ImageThumbnailClickListener implements ImageStripViewAdapter.ViewHolder.ClickListener {
        public void onImageClicked(int imagePosition) {
            handleThumbnailSelection(imagePosition);
        }
    }

    private class LoadImagesCallbacks
            implements LoaderManager.LoaderCallbacks<ResultOrException<IAttachmentRecord[]>> {
        public Loader<ResultOrException<IAttachmentRecord[]>> onCreateLoader(int id, Bundle args) {
            // The application context is handed to the loader, so the loader does not hold this
            // activity.
            Context context = getActivity().getApplicationContext();
            long parentId = args.getLong(PARENT_ID_KEY);
            String taskGuid = args.getString(TASK_GUID_KEY);
            ModelType type = ModelType.values()[args.getInt(PARENT_TYPE_KEY)];

            return new PackBackImagesLoader(
                    context,
                    taskGuid,
                    parentId,
                    type,
                    new PackBackRepositoryFactory(context)
            );
        }

        public void onLoadFinished(Loader<ResultOrException<IAttachmentRecord[]>> loader, ResultOrException<IAttachmentRecord[]> data) {
            // A result without data is ignored, so neither the strip nor the empty message is
            // updated.
            if (data.hasResult()) {
                loadImages(data.getResult());
            }
        }

        public void onLoaderReset(Loader<ResultOrException<IAttachmentRecord[]>> loader) {
        }
    }
}
