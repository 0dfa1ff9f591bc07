/*
 * Screen that lets the user pick device images to import as attachments of a Task, Room or Item.
 * It opens either straight on a gallery grid or first on the camera app, and in camera mode it
 * shows gallery images only after the camera returns. All launch settings are packed into the
 * Intent by startImageImport and read back from it on every access, so they survive recreation. A
 * contextual action mode is started at once and acts as the screen's toolbar. It shows the
 * selection count, hands the selected URIs to ImageTaskService, and finishes the activity when it
 * closes.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.util.FilePathUtil
import java.util.concurrent.TimeUnit

/**
 * Selection state lives in ImageViewModel, so it survives configuration changes. The adapter only
 * displays images and reports taps.
 */
class ImageImportActivity : BaseUserSessionActivity() {

    private var _actionMode: ActionMode? = null
    private lateinit var _adapter: ImageAdapter
    private lateinit var _imageViewModel: ImageViewModel

    private val _importParams: AttachmentImportParams
        get() {
            // The extras are read again from the Intent each time this is accessed. If they are
            // missing, the defaults are the first ModelType, parent id 0, a new FilePathUtil, and
            // delete-after-import true. The stored ordinal must be a valid index into
            // ModelType.values().
            val importParams = AttachmentImportParams(
                    ModelType.values()[intent?.getIntExtra(MODEL_TYPE_KEY, 0) ?: 0], // TODO make more bulletproof
                    intent?.getLongExtra(PARENT_ID_KEY, 0L) ?: 0L,
                    intent?.getParcelableExtra(FPU_KEY) ?: FilePathUtil(applicationContext),
                    intent?.getBooleanExtra(DELETE_AFTER_IMPORT_KEY, true) ?: true)
            return importParams
        }

    private val _isCameraMode: Boolean
        get() {
            val bool = intent?.getBooleanExtra(CAMERA_MODE_KEY, true) ?: true
            return bool
        }

    /**
     * This is the launch time in whole seconds since the epoch, as stored by startImageImport. It
     * stays 0 when the screen was not opened in camera mode.
     */
    private val _ticksWhenCameraLaunched: Long
        get() {
            val d = intent?.getLongExtra(TICKS_KEY, 0L) ?: 0L
            return d
        }

    /**
     * Gallery mode passes 0 and false to the view model. Camera mode defers that call until
     * onActivityResult.
     */
    private fun firstTimeRun() {
        if (_isCameraMode) {
            launchCamera()
        } else {
            _imageViewModel.setConstraints(0L, false)
            observeGalleryImages()
        }
    }

    /**
     * lockDisabled is set to true before leaving for the camera app, and onActivityResult sets it
     * back to false. The still-image camera intent opens the camera app and returns no picture
     * data, so captured photos are found afterwards through the gallery query.
     */
    private fun launchCamera() {
        lockDisabled = true
        with(Intent("android.media.action.STILL_IMAGE_CAMERA")) {
            addCategory(Intent.CATEGORY_DEFAULT)
            startActivityForResult(this, CAMERA_REQUEST_CODE)
        }
    }

    private fun observeGalleryImages() {
        // Null is shown as an empty grid. Invalidating the action mode makes onPrepareActionMode
        // run again, which refreshes the title and the save button.
        _imageViewModel.galleryImages
                .observe(this) { galleryImages: List<GalleryImage>? ->
                    _adapter.setImages(galleryImages ?: listOf())
                    if (null != _actionMode) {
                        _actionMode!!.invalidate()
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked, so a cancelled camera session also leads on to the gallery,
        // constrained by the launch time.
        if (requestCode == CAMERA_REQUEST_CODE) {
            lockDisabled = false
            _imageViewModel.setConstraints(_ticksWhenCameraLaunched, true)
            observeGalleryImages()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_import)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val ab: ActionBar? = supportActionBar
        if (null != ab) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
        }

        // ViewModelProvider(this) returns the same instance after a configuration change, which
        // keeps the selection.
        _imageViewModel = ViewModelProvider(this).get(ImageViewModel::class.java)

        // Closing the action mode by any route calls onDestroyActionMode, and that finishes the
        // activity.
        _actionMode = startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.action_mode_save, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                val selectedImages = _imageViewModel.numImagesSelected
                menu.findItem(R.id.action_save).isVisible = selectedImages >= 1
                // For example, 3 selected images chooses import_x_images with 3 as its format
                // argument. With 0, the save item is hidden.
                val titleFormatId = when (selectedImages) {
                    0 -> R.string.select
                    1 -> R.string.import_1_image
                    else -> R.string.import_x_images
                }
                mode.title = getString(titleFormatId, selectedImages)
                return true
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_save -> {
                        // finish() here ends the activity through onDestroyActionMode. The import
                        // call that follows still reads its parameters from this activity's
                        // Intent.
                        mode.finish()
                        ImageTaskService.startImagesImport(applicationContext,
                                _imageViewModel.selectedImageUris, _importParams
                        )
                    }
                }
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                finish()
            }
        })

        // Each tap toggles selection in the view model and then refreshes the action mode's count.
        _adapter = ImageAdapter { galleryImage ->
            _imageViewModel.imageTapped(galleryImage)
            if (null != _actionMode) {
                _actionMode!!.invalidate()
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.photoRecyclerView)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this@ImageImportActivity,
                    this@ImageImportActivity.resources.getInteger(R.integer.number_image_columns))
            itemAnimator = ImageAdapter.ImageSelectionItemAnimator()
            adapter = _adapter
        }

        // Only a fresh start runs firstTimeRun. After recreation it only observes again, so the
        // camera is not relaunched and the view model keeps its constraints.
        if (savedInstanceState == null) {
            firstTimeRun()
        } else {
            observeGalleryImages()
        }
    }

    companion object {

        private const val MODEL_TYPE_KEY = "model_type"
        private const val PARENT_ID_KEY = "parent_id"
        private const val FPU_KEY = "file_path_util"
        private const val DELETE_AFTER_IMPORT_KEY = "delete_after_import"
        private const val CAMERA_MODE_KEY = "camera_mode"
        private const val TICKS_KEY = "ticks_when_camera_launched"

        private const val CAMERA_REQUEST_CODE = 272

        /**
         * Packs the import parameters into Intent extras under the keys above. The model type is
         * stored as its ordinal, and the FilePathUtil goes in as a Parcelable.
         */
        @JvmStatic
        fun startImageImport(context: Context,
                             openCameraFirst: Boolean,
                             importParams: AttachmentImportParams) {
            val intent = Intent(context, ImageImportActivity::class.java)
            intent.putExtra(MODEL_TYPE_KEY, importParams.modelType.ordinal)
            intent.putExtra(PARENT_ID_KEY, importParams.parentId)
            intent.putExtra(FPU_KEY, importParams.fpu)
            intent.putExtra(DELETE_AFTER_IMPORT_KEY, importParams.deleteAfterImport)
            intent.putExtra(CAMERA_MODE_KEY, openCameraFirst)
            // The launch time is recorded in seconds only in camera mode. This is the value
            // _ticksWhenCameraLaunched later passes to the view model.
            if (openCameraFirst) {
                intent.putExtra(TICKS_KEY,
                        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
            }
            context.startActivity(intent)
        }
    }
}
