/*
 * Holds the gallery state that its two fragments share through IImageGalleryCallback: the display
 * image id, the selected image and a map from image ids to attachments. Fragments register
 * listeners. The displayImageId setter tells every display-id listener, while the selectedImage
 * setter tells the one selection listener and refreshes the menu. deleteImage warns the deleting
 * listener before starting the delete service. Both values survive recreation through the saved
 * state, and finish returns the display image's id and path.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import app.xss.model.XssAttachment
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.databinding.ActivityImageGalleryBinding
import com.caldanor.contentstrack.repo.IAttachmentDAOFactory
import com.caldanor.contentstrack.util.FilePathUtil
import java.io.File

/**
 * Gallery of the images of a task, room or item: the image list (ImageListFragment) next to the
 * selected image and its comment (ImageViewFragment). Images can be added from the camera or the
 * media gallery, deleted, and one of them chosen as the parent's display image.
 *
 * Extras: "ModelTypeIntentKey" (ModelType ordinal), "ModelIDKey" (parent id; -1, the default,
 * means the temporary attachments of a parent being edited), "ModelDisplayImageID" and
 * "FilePathUtilIntentKey". The result is always RESULT_OK with "ModelDisplayImageID" and
 * "ModelDisplayImagePath".
 */
class ImageGalleryActivity : BaseUserSessionActivity(), IImageGalleryCallback {

    /**
     * A set lets several listeners register; adding one twice keeps a single entry, and
     * removeIDisplayImageIdListener undoes a registration.
     */
    private val displayImageIdListeners = mutableSetOf<IImageGalleryCallback.IDisplayImageIdListener>()
    /**
     * Only one selection listener and one deleting listener at a time; setting a new one replaces
     * the old, and null clears it.
     */
    private var selectedImageListener: IImageGalleryCallback.ISelectedImageListener? = null
    private var imageDeletingListener: IImageGalleryCallback.IImageDeletingListener? = null
    /**
     * Filled by setImageIdMap, where null becomes an empty map; finish reads it to find the
     * display image's path.
     */
    private var imageIdMap: HashMap<Long, XssAttachment?> = HashMap()

    override val parentModelType: ModelType
        get() = ModelType.values()[intent.getIntExtra(MODEL_TYPE_KEY, 0)]

    override val parentId: Long
        get() = intent.getLongExtra(MODEL_ID_KEY, -1L)

    override val repositoryFactory: IAttachmentDAOFactory<*>?
        get() = ImageHelper.getAttachmentRepositoryFactory(parentModelType)

    /**
     * Without the extra, a new FilePathUtil has no ids set, so every path points to the temporary
     * directory that holds the images of a parent being edited.
     */
    override val filePathUtil: FilePathUtil? by lazy {
        // lazy builds it once, so the fragments and every import share the same instance.
        intent.getParcelableExtra<FilePathUtil>(FILE_PATH_UTIL_KEY) ?: FilePathUtil(applicationContext)
    }

    override val deviceHasBackCamera: Boolean
        get() = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

    override var displayImageId: Long = -1L
        set(value) {
            // Listeners are told even when the value is unchanged.
            field = value
            // Iterating a copy lets a listener remove itself during the callback without breaking
            // the loop.
            displayImageIdListeners.toList().forEach { it.onDisplayImageIdChanged(value) }
        }

    private var _selectedImage: XssAttachment? = null

    override var selectedImage: XssAttachment?
        get() = _selectedImage
        set(value) {
            // The listener gets the old and the new image; invalidateOptionsMenu re-runs
            // onPrepareOptionsMenu, so the set-display and delete items follow the selection.
            val oldImage = _selectedImage
            _selectedImage = value
            selectedImageListener?.onSelectedImageChanged(oldImage, value)
            invalidateOptionsMenu()
        }

    override fun setISelectedImageListener(listener: IImageGalleryCallback.ISelectedImageListener?) {
        selectedImageListener = listener
    }

    override fun setIDisplayImageIdListener(listener: IImageGalleryCallback.IDisplayImageIdListener?) {
        // A null listener is ignored.
        listener?.let { displayImageIdListeners.add(it) }
    }

    override fun setIImageDeletingListener(listener: IImageGalleryCallback.IImageDeletingListener?) {
        imageDeletingListener = listener
    }

    override fun removeIDisplayImageIdListener(listener: IImageGalleryCallback.IDisplayImageIdListener?) {
        listener?.let { displayImageIdListeners.remove(it) }
    }

    override fun setImageIdMap(imageIdMap: HashMap<Long, XssAttachment?>?) {
        this.imageIdMap = imageIdMap ?: HashMap()
    }

    override fun selectImageFromMediaGallery() {
        startImageImport(openCameraFirst = false)
    }

    /**
     * The display image is selected by a load only while no image is selected, so the first load
     * shows the display image and later loads keep the user's choice.
     */
    override fun shouldSelectDisplayImageOnLoad(): Boolean = selectedImage == null

    override fun deleteImage(selectedImage: XssAttachment?) {
        if (selectedImage == null) return
        // The list moves the selection to a neighbouring image before the row disappears.
        imageDeletingListener?.onImageDeleting(selectedImage.id)
        // Deleting the display image resets the id to -1, which notifies every display-id listener
        // and makes finish return no path.
        if (selectedImage.id == displayImageId) {
            displayImageId = -1L
        }
        // An image without a full path is passed to the delete service with Uri.EMPTY.
        val uri = selectedImage.fullPath?.let { Uri.fromFile(File(it)) } ?: Uri.EMPTY
        ImageTaskService.startImageDelete(applicationContext, selectedImage.id, uri, parentModelType)
    }

    /**
     * Photos taken for the import are removed from the device gallery once imported; images
     * picked from the gallery are left there.
     */
    private fun startImageImport(openCameraFirst: Boolean) {
        ImageImportActivity.startImageImport(
            this,
            openCameraFirst,
            AttachmentImportParams(parentModelType, parentId, filePathUtil, deleteAfterImport = openCameraFirst)
        )
    }

    private fun showDeleteSelectedImageDialog() {
        // The image is captured when the dialog opens, so Yes deletes that image even if the
        // selection changed in between.
        val image = selectedImage ?: return
        AlertDialog.Builder(this, R.style.AppAltAlertDialogTheme)
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .setTitle(R.string.delete)
            .setMessage(R.string.are_you_sure_delete_image)
            .setPositiveButton(R.string.yes) { _, _ -> deleteImage(image) }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityImageGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.imageGalleryToolbar.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Fragments are added only on first creation; after recreation the fragment manager
        // restores them, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            // The caller's display image, or -1 when the extra is absent.
            displayImageId = intent.getLongExtra(DISPLAY_IMAGE_ID_KEY, -1L)
            supportFragmentManager.beginTransaction()
                .add(R.id.image_list_holder, ImageListFragment())
                .add(R.id.image_view_holder, ImageViewFragment())
                .commit()
        } else {
            displayImageId = savedInstanceState.getLong(DISPLAY_IMAGE_ID_KEY, -1L)
            // Restored without notifying: the image fragment reads the selection when it resumes.
            _selectedImage = savedInstanceState.getParcelable(SELECTED_IMAGE_KEY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(DISPLAY_IMAGE_ID_KEY, displayImageId)
        outState.putParcelable(SELECTED_IMAGE_KEY, selectedImage)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.image_gallery, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val image = selectedImage
        // Take photo is hidden on devices without a back camera.
        menu.findItem(R.id.action_take_photo)?.isVisible = deviceHasBackCamera
        // Example: with image 12 selected and display image 12 the item is disabled; selecting
        // image 15 enables it.
        menu.findItem(R.id.action_set_display_image)?.isEnabled =
            image != null && image.id != displayImageId
        menu.findItem(R.id.action_delete)?.isEnabled = image != null
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_take_photo -> startImageImport(openCameraFirst = true)
            R.id.action_set_display_image -> selectedImage?.let {
                displayImageId = it.id
                // Refreshes the menu so the item becomes disabled now that the selection is the
                // display image.
                invalidateOptionsMenu()
            }
            R.id.action_delete -> showDeleteSelectedImageDialog()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun finish() {
        // Set inside finish, so every path that finishes, including the up button, returns the
        // current choice. A display id of -1, or one missing from imageIdMap, gives a null path.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(DISPLAY_IMAGE_ID_KEY, displayImageId)
            putExtra(DISPLAY_IMAGE_PATH_KEY, imageIdMap[displayImageId]?.fullPath)
        })
        super.finish()
    }

    private companion object {
        const val MODEL_TYPE_KEY = "ModelTypeIntentKey"
        const val MODEL_ID_KEY = "ModelIDKey"
        const val DISPLAY_IMAGE_ID_KEY = "ModelDisplayImageID"
        const val DISPLAY_IMAGE_PATH_KEY = "ModelDisplayImagePath"
        const val FILE_PATH_UTIL_KEY = "FilePathUtilIntentKey"
        const val SELECTED_IMAGE_KEY = "SelectedImage"
    }
}
