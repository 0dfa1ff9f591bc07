/*
 * Drives a camera screen that moves the user among three states: watching live predictions,
 * choosing a category and selection from those predictions, and filling in an item to add.
 * toggleSheets is the one switch between these states. It records the state, which is saved across
 * recreation and reapplied in onResume once camera permissions are confirmed, and it sets the
 * camera fragment's mode to Analyze, Empty or Capture to match. Photos go through one shared
 * ImageCaptureExecutor into the temp directory of filePathUtil and are handed to the view model,
 * which also holds the prediction, status and item fields the layouts bind to. Saving or
 * cancelling an item returns the screen to live predictions.
 */
package com.caldanor.contentstrack.object_recognition

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.database.util.AttachmentRunnables
import com.caldanor.contentstrack.databinding.ActivityObjectRecognitionBinding
import com.caldanor.contentstrack.fragment.CameraFragment
import com.caldanor.contentstrack.jobs.pack_out.images.ImageHelper
import com.caldanor.contentstrack.model.CatSel
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.util.AppUtil
import com.caldanor.contentstrack.util.DateUtil
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.interfaces.camera.BarcodeScanCallback
import com.caldanor.contentstrack.util.interfaces.camera.CameraMode
import com.caldanor.contentstrack.util.interfaces.camera.ICameraActionDelegate
import com.caldanor.contentstrack.util.interfaces.camera.ICameraModeDelegate
import com.caldanor.contentstrack.util.interfaces.fragment.IFragmentResultListener
import timber.log.Timber
import java.io.File
import java.text.NumberFormat
import java.util.UUID
import java.util.concurrent.Executors

class ObjectRecognitionActivity : BaseUserSessionActivity(),
    BarcodeScanCallback,
    IFragmentResultListener {

    companion object {
        const val TAG = "ObjectRecognitionActivity"

        /**
         * Request code matched in onRequestPermissionsResult so that only this activity's own
         * permission request triggers the camera setup.
         */
        const val PERMISSIONS_REQUEST_CODE = 10

        /**
         * The same permission set the camera fragment uses, so passing this check means the
         * fragment can open the camera.
         */
        val REQUIRED_PERMISSIONS = CameraFragment.REQUIRED_PERMISSIONS

        /**
         * A shown sheet is made non-hideable so the user cannot drag it away. hideable is set
         * before the state because a sheet can only reach STATE_HIDDEN while it is hideable.
         */
        private fun toggle(behavior: BottomSheetBehavior<*>, show: Boolean) {
            behavior.isHideable = !show

            behavior.state = if (show) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
        }

        /**
         * Bundle key under which the name of the current Sheets value survives recreation.
         */
        private const val CURRENT_BOTTOM_SHEET_KEY = "CURRENT_BOTTOM_SHEET_KEY"
    }

    private lateinit var binding: ActivityObjectRecognitionBinding

    private lateinit var objRecoAddItemBottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * Null when the layout has no ObjectRecognitionAddItemFragment, in which case saveItem does
     * nothing.
     */
    private var addItemFragment: ObjectRecognitionAddItemFragment? = null

    /**
     * Read by onPrepareOptionsMenu and changed only by toggleAddItemBottomSheet, so the add action
     * shows only while the add-item sheet is open.
     */
    private var showAddItemMenu: Boolean = false

    /**
     * Both delegates are set to the same camera fragment in setupCameraFragment and stay null
     * until permissions are granted, so every call through them is a no-op before then.
     */
    private var cameraModeDelegate: ICameraModeDelegate? = null
    private var cameraActionDelegate: ICameraActionDelegate? = null

    /**
     * Single shared instance: execute stores the target file and primary flag in fields that
     * onImageSaved later reads, so each capture's state lives here between the request and its
     * callback.
     */
    private inner class ImageCaptureExecutor : ImageCapture.OnImageSavedCallback {
        private lateinit var photoFile: File
        /**
         * True only for the capture that asked for it; it is cleared after each saved image.
         */
        private var makePrimaryImage = true

        /**
         * Computed once, on the first capture, from the lens facing at that moment; front-lens
         * photos are marked as horizontally mirrored.
         */
        private val metadata: ImageCapture.Metadata by lazy {
            ImageCapture.Metadata().apply {
                isReversedHorizontal = cameraActionDelegate?.getLensFacing() == CameraSelector.LENS_FACING_FRONT
            }
        }

        private fun generateFileOptions(file: File, metadata: ImageCapture.Metadata): ImageCapture.OutputFileOptions {
            return ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build()
        }

        private fun generatePhotoFile(rootDirectoryName: String): File {
            return ImageHelper.generateTimeStampedImageFile(rootDirectoryName)
        }

        /**
         * Builds a new time-stamped file in the temp directory and asks the camera to write into
         * it. The result arrives asynchronously in onImageSaved or onError.
         */
        fun execute(makePrimaryImage: Boolean) {
            this.makePrimaryImage = makePrimaryImage
            val rootDirectoryName = filePathUtil.tempDirectoryName
            photoFile = generatePhotoFile(rootDirectoryName)
            val outputFileOptions = generateFileOptions(photoFile, metadata)
            cameraActionDelegate?.capture(outputFileOptions, this)
        }

        override fun onError(exception: ImageCaptureException) {
            Timber.e(exception, "Photo capture failed")
        }

        /**
         * Refreshes the media index and the thumbnail, then records the photo with the view model
         * using the file name as the stored path.
         */
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // Falls back to the file this executor created when CameraX reports no URI.
            val savedUri = outputFileResults.savedUri ?: Uri.fromFile(photoFile)

            Timber.i("Photo capture succeeded: $savedUri")

            cameraActionDelegate?.scanInternalMedia(savedUri)
            cameraActionDelegate?.setThumbnailImage(savedUri)
            savedUri.lastPathSegment?.let { imagePath ->
                viewModel.insertPhoto(
                    0L,
                    -1L,
                    imagePath,
                    DateUtil.getOffsetUtcNow(),
                    UserInfo.current.name,
                    ItemAttachment.Type.Image,
                    null,
                    UUID.randomUUID().toString(),
                    makePrimaryImage
                )
            }
            // Resets the flag so a later capture is never marked primary unless execute asks for
            // it again.
            this.makePrimaryImage = false
        }
    }

    /**
     * Lazy, so the executor is built on the first capture, after onCreate has made filePathUtil
     * and the camera delegates reachable.
     */
    private val imageCaptureExecutor by lazy { ImageCaptureExecutor() }

    private fun captureItemPhoto(makePrimaryImage: Boolean) {
        imageCaptureExecutor.execute(makePrimaryImage)
    }

    private fun capturePrediction() {
        viewModel.capturePrediction()
    }

    /**
     * Both deletions run in order on one background thread, images first and then voice memos, off
     * the UI thread.
     */
    private fun deleteTempAttachments() {
        Executors.newSingleThreadExecutor().apply {
            execute(AttachmentRunnables.DeleteTempImageAttachments(ModelType.Item, filePathUtil.tempDirectoryName, applicationContext, null))
            execute(AttachmentRunnables.DeleteTempVoiceMemoAttachments(filePathUtil, applicationContext, null))
        }
    }

    /**
     * DETECT_OBJECT shows live predictions, DISPLAY_CAT_SEL_OPTIONS opens the category/selection
     * picker, and ADD_ITEM opens the add-item form.
     */
    private enum class Sheets { DETECT_OBJECT, DISPLAY_CAT_SEL_OPTIONS, ADD_ITEM }

    /**
     * Taken from the launching intent when present, else created here. The item id is forced to -1
     * because no item exists yet on this screen.
     */
    val filePathUtil: FilePathUtil by lazy {
        (intent.getParcelableExtra<FilePathUtil>("FilePathUtilIntentKey") ?: FilePathUtil(applicationContext)).apply {
            itemID = -1L
        }
    }

    /**
     * Percent with exactly two decimals, e.g. 0.8734 formats as 87.34% in an English locale.
     */
    private val percentFormatter: NumberFormat by lazy {
        NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
        }
    }

    /**
     * Defaults to live predictions. It is overwritten by onRestoreInstanceState and applied in
     * handlePermissionsGranted.
     */
    private var currentBottomSheet = Sheets.DETECT_OBJECT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the bottom sheet setup, listeners and observers below,
        // since all of them reach views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_object_recognition)
        binding.lifecycleOwner = this

        binding.recognitionLayout.viewModel = viewModel
        binding.recognitionLayout.lifecycleOwner = this

        setSupportActionBar(binding.objRecoToolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        setupAddItemBottomSheet()

        setListeners()

        observeViewModel()

        // -1 is used when the launching intent carries no room id.
        val roomId = intent.getLongExtra("RoomId", -1L)
        viewModel.roomId = roomId
    }

    private fun observeViewModel() {
        viewModel.status.observe(this) {
            // Skips writing a value the status view already shows, so a change made through the
            // view's own listener is not written back into it.
            if (binding.recognitionLayout.status.status != it) {
                binding.recognitionLayout.status.status = it
            }
        }
    }

    // Shows the prediction confidence as a percentage
    private fun showConfidence(confidence: Number) {
        // For a confidence of 0.5, this reads "Confidence 50.00%".
        binding.recognitionLayout.addText.text = "Confidence ${percentFormatter.format(confidence)}"
    }

    private val viewModel: ObjectRecognitionViewModel by lazy {
        ViewModelProvider(this)[ObjectRecognitionViewModel::class.java]
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.add_item, menu)

        return true
    }

    /**
     * Home closes the screen. The add action only attempts a save; it does not change the sheet
     * itself.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()

                true
            }

            R.id.add_item -> {
                saveItem()

                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Called again after each invalidateOptionsMenu, so the add action's visibility follows
     * showAddItemMenu.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val addItem = menu?.findItem(R.id.add_item)
        addItem?.isVisible = showAddItemMenu

        return true
    }

    private fun saveItem() {
        // Only save the item if the fields are valid
        if (addItemFragment?.fieldsAreValid() == true) {
            viewModel.saveItem(filePathUtil)

            val snackbar = Snackbar.make(binding.root, R.string.item_added, Snackbar.LENGTH_SHORT)
            snackbar.show()

            FirebaseAnalytics.logEvent("ITEM_ADDED_OBJECT_RECOGNITION")

            toggleSheets(Sheets.DETECT_OBJECT)
        }
    }


    /**
     * A CatSel result fills the item's category, selection and description and opens the add-item
     * form. Any other result, including null, clears those fields and returns to live predictions.
     */
    override fun <T> onFragmentResult(result: T) {
        if (result is CatSel) {
            viewModel.updateCatSel(result.cat, result.sel, result.description, "", -1L, -1L, -1L)

            toggleSheets(Sheets.ADD_ITEM)
        } else {
            viewModel.updateCatSel("", "", "", "", -1L, -1L, -1L)

            toggleSheets(Sheets.DETECT_OBJECT)
        }
    }

    private fun setListeners() {
        // User input to manually change status
        binding.recognitionLayout.status.setOnStatusChangeListener { status ->
            viewModel.setStatus(status)
        }

        // The photo is captured as the primary image at the same moment the prediction is
        // captured, so both describe the same frame.
        binding.recognitionLayout.addPredictionLayout.setOnClickListener {
            // The user's intention is to save this image so analyze and capture
            capturePrediction()
            captureItemPhoto(true)

            toggleSheets(Sheets.DISPLAY_CAT_SEL_OPTIONS)
        }

        // Same capture as the prediction tap, but it skips the picker and goes straight to the
        // add-item form for manual entry.
        binding.recognitionLayout.notYourItem.setOnClickListener {
            capturePrediction()
            captureItemPhoto(true)

            toggleSheets(Sheets.ADD_ITEM)
        }
    }

    private fun setupAddItemBottomSheet() {
        // The listener is attached so the fragment's results and cancel reach onFragmentResult and
        // onFragmentCancel here.
        addItemFragment = supportFragmentManager.findFragmentById(R.id.add_item_fragment_container) as? ObjectRecognitionAddItemFragment
        addItemFragment?.fragmentResultListener = this

        // Waiting for view to draw for correct height calculation
        binding.root.post {
            binding.addItemFragmentContainer.layoutParams.apply {
                // The sheet fills 85% of the space below the app bar, e.g. root 2000 px minus app
                // bar 200 px gives 1530 px.
                height = ((binding.root.height - binding.objRecoAppbarLayout.height) * 0.85).toInt()
            }
        }

        // Initialize bottom sheet behavior
        objRecoAddItemBottomSheetBehavior = BottomSheetBehavior.from(binding.addItemFragmentContainer)

        // Starts hidden and stays so until toggleSheets selects ADD_ITEM.
        toggle(objRecoAddItemBottomSheetBehavior, show = false)

        // Also handles drags by the user: the add-picture text follows the sheet, and the keyboard
        // and focus are dropped once the sheet closes. Settling states are ignored.
        objRecoAddItemBottomSheetBehavior.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED,
                    BottomSheetBehavior.STATE_DRAGGING,
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        binding.addPictureTextLayout.visibility = View.VISIBLE
                    }

                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.addPictureTextLayout.visibility = View.GONE

                        AppUtil.requestHideKeyboard(this@ObjectRecognitionActivity, currentFocus)

                        currentFocus?.clearFocus()
                    }

                    else -> {}
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * Runs on every resume with permissions granted. If the fragment is missing, both delegates
     * become null.
     */
    private fun setupCameraFragment() {
        (supportFragmentManager.findFragmentById(R.id.camera_fragment_holder) as? CameraFragment).apply {
            this?.setAnalyzer(viewModel.itemClassifier)

            // Extra photos from the capture button are never marked primary.
            this?.setOnCaptureClickListener {
                captureItemPhoto(false)
            }

            cameraModeDelegate = this
            cameraActionDelegate = this
        }
    }

    /**
     * The camera is set to Empty while the picker is open, so nothing is analyzed or captured
     * behind it.
     */
    private fun startCatSelSelectionDialog() {
        cameraModeDelegate?.setCameraMode(CameraMode.Empty)

        val tag = "CatSelListBottomSheetDialogFragment"

        // A dialog already on screen, for example one restored after recreation, only gets the
        // listener reattached and is not shown again.
        val dialog = supportFragmentManager.findFragmentByTag(tag) as CatSelListBottomSheetDialogFragment?

        dialog?.fragmentResultListener = this

        if (dialog != null) {
            return
        }

        // With no options from the view model, the description is set to the no-results text and
        // the form opens directly.
        viewModel.getLocalizedCatSelOptions()?.let { (prediction, predictions) ->
            CatSelListBottomSheetDialogFragment
                .newInstance(prediction, predictions.toList(), this)
                .show(supportFragmentManager, tag)
        } ?: run {
            viewModel.description.value = getString(R.string.no_results)

            toggleSheets(Sheets.ADD_ITEM)
        }
    }

    /**
     * Opening the form puts the camera in Capture mode. Closing it leaves the mode for the next
     * state to set.
     */
    private fun toggleAddItemBottomSheet(show: Boolean) {
        if (show) {
            cameraModeDelegate?.setCameraMode(CameraMode.Capture)
        }

        binding.addPictureTextLayout.visibility = if (show) View.VISIBLE else View.GONE

        toggle(objRecoAddItemBottomSheetBehavior, show = show)

        // invalidateOptionsMenu makes onPrepareOptionsMenu rerun with this value.
        showAddItemMenu = show

        invalidateOptionsMenu()
    }

    /**
     * Showing predictions starts a fresh item: the item id is cleared, view model item data is
     * reset and analysis resumes. Hiding only changes visibility.
     */
    private fun togglePredictionBottomSheet(show: Boolean) {
        if (show) {
            filePathUtil.itemID = -1L
            viewModel.resetItem()

            cameraModeDelegate?.setCameraMode(CameraMode.Analyze)
        }

        binding.recognitionLayout.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The state is recorded before any view changes so onSaveInstanceState always stores the
     * latest requested sheet.
     */
    private fun toggleSheets(sheet: Sheets) {
        currentBottomSheet = sheet

        when (sheet) {
            Sheets.DETECT_OBJECT -> {
                togglePredictionBottomSheet(show = true)
                toggleAddItemBottomSheet(false)
            }

            // The prediction layout is left as it is here; only ADD_ITEM hides it.
            Sheets.DISPLAY_CAT_SEL_OPTIONS -> {
                toggleAddItemBottomSheet(false)
                startCatSelSelectionDialog()
            }

            Sheets.ADD_ITEM -> {
                togglePredictionBottomSheet(false)
                toggleAddItemBottomSheet(true)
            }
        }
    }

    /**
     * Cancel discards everything gathered for the item, including temp photos and voice memos,
     * before returning to predictions.
     */
    override fun onFragmentCancel() {
        filePathUtil.itemID = -1L
        deleteTempAttachments()
        viewModel.resetItem()

        toggleSheets(Sheets.DETECT_OBJECT)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Runs before onResume, so the restored sheet is the one applied when
        // handlePermissionsGranted runs.
        currentBottomSheet = Sheets.valueOf(
            savedInstanceState.getString(CURRENT_BOTTOM_SHEET_KEY, Sheets.DETECT_OBJECT.name))
    }

    override fun onResume() {
        super.onResume()

        // When permissions are missing, the request result comes back through
        // onRequestPermissionsResult, which rechecks them.
        if (allPermissionsGranted()) {
            handlePermissionsGranted()
        } else {
            requestPermissions(REQUIRED_PERMISSIONS, PERMISSIONS_REQUEST_CODE)
        }
    }

    private fun allPermissionsGranted(): Boolean {
        return REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission( baseContext, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // grantResults is ignored; handlePermissionsGranted rechecks the permissions itself.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            handlePermissionsGranted()
        }
    }

    /**
     * Without every permission the screen cannot work, so it shows a toast and closes.
     */
    private fun handlePermissionsGranted() {
        if (allPermissionsGranted()) {
            setupCameraFragment()

            toggleSheets(currentBottomSheet)
        } else {
            Toast.makeText(this,
                "Permissions not granted.",
                Toast.LENGTH_SHORT).show()

            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(CURRENT_BOTTOM_SHEET_KEY, currentBottomSheet.name)
    }

    /**
     * A code scanned with the camera fills the item barcode of the item being added.
     */
    override fun <T> onScan(value: T) {
        // postValue lets the scan callback arrive from a background thread. A null value stays
        // null.
        viewModel.itemBarcode.postValue(value?.toString())
    }

    override fun onScanError(e: Exception, value: String?) {
        Timber.e(e, "Scan failed")
        // Shows the supplied message, else the exception's message, else an empty text.
        Snackbar.make(binding.root, value ?: e.localizedMessage.orEmpty(), Snackbar.LENGTH_SHORT).show()
    }
}
