/*
 * Shows the image attachments of one station item as a thumbnail strip, with an editor for the
 * selected image's taken-by, date-taken and comments fields, and lets the user add images from the
 * camera or gallery, edit them and delete them. Every network action goes out as a local broadcast
 * request, and the host reports each outcome back through the public load...Result methods, which
 * re-enable input and update the adapter. _origImage holds the selected record as loaded and
 * _editImage is a copy that the editor changes. The form counts as dirty when the two differ, and
 * while it is dirty, thumbnail selection, the delete action and the add menu are locked.
 * Thumbnails download one at a time, because each download result triggers the request for the
 * next image the adapter still needs. The selection, both records, the pending camera file and the
 * input-enabled flag survive recreation through the saved-instance bundle.
 */
package com.caldanor.contentstrack.stations.item.images;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.snackbar.Snackbar;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.IPermissionRequester;
import com.caldanor.contentstrack.activity.ZoomableImageActivity;
import com.caldanor.contentstrack.adapter.ImageStripViewAdapter;
import com.caldanor.contentstrack.adapter.MutableImageStripViewAdapter;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageHelper;
import com.caldanor.contentstrack.model.web_api.IAttachmentRecord;
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord;
import com.caldanor.contentstrack.model.web_api.ItemImageAttachment;
import com.caldanor.contentstrack.model.web_api.ItemImageAttachmentResponse;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.stations.StationsNetworkResponseErrorHelper;
import com.caldanor.contentstrack.stations.item.IStationItemCallback;
import com.caldanor.contentstrack.stations.item.IStationItemTab;
import com.caldanor.contentstrack.stations.item.network.ImageDownloadResult;
import com.caldanor.contentstrack.util.CameraUtil;
import com.caldanor.contentstrack.util.DateUtil;
import com.caldanor.contentstrack.widget.ClearableEditText;
import com.caldanor.contentstrack.widget.DatePickerDialogBuilder;

import java.time.LocalDateTime;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import timber.log.Timber;

public class StationItemImagesFragment extends Fragment implements IStationItemTab {

    /**
     * Page name passed to the analytics navigation log in onStart.
     */
    private static final String PAGE_ONLINE_ITEM_IMAGES = "Online Item Images";

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture; they
     * must stay distinct.
     */
    public final static int DEVICE_GALLERY_SELECT = 100;
    public final static int REQUEST_IMAGE_CAPTURE = 101;
    /**
     * Subdirectory of the app's internal files directory that receives camera output files.
     */
    private static final String PICTURES_SUB_DIR = "pictures";

    /**
     * Bundle keys shared by onSaveInstanceState and onViewCreated; both sides must use the same
     * key for each value.
     */
    private final static String IMAGES_KEY = "Images";
    private final static String ORIG_IMAGE_KEY = "OrigImage";
    private final static String EDIT_IMAGE_KEY = "EditImage";
    private final static String SELECTED_IMAGES_INDEX_KEY = "SelectedImageIndex";
    private final static String CAMERA_IMAGE_PATH_KEY = "CameraImagePath";
    private final static String HAS_BACK_CAMERA_KEY = "HasBackCamera";
    private final static String UI_ENABLED_KEY = "uiEnabled";

    /**
     * Created only when images arrive in setImages, so it is null until the first successful load,
     * and many methods check for that.
     */
    private MutableImageStripViewAdapter _adapter;
    /**
     * False from onViewCreated until the first populateViews finishes, so the text watcher and
     * updateFormIsDirty ignore the setText calls made while the editor is first filled.
     */
    private boolean _initCompleted;
    private IStationItemCallback _stationItemCallback;
    private IStationItemCallback.ICountCallback _countCallback;
    private BroadcastReceiver _broadcastReceiver;
    /**
     * Found once on a fresh creation and afterwards only carried through the saved-instance
     * bundle.
     */
    private boolean _deviceHasBackCamera;
    private IPermissionRequester _permissionRequester;

    /**
     * True while _editImage differs from _origImage; it locks the strip, the delete item and the
     * add menu.
     */
    private boolean _formIsDirty;
    private ItemAttachmentRecord _origImage;
    private ItemAttachmentRecord _editImage;
    /**
     * Adapter position of the selected thumbnail, or -1 when nothing is selected.
     */
    private int _selectedImageIndex = -1;
    /**
     * Absolute path of the empty file made for the camera app to write into; cleared once the
     * result is handled.
     */
    private String _cameraImagePath;
    /**
     * Stops a second future-date dialog from opening while one is already showing.
     */
    private boolean _futureDateDialogShown = false;
    /**
     * False while a request is in flight; drives both the enabled state of the inputs and the menu
     * visibility.
     */
    private boolean _uiEnabled;

    private MenuItem _deleteMenuItem;

    private RecyclerView _imagesRecyclerView;

    private TextView _messageTextView;
    private ScrollView _imageEditScrollView;
    private Button _fullScreenButton;
    private ClearableEditText _takenByEditText;
    private TextView _dateTakenButton;
    private EditText _commentsEditText;

    private FloatingActionsMenu _fabMenu;
    private View _takePictureFab;
    private View _choosePictureFab;

    public static StationItemImagesFragment newInstance() {
        return new StationItemImagesFragment();
    }

    /**
     * Sends an add request for a local file. Input stays disabled and the saving status stays on
     * until loadAddImageResult. deleteAfter is passed on unchanged, and onActivityResult sets it
     * true only for camera files that this fragment created.
     */
    private void addNewImage(String filePath, boolean deleteAfter) {
        FragmentActivity activity = getActivity();
        if (activity != null && !TextUtils.isEmpty(filePath)) {
            setUserInputEnabled(false);
            updateSavingStatus(true);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            Intent intent = new Intent("station_item_add_image_request");
            intent.putExtra("ItemAttachmentFilePath", filePath);
            intent.putExtra("ItemAttachmentDeleteAfter", deleteAfter);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Both text fields share one watcher class, told apart by view id, and both floating buttons
     * share one click listener that compares the clicked view.
     */
    private void addViewListeners() {
        _fullScreenButton.setOnClickListener(new FullImageClickListener());
        _takenByEditText.addTextChangedListener(new StationItemImagesTextWatcher(_takenByEditText.getId()));
        _dateTakenButton.setOnClickListener(new DateListener());
        _commentsEditText.addTextChangedListener(new StationItemImagesTextWatcher(_commentsEditText.getId()));
        View.OnClickListener fabClickListener = new FabClickListener();
        _choosePictureFab.setOnClickListener(fabClickListener);
        _takePictureFab.setOnClickListener(fabClickListener);
    }

    // phase 1. check to see if we our permission has already been granted.
    private void checkCameraPermission() {
        // When the permission is already granted, the picture is taken at once. Otherwise the
        // result arrives later as a permission_result broadcast, and handleBroadcastIntent then
        // calls takePicture.
        if (_permissionRequester.hasPermission(Manifest.permission.CAMERA)) {
            takePicture();
        } else {
            _permissionRequester.requestPermission(Manifest.permission.CAMERA, true);
        }
    }

    // phase 1. check to see if we our permission has already been granted.
    private void checkReadStoragePermission() {
        // Same flow as the camera check: the grant comes back through handleBroadcastIntent, which
        // then opens the gallery picker.
        if (_permissionRequester.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            pickGalleryImage();
        } else {
            _permissionRequester.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        }
    }

    /**
     * Only the Yes button leads to deleteImage; No just dismisses the dialog.
     */
    private void confirmDeleteImage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppAltAlertDialogTheme);
        alertDialogBuilder
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .setTitle(R.string.delete)
            .setMessage(R.string.are_you_sure_delete_image)
            .setPositiveButton(R.string.yes, (dialog, which) -> deleteImage())
            .setNegativeButton(R.string.no, null)
            .show();
    }

    /**
     * Identifies the attachment by guid, sub-bucket and extension taken from _origImage, the
     * record as loaded, not the edited copy. The outcome arrives in loadDeleteImageResult.
     */
    private void deleteImage() {
        FragmentActivity activity = getActivity();
        if (activity != null && _origImage != null) {
            setUserInputEnabled(false);
            updateSavingStatus(true);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            Intent intent = new Intent("station_item_delete_image_request");
            intent.putExtra("ItemAttachmentGuid", _origImage.getGuid());
            intent.putExtra("ItemAttachmentSubBucket", _origImage.getSubBucket());
            intent.putExtra("ItemAttachmentExt", _origImage.getExt());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Unlike add, update and delete, a download request does not lock the UI; its outcome arrives
     * in loadDownloadImageResult.
     */
    private void downloadImage(IAttachmentRecord attachment, Activity activity) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        Intent intent = new Intent("station_item_download_image_request");
        intent.putExtra("ItemAttachmentGuid", attachment.getGuid());
        intent.putExtra("ItemAttachmentSubBucket", attachment.getSubBucket());
        intent.putExtra("ItemAttachmentExt", attachment.getExt());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * A null result from the adapter means every image has been handled, and that ends the
     * download chain started in loadImages.
     */
    private void downloadNextNeededImage() {
        Activity activity = getActivity();
        if (activity != null && _adapter != null) {
            IAttachmentRecord attachment = _adapter.getNextImageForDownload();
            if (attachment != null) {
                downloadImage(attachment, activity);
            }
        }
    }

    /**
     * Turns the picker's content URI into a file path by reading the MediaStore DATA column of the
     * first row; returns null when the query gives no cursor.
     */
    private String getGalleryImagePath(Intent imageReturnedIntent) {
        Uri selectedImage = imageReturnedIntent.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        String picturePath = null;
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return picturePath;
    }

    /**
     * Only the input lock is set here; the saving status is left alone because this is a read.
     */
    private void getImages() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            setUserInputEnabled(false);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            localBroadcastManager.sendBroadcast(new Intent("station_item_get_images_request"));
        }
    }

    /**
     * The restored array comes back typed as Parcelable[], so each element is cast one by one.
     * Returns null when no images were saved, and onViewCreated then fetches them from the
     * network.
     */
    private ItemAttachmentRecord[] getImagesArray(Bundle savedInstanceState) {
        ItemAttachmentRecord[] images = null;
        Parcelable[] parcelableArray = savedInstanceState.getParcelableArray(IMAGES_KEY);
        if (parcelableArray != null) {
            images = new ItemAttachmentRecord[parcelableArray.length];
            for (int i = 0; i < parcelableArray.length; ++i) {
                images[i] = (ItemAttachmentRecord)parcelableArray[i];
            }
        }
        return images;
    }

    /**
     * Returns an empty string before the adapter exists, which means before the first load has
     * succeeded.
     */
    private String getMessage() {
        String msg = "";
        if (_adapter != null) {
            if (_adapter.getHasImages()) {
                msg = getString(R.string.select_an_image);
            } else {
                msg = getString(R.string.there_arent_any_images);
            }
        }
        return msg;
    }

    /**
     * Creates the directory on first use so the camera file can be made inside it.
     */
    private File getPicturesDir() {
        File retValue = new File(getActivity().getFilesDir(), PICTURES_SUB_DIR);
        if (!retValue.exists()) {
            retValue.mkdirs();
        }
        return retValue;
    }

    /**
     * Indefinite length keeps the retry action on screen until it is tapped; returns null when the
     * fragment has no view.
     */
    private Snackbar getStickySnackbar(String message) {
        Snackbar snackbar = null;
        View contentView = getView();
        if (contentView != null) {
            snackbar = Snackbar.make(contentView, message, Snackbar.LENGTH_INDEFINITE);
        }
        return snackbar;
    }

    /**
     * The listeners are attached here, once all the views are found, because addViewListeners
     * dereferences every one of them.
     */
    private void getViews(View view) {
        _imagesRecyclerView = view.findViewById(R.id.station_item_image_list);
        _imagesRecyclerView.setHasFixedSize(true);
        _imagesRecyclerView.setItemAnimator(new DefaultItemAnimator());

        _imageEditScrollView = view.findViewById(R.id.station_item_image_editor);
        _fullScreenButton = view.findViewById(R.id.station_item_image_full_screen);
        _takenByEditText = view.findViewById(R.id.station_item_image_taken_by);
        _dateTakenButton = view.findViewById(R.id.station_item_image_date_taken);
        _commentsEditText = view.findViewById(R.id.station_item_image_comment);
        _messageTextView = view.findViewById(R.id.station_item_image_message);

        _takePictureFab = view.findViewById(R.id.station_item_image_take_pic_fab);
        _choosePictureFab = view.findViewById(R.id.station_item_image_choose_pic_fab);
        _fabMenu = view.findViewById(R.id.station_item_image_fab_menu);

        addViewListeners();
    }

    /**
     * The add result passes no error detail to this method, so a generic error string fills the
     * message.
     */
    private void handleAddImageError() {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, getString(R.string.image_not_saved,
                    getString(R.string.an_error_has_occurred)), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Only permission_result is registered for this receiver. A grant resumes the action that
     * asked for it, and a denial does nothing.
     */
    private void handleBroadcastIntent(Intent intent) {
        if (intent.getAction().equals("permission_result")) {
            if (intent.getBooleanExtra("permission_granted", false)) {
                String permissionGranted = intent.getStringExtra("permission");
                if (permissionGranted.equals(Manifest.permission.CAMERA)) {
                    takePicture();
                } else if (permissionGranted.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    pickGalleryImage();
                }
            }
        }
    }

    /**
     * Opens the picker at the current date of the edited copy. A future date is rejected with a
     * dialog and leaves the editor unchanged. A valid date is stored as a UTC string and marks the
     * form dirty only when it differs from the original's date, so choosing the original date
     * again leaves the flag as it was.
     */
    private void handleDateEdit() {
        DatePickerDialogBuilder builder = new DatePickerDialogBuilder(requireContext(), null);
        LocalDateTime currentDate = DateUtil.localDateTimeFromUTCString(_editImage.getDateCreated());
        builder.setInitialDate(currentDate.toLocalDate());
        builder.setOnDateSetListener((view, year, month, dayOfMonth) -> {
            // The picker's month is zero-based, hence the +1. For example, month 2 and day 15
            // become the 15th of March at midnight.
            LocalDateTime newDate = LocalDateTime.of(year, month + 1, dayOfMonth, 0, 0);
            if (DateUtil.isFutureDate(newDate)) {
                showFutureDateDialog();
            } else {
                String newDateString = DateUtil.utcStringFrom(newDate);
                _editImage.setDateCreated(newDateString);
                _dateTakenButton.setText(DateUtil.getDisplayDate(newDateString));

                if (!TextUtils.equals(_origImage.getDateCreated(), newDateString)) {
                    updateFormIsDirty(true);
                }
            }
        });

        builder.build().show();
    }

    /**
     * The retry action simply calls getImages again, which disables input until the new result
     * arrives.
     */
    private void handleLoadImagesError(NetworkResponse<ItemAttachmentRecord[]> response) {
        Snackbar snackbar = getStickySnackbar(getString(R.string.tap_to_retry_station_item_images,
                getString(StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(response))));
        if (snackbar != null) {
            snackbar.setAction(R.string.retry, v -> getImages());
            snackbar.show();
        }
    }

    /**
     * Ignored while the form is dirty, so unsaved edits are never replaced by another image.
     * Tapping the thumbnail that is already selected deselects it and clears the editor.
     */
    private void handleThumbnailSelection(int selectedIndex) {
        if (!_formIsDirty) {
            if (_selectedImageIndex != selectedIndex) { // item selected
                _selectedImageIndex = selectedIndex;
                _adapter.setSelectedImage(selectedIndex);
                ItemAttachmentRecord newSelectedImage = (ItemAttachmentRecord) _adapter.getImageAtPosition(selectedIndex);
                setImage(newSelectedImage);
            } else { // deselect
                _selectedImageIndex = -1;
                _adapter.clearSelection();
                setImage(null);
            }
            showOrHideMenuItems();
        }
    }

    /**
     * Wraps the error string mapped from the response into the "image not saved" message.
     */
    private void handleUpdateImageError(NetworkResponse<ItemImageAttachmentResponse> response) {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, getString(R.string.image_not_saved,
                    getString(StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(response))), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the editor and hides the message; the counterpart of showMessage.
     */
    private void hideMessage() {
        _imageEditScrollView.setVisibility(View.VISIBLE);
        _messageTextView.setVisibility(View.GONE);
    }

    /**
     * The adapter appends the new image at the end, so its index is the count minus one. With 3
     * images, the new one sits at index 3 and the count reported is 4. It is then selected,
     * scrolled into view and loaded into the editor.
     */
    private void imageAdded(ItemAttachmentRecord image) {
        if (image != null && _adapter != null) {
            _adapter.addImage(image);
            _countCallback.updateImagesCount(_adapter.getItemCount());

            _selectedImageIndex = _adapter.getItemCount() - 1;
            _adapter.setSelectedImage(_selectedImageIndex);
            _imagesRecyclerView.scrollToPosition(_selectedImageIndex);

            setImage(image);
            showOrHideMenuItems();
        }
    }

    /**
     * Clears the selection and both records, so populateViews switches to the message view; the
     * image count is then updated.
     */
    private void imageDeleted(String attachmentGuid) {
        if (_adapter != null) {
            _adapter.removeImageByGuid(attachmentGuid);
            _adapter.clearSelection();
            _selectedImageIndex = -1;
            _origImage = null;
            _editImage = null;

            populateViews();
            showOrHideMenuItems();
            _countCallback.updateImagesCount(_adapter.getItemCount());
        }
    }

    /**
     * The local file name is carried over from _origImage onto the returned record, so the updated
     * entry keeps pointing at the file already downloaded. The adapter gets the returned object
     * itself, while _origImage gets its own copy.
     */
    private void imageUpdated(ItemImageAttachment itemImageAttachment) {
        if (itemImageAttachment != null && _adapter != null) {
            itemImageAttachment.setLocalFileName(_origImage.getLocalFileName());
            _origImage = itemImageAttachment.copy();

            _adapter.updateImage(itemImageAttachment, _selectedImageIndex);
            _adapter.setSelectedImage(_selectedImageIndex);
            setImage(_origImage);
        }
    }

    /**
     * The local file name is stored as a URI string and is turned into a plain absolute path for
     * the zoom viewer. An empty name, or the ERROR marker that loadDownloadImageResult writes,
     * means there is no usable file.
     */
    private void launchFullScreenImage() {
        Activity activity = getActivity();
        if (activity != null) {
            String imagePath = _editImage.getLocalFileName();
            if (TextUtils.isEmpty(imagePath) || imagePath.equals("ERROR")) {
                // no local copy yet or the last download failed, so retry the download
                _editImage.setLocalFileName("");
                // Resets the name to empty both in the editor copy and in the adapter entry at the
                // selected index, then requests a download of this image alone.
                _adapter.updateImage(_editImage, _selectedImageIndex);
                downloadImage(_editImage, activity);
            } else {
                File imageFile = new File(URI.create(imagePath));
                imagePath = imageFile.getAbsolutePath();

                Intent zoomViewIntent = new Intent(activity, ZoomableImageActivity.class);
                zoomViewIntent.putExtra("ImagePath", imagePath);
                startActivity(zoomViewIntent);
            }
        }
    }

    /**
     * A null array leaves everything as it was. Otherwise the count is reported, the strip is
     * built and the download chain begins.
     */
    private void loadImages(ItemAttachmentRecord[] images) {
        if (images != null) {
            _countCallback.updateImagesCount(images.length);
            setImages(images);
            downloadNextNeededImage();
        }
    }

    /**
     * Login is disabled while the picker is open, and onActivityResult turns it back on whatever
     * the outcome. EXTRA_LOCAL_ONLY limits the picker to content already on the device.
     */
    private void pickGalleryImage() {
        _stationItemCallback.disableLogin(true);
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        pickImageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(pickImageIntent, DEVICE_GALLERY_SELECT);
    }

    /**
     * Fills the editor from _editImage or shows the message when nothing is selected.
     * _initCompleted is set only after the setText calls, so the first fill never marks the form
     * dirty.
     */
    private void populateViews() {
        if (_editImage != null) {
            hideMessage();

            _takenByEditText.setText(_editImage.getCreatedBy());
            _dateTakenButton.setText(DateUtil.getDisplayDate(_editImage.getDateCreated()));
            _commentsEditText.setText(_editImage.getComments());
            String localImagePath = _editImage.getLocalFileName();
            // A missing local file or a failed download changes the button's label to a retry.
            boolean displayRetry = TextUtils.isEmpty(localImagePath) || localImagePath.equals("ERROR");
            _fullScreenButton.setText(displayRetry ? R.string.retry_download : R.string.view_full_screen);
        } else {
            showMessage();

            _takenByEditText.setText("");
            _dateTakenButton.setText("");
            _commentsEditText.setText("");
        }
        _initCompleted = true;
    }

    /**
     * The editor works on a copy, so the original stays untouched, and the equality of the two
     * records is what drives the dirty flag.
     */
    private void setImage(ItemAttachmentRecord itemAttachmentRecord) {
        _origImage = itemAttachmentRecord;
        if (_origImage != null) {
            _editImage = _origImage.copy();
        } else {
            _editImage = null;
        }
        populateViews();
    }

    /**
     * Builds a new adapter every time, replacing any earlier one together with its selection
     * state.
     */
    private void setImages(ItemAttachmentRecord[] images) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            _adapter = new MutableImageStripViewAdapter(images, new ImageThumbnailClickListener());
            _imagesRecyclerView.setAdapter(_adapter);
            populateViews();
            showOrHideMenuItems();
        }
    }

    /**
     * Menu and floating-button visibility depend on _uiEnabled, so they are refreshed here as
     * well.
     */
    private void setUserInputEnabled(boolean userInputEnabled) {
        _uiEnabled = userInputEnabled;
        _imagesRecyclerView.setEnabled(userInputEnabled);
        _fullScreenButton.setEnabled(userInputEnabled);
        _takenByEditText.setEnabled(userInputEnabled);
        _dateTakenButton.setEnabled(userInputEnabled);
        _dateTakenButton.setTextColor(getContext().getColor(
                userInputEnabled ? R.color.standard_text_color : R.color.disabled_text_color));
        _commentsEditText.setEnabled(userInputEnabled);
        showOrHideMenuItems();
    }

    /**
     * The flag is reset only by the OK button, so at most one such dialog is showing at any time.
     */
    private void showFutureDateDialog() {
        if (!_futureDateDialogShown) {
            _futureDateDialogShown = true;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppAltAlertDialogTheme);
            alertDialogBuilder
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.date_taken)
                .setMessage(R.string.date_taken_not_in_future)
                .setPositiveButton(R.string.ok, (dialog, which) -> _futureDateDialogShown = false)
                .show();
        }
    }

    private void showMessage() {
        _imageEditScrollView.setVisibility(View.INVISIBLE);
        _messageTextView.setText(getMessage());
        _messageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Delete shows only when input is enabled, the form is clean and a thumbnail is selected. The
     * menu item stays null until onCreateOptionsMenu runs, but the floating menu is updated either
     * way.
     */
    private void showOrHideMenuItems() {
        if (_deleteMenuItem != null) {
            if (_formIsDirty || !_uiEnabled) {
                _deleteMenuItem.setVisible(false);
            } else {
                _deleteMenuItem.setVisible(_selectedImageIndex != -1);
            }
        }
        _fabMenu.setVisibility(_formIsDirty || !_uiEnabled ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Creates an empty, time-stamped file first and hands the camera app a FileProvider content
     * URI for it, with a write grant, so the photo lands in app storage. If the file cannot be
     * made, no camera is launched and login stays enabled.
     */
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageStorageDir = getPicturesDir();
        File imageFile = ImageHelper.INSTANCE.generateTimeStampedImageFile(imageStorageDir.getAbsolutePath());
        if (!imageFile.exists()) {
            try {
                _cameraImagePath = imageFile.createNewFile() ? imageFile.getAbsolutePath() : null;
            } catch (IOException e) {
                _cameraImagePath = null;
                Timber.e(e, "Cannot create file");
            }
        }

        if (!TextUtils.isEmpty(_cameraImagePath)) {
            _stationItemCallback.disableLogin(true);

            Uri imageUri = FileProvider.getUriForFile(
                getActivity(),
                "com.caldanor.contentstrack.files",
                imageFile
            );
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                      | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Does nothing when the value is unchanged or initialisation has not finished. Otherwise it
     * notifies the host, locks or unlocks the thumbnail strip and refreshes the menus.
     */
    private void updateFormIsDirty(boolean formIsDirty) {
        if (_formIsDirty != formIsDirty && _initCompleted) {
            _formIsDirty = formIsDirty;
            _stationItemCallback.formStatusChanged(_formIsDirty);
            _imagesRecyclerView.setEnabled(!_formIsDirty);
            showOrHideMenuItems();
        }
    }

    /**
     * Converts the edited copy into the upload type; the outcome arrives in loadUpdateImageResult.
     */
    private void updateImage() {
        FragmentActivity activity = getActivity();
        if (activity != null && _editImage != null) {
            setUserInputEnabled(false);
            updateSavingStatus(true);

            ItemImageAttachment imageAttachment = ItemImageAttachment.from(_editImage);

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            Intent intent = new Intent("station_item_update_image_request");
            intent.putExtra("ItemImageAttachment", imageAttachment);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * The callback is null after onDetach, so late results skip the saving-status update.
     */
    private void updateSavingStatus(boolean saving) {
        if (_stationItemCallback != null) {
            _stationItemCallback.savingStatusChange(saving);
        }
    }

    public void handleDeleteImageError(NetworkResponse response) {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, getString(R.string.image_not_deleted,
                    getString(StationsNetworkResponseErrorHelper.getErrorStringIdFromNetworkResponse(response))), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Input and saving status are restored before the outcome is examined, so they recover on
     * failure as well.
     */
    public void loadAddImageResult(NetworkResponse<? extends ItemAttachmentRecord> response) {
        setUserInputEnabled(true);
        updateSavingStatus(false);
        if (response instanceof NetworkResponse.Success) {
            imageAdded(response.getContent());
        } else {
            handleAddImageError();
        }
    }

    public void loadDeleteImageResult(String attachmentGuid, NetworkResponse<Void> response) {
        setUserInputEnabled(true);
        updateSavingStatus(false);
        if (response instanceof NetworkResponse.Success) {
            imageDeleted(attachmentGuid);
        } else {
            handleDeleteImageError(response);
        }
    }

    /**
     * A null path is recorded as the ERROR marker, and the UI then offers a retry download. The
     * chain moves on to the next image even on failure or when there is no adapter.
     */
    public void loadDownloadImageResult(ImageDownloadResult result) {
        if (_adapter != null && result != null) {
            String imageGuid = result.getImageGuid();
            String filePath = result.getImageFilePath();
            if (filePath == null) {
                filePath = "ERROR";
            }
            _adapter.updateImage(imageGuid, filePath);
            // The edited copy is updated too, when it is the downloaded image, so the full-screen
            // button's label changes at once.
            if (_editImage != null && _editImage.getGuid().equals(imageGuid)) {
                _editImage.setLocalFileName(filePath);
                populateViews();
            }
        }
        downloadNextNeededImage();
    }

    /**
     * Unlike the write operations, this never touched the saving status, so only the input lock is
     * released.
     */
    public void loadGetImagesResult(NetworkResponse<ItemAttachmentRecord[]> response) {
        setUserInputEnabled(true);
        if (response instanceof NetworkResponse.Success) {
            loadImages(response.getContent());
        } else {
            handleLoadImagesError(response);
        }
    }

    /**
     * A success with no content leaves the editor and adapter unchanged.
     */
    public void loadUpdateImageResult(NetworkResponse<ItemImageAttachmentResponse> response) {
        setUserInputEnabled(true);
        updateSavingStatus(false);
        if (response instanceof NetworkResponse.Success) {
            if (response.getContent() != null) {
                imageUpdated(response.getContent().getAttachment());
            }
        } else {
            handleUpdateImageError(response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);

        // A gallery pick yields the picked path with deleteAfter false. A camera capture yields
        // the file made in takePicture with deleteAfter true. An empty path sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            String imagePick = null;
            boolean deleteAfter = false;
            if (requestCode == DEVICE_GALLERY_SELECT) {
                imagePick = getGalleryImagePath(imageData);
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                imagePick = _cameraImagePath;
                deleteAfter = true;
            }

            if (!TextUtils.isEmpty(imagePick)) {
                addNewImage(imagePick, deleteAfter);
                // Cleared so a later cancelled capture cannot delete a file that has already been
                // handed off.
                _cameraImagePath = null;
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE
                && !TextUtils.isEmpty(_cameraImagePath)) {
            // we created a blank image file for the camera, delete it.
            File file = new File(_cameraImagePath);
            if (file.exists()) {
                file.delete();
            }
            _cameraImagePath = null;
        }
        // Turns login back on for every request code and result, ending the disable set in
        // takePicture or pickGalleryImage.
        _stationItemCallback.disableLogin(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            _stationItemCallback = (IStationItemCallback)context;
            _countCallback = (IStationItemCallback.ICountCallback)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " needs to implement IStationItemCallback.");
        }

        //phase 3. receive the permission result, do what we wanted to do.
        _permissionRequester = (IPermissionRequester)context;
        _broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcastIntent(intent);
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(_broadcastReceiver, new IntentFilter("permission_result"));
    }

    @Override
    public void onCancel() {
        updateFormIsDirty(false);
        _editImage = _origImage.copy();
        populateViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.generic_delete, menu);
        _deleteMenuItem = menu.findItem(R.id.action_delete);
        showOrHideMenuItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_item_images, container, false);
        getViews(view);

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        _stationItemCallback = null;
        _countCallback = null;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(_broadcastReceiver);
        _broadcastReceiver = null;
        _permissionRequester = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete) {
            confirmDeleteImage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSave() {
        updateImage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (_adapter != null) {
            outState.putParcelableArray(IMAGES_KEY, _adapter.getData());
        }
        outState.putParcelable(ORIG_IMAGE_KEY, _origImage);
        outState.putParcelable(EDIT_IMAGE_KEY, _editImage);
        outState.putInt(SELECTED_IMAGES_INDEX_KEY, _selectedImageIndex);
        if (!TextUtils.isEmpty(_cameraImagePath)) {
            outState.putString(CAMERA_IMAGE_PATH_KEY, _cameraImagePath);
        }
        outState.putBoolean(HAS_BACK_CAMERA_KEY, _deviceHasBackCamera);
        outState.putBoolean(UI_ENABLED_KEY, _uiEnabled);
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_ONLINE_ITEM_IMAGES);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ItemAttachmentRecord[] images = null;

        if (savedInstanceState != null) {
            images = getImagesArray(savedInstanceState);
            _origImage = savedInstanceState.getParcelable(ORIG_IMAGE_KEY);
            _editImage = savedInstanceState.getParcelable(EDIT_IMAGE_KEY);
            _selectedImageIndex = savedInstanceState.getInt(SELECTED_IMAGES_INDEX_KEY, -1);
            _cameraImagePath = savedInstanceState.getString(CAMERA_IMAGE_PATH_KEY, null);
            _deviceHasBackCamera = savedInstanceState.getBoolean(HAS_BACK_CAMERA_KEY, false);
            _uiEnabled = savedInstanceState.getBoolean(UI_ENABLED_KEY, true);
        } else {
            _uiEnabled = true;
            int cameraIndex = CameraUtil.getBackfacingCameraIndex();
            _deviceHasBackCamera = cameraIndex != -1;
        }

        _initCompleted = false;

        if (images == null) {
            getImages();
        } else {
            setImages(images);
            // setImages does not touch the enabled state, so the saved value is applied again
            // here.
            setUserInputEnabled(_uiEnabled);
            // was an item selected when the rotation occurred.
            if (_selectedImageIndex != -1) {
                // Uses the restored edited copy rather than setImage, so text typed before the
                // rotation comes back in the editor.
                _adapter.setSelectedImage(_selectedImageIndex);
                _imagesRecyclerView.scrollToPosition(_selectedImageIndex);
                populateViews();
            }
        }
    }

    /**
     * Opens the date picker for the selected image.
     */
    private class DateListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            handleDateEdit();
        }
    }

    /**
     * Opens the full-screen viewer or retries the download, depending on the local file state.
     */
    private class FullImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            launchFullScreenImage();
        }
    }

    /**
     * Collapses the floating menu first, then starts the permission check for the button that was
     * tapped.
     */
    private class FabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            _fabMenu.collapse();
            // phase 2. launch the camera or get the gallery image.
            if (view == _takePictureFab) {
                checkCameraPermission();
            } else if (view == _choosePictureFab) {
                checkReadStoragePermission();
            }
        }
    }

    /**
     * Routes a thumbnail tap at an adapter position to the selection handling.
     */
    private class ImageThumbnailClickListener implements ImageStripViewAdapter.ViewHolder.ClickListener {
        @Override
        public void onImageClicked(int position) {
            handleThumbnailSelection(position);
        }
    }

    /**
     * Copies the text of one editor field into the matching property of _editImage, chosen by the
     * view id given at construction.
     */
    private class StationItemImagesTextWatcher implements TextWatcher {

        private final int _viewId;

        StationItemImagesTextWatcher(final int viewId) {
            super();
            _viewId = viewId;
        }

        @Override
        public void afterTextChanged(Editable sequence) {
            // With no image selected, there is no copy to write into, so the change is ignored.
            if (_editImage == null) {
                return;
            }

            if (_initCompleted) {
                String stringValue = sequence.toString();
                if (_viewId == R.id.station_item_image_taken_by) {
                    _editImage.setCreatedBy(stringValue);
                } else if (_viewId == R.id.station_item_image_comment) {
                    _editImage.setComments(stringValue);
                }

                // Dirtiness is worked out again from full record equality, so typing a field back
                // to its original value clears the flag.
                updateFormIsDirty(!_origImage.equals(_editImage));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
            // No-op
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
            // No-op
        }
    }
}
