package com.caldanor.contentstrack.jobs.pack_out.images;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ortiz.touchview.TouchImageView;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;

import app.xss.model.XssAttachment;

import java.io.File;

/**
 * Fragment for viewing an image.
 */
public class ImageViewFragment extends Fragment
{

    /**
     * Bundle key for the attachment modified but not saved.
     */
    private static final String DIRTY_IMAGE_KEY = "DirtyImageKey";
    private static final String PAGE_ONLINE_ITEM_IMAGE_FULL_SCREEN = "Online Item Image Full-screen";
    private TouchImageView _imageView;
    private LinearLayout _noCameraText;
    private ImageCommentHelper _imageCommentHelper;
    /**
     * Callback interface to Activity.
     */
    private IImageGalleryCallback _imageGalleryCallback;
    /**
     * Dialog that is displayed when the comment has changed since the last save.
     */
    private AlertDialog _saveChangesDialog;
    /**
     * Attachment for the image that is changed but not saved.
     */
    private XssAttachment _dirtyImage = null;


    /**
     * Checks if the 'save changes dialog' is being displayed.
     *
     * @return true if it is, false otherwise.
     */
    private boolean isSaveChangesDialogShowing()
    {
        // False when no dialog was ever built or the last one was cleared by a button, so a second
        // prompt is never stacked on a visible one.
        return _saveChangesDialog != null && _saveChangesDialog.isShowing();
    }


    /**
     * Clears the dirty image, reloads the comment and shows the image of the attachment, if any.
     *
     * @param image Attachment to load.
     */
    private void loadImage(XssAttachment image) {
        // Cleared first so a later onResume reloads the gallery selection instead of the
        // attachment that was pending a save.
        _dirtyImage = null;
        _imageCommentHelper.reload();
        setImage(image != null ? image.getFullPath() : null);
    }


    /**
     * If the comment has been modified, prompts if the changes should be saved, then loads the image specified.  Otherwise,
     * it loads the image specified.
     * @param selectedImage The newly selected image.
     * @param previousImage The image selected before.
     */
    private void selectedImageChanged(XssAttachment selectedImage, XssAttachment previousImage) {
        // A dirty comment belongs to the previous image, so that image is handed to the dialog as
        // the one to save.
        if (_imageCommentHelper.isCommentDirty())
        {
            showSaveChangesDialog(previousImage, selectedImage);
        }
        else
        {
            loadImage(selectedImage);
        }
    }


    /**
     * Sets the Image.
     * @param path The path of the image to show.
     */
    private void setImage(String path)
    {
        /* if the path is not null, we have an image and views are not null. */
        if (path != null && _imageView != null && _noCameraText != null)
        {
            _imageView.setVisibility(View.VISIBLE);
            _noCameraText.setVisibility(View.INVISIBLE);
            Uri uri = Uri.fromFile(new File(path));
            _imageView.setImageURI(uri);
        }
        else if (path == null && _imageView != null)
        {
            /* If the path is null but view is not, there is no image. */
            _imageView.setVisibility(View.INVISIBLE);
            // Only when there is no back camera is the no-camera text shown; with a camera the
            // area stays blank.
            if (!_imageGalleryCallback.getDeviceHasBackCamera() && _noCameraText != null)
            {
                /* Device has no camera - warn user. */
                _noCameraText.setVisibility(View.VISIBLE);
                _imageCommentHelper.reload();
            }
        }
    }


    /**
     * Shows a dialog that allows the user to specify if the unsaved comment should be saved.
     * @param imageToSave The image for which the comment changes should be saved.
     * @param imageToLoad The image that should be loaded after the comment is saved.
     */
    private void showSaveChangesDialog(XssAttachment imageToSave, XssAttachment imageToLoad)
    {
        Context context = getContext();
        // Without a context no dialog can be built, and an open dialog is left alone so its
        // captured images are not replaced.
        if (context != null && !isSaveChangesDialogShowing())
        {
            // The image to load is captured here, while the image to save goes into _dirtyImage so
            // it survives a state save.
            Runnable loadImage = new LoadImageRunnable(imageToLoad);
            _dirtyImage = imageToSave;
            // Not cancelable, so the user must answer Yes or No and one of the paths below always
            // runs loadImage.
            _saveChangesDialog = new AlertDialog.Builder(context, R.style.AppAltAlertDialogTheme)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.warning)
                .setMessage(R.string.save_changes)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, which) ->
                {
                    // Cleared before saving so isSaveChangesDialogShowing is false again for the
                    // next selection change.
                    _saveChangesDialog = null;
                    _imageCommentHelper.saveComment(imageToSave);
                    /* Compare the image to load with the one saved. */
                    if (imageToLoad != null && imageToLoad.getId() == imageToSave.getId())
                    {
                        /* If it is the same as the one being saved, update it. */
                        imageToLoad.setComment(imageToSave.getComment());
                    }
                    // loadImage also clears _dirtyImage, ending the pending-save state.
                    loadImage.run();
                })
                .setNegativeButton(R.string.no, (dialog, which) ->
                {
                    _saveChangesDialog = null;
                    loadImage.run();
                })
                .show();
        }
    }


    /* Interface to parent activity and attaching/detaching */

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // The host activity must implement the callback; a failed cast is rethrown with a
            // message naming the context.
            _imageGalleryCallback = (IImageGalleryCallback) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString()
                    + " needs to implement IImageGalleryCallback.");
        }
        // Gallery selection changes from the activity reach this fragment only while it is
        // attached.
        _imageGalleryCallback.setISelectedImageListener((oldImage, newImage) ->
            selectedImageChanged(newImage, oldImage));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_image_view, container, false);
    }


    @Override
    public void onDetach()
    {
        super.onDetach();

        // Unregistered so the activity does not call into a detached fragment.
        _imageGalleryCallback.setISelectedImageListener(null);
    }


    @Override
    public void onPause()
    {
        super.onPause();
        if (_saveChangesDialog != null)
        {
            // The dialog is dismissed but not cleared; _dirtyImage stays set, so onResume shows
            // the dialog again.
            _saveChangesDialog.dismiss();
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();

        if (_saveChangesDialog != null)
        {
            _saveChangesDialog.show();
            return;
        }

        /* If there was a dirty image, reload that image. */
        loadImage(_dirtyImage != null ? _dirtyImage : _imageGalleryCallback.getSelectedImage());
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Comment edit state is saved before the dirty image so both can be restored in
        // onViewCreated.
        _imageCommentHelper.saveToInstanceState(outState);

        /* If there's a dirty image, save the reference in the bundle. */
        if (_dirtyImage != null)
        {
            outState.putParcelable(DIRTY_IMAGE_KEY, _dirtyImage);
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_ONLINE_ITEM_IMAGE_FULL_SCREEN);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        _imageView = view.findViewById(R.id.photo_view);
        _noCameraText = view.findViewById(R.id.no_camera_text);

        final ImageButton addFromGalleryButton = view.findViewById(R.id.add_from_gallery_button);
        addFromGalleryButton.setOnClickListener((View v) ->
        {
            _imageGalleryCallback.selectImageFromMediaGallery();
        });

        Context context = getContext();

        // Without a context the helper is never created, and later calls that use it would fail.
        if (context != null)
        {
            _imageCommentHelper = new ImageCommentHelper(context, _imageGalleryCallback, view);

            _imageCommentHelper.setModeFromSavedInstanceState(savedInstanceState);
            if (savedInstanceState != null)
            {
                // A dirty image restored from the bundle means the prompt was open or pending, so
                // it is shown again.
                _dirtyImage = savedInstanceState.getParcelable(DIRTY_IMAGE_KEY);
                if (_dirtyImage != null)
                {
                    /* If an image had unsaved comment changes, prompt to save the changes. */
                    showSaveChangesDialog(_dirtyImage, _imageGalleryCallback.getSelectedImage());
                }
            }
        }
    }


    /**
     * Runnable to call 'loadImage' method with the attachment specified in the constructor.
     */
    private class LoadImageRunnable implements Runnable
    {
        private final XssAttachment _image;


        private LoadImageRunnable(XssAttachment image)
        {
            _image = image;
        }


        @Override
        public void run()
        {
            loadImage(_image);
        }
    }
}
