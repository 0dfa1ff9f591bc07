/*
 * Collects an inventory task from the user and hands it to SupportInventoryService, then shows the
 * service's progress and result. The task is a name, an image picked from the device gallery, and
 * room, item and image counts for each checked level. A checkbox listener enables each level's
 * inputs and re-checks the start button; on start, the fields are checked and the level counts are
 * built into a list of SupportInventoryLevelInfo. That list goes into the service intent with a
 * ResultReceiver, whose codes drive the progress layout and the completion dialog. When the
 * environment setting is beta, the spinner's scale pre-fills every level and the name with
 * generated values.
 */
package com.caldanor.contentstrack.support.inventory

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.IPermissionRequester
import com.caldanor.contentstrack.databinding.FragmentSupportInventoryBinding
import com.caldanor.contentstrack.main.MainActivity
import com.caldanor.contentstrack.model.RoomLevel
import com.caldanor.contentstrack.networking.config.Environment
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.support.ISupportCallback
import com.caldanor.contentstrack.support.SupportType
import com.caldanor.contentstrack.util.StringUtil.getRandomAlphaNumericString
import java.io.File
import java.text.NumberFormat
import kotlin.math.roundToInt

class SupportInventoryFragment : Fragment() {

    /**
     * Minimums are the lowest values getNumber accepts for each field; defaults are multiplied by
     * the spinner scale in setQuickValues.
     */
    companion object {
        private const val ATTACHMENT_COUNT_MIN = 0
        private const val ITEM_COUNT_MIN = 1
        private const val ROOM_COUNT_MIN = 1

        private const val DEFAULT_NUM_ATTACHMENTS = 2
        private const val DEFAULT_NUM_ITEMS = 2
        private const val DEFAULT_NUM_ROOMS = 1

        /**
         * Request code for the gallery picker, matched again in onActivityResult.
         */
        private const val DEVICE_GALLERY_SELECT = 100
    }

    /**
     * Optional: when the host activity doesn't implement IPermissionRequester this stays null and
     * the attach button does nothing.
     */
    private var _permissionRequester: IPermissionRequester? = null

    /**
     * Set in onAttach, which throws if the host doesn't implement the interface, and cleared in
     * onDetach; the cancel button dereferences it with !!.
     */
    private var _supportCallback: ISupportCallback? = null

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentSupportInventoryBinding

    /**
     * True only when the stored environment setting equals the BETA ordinal; it is read once and
     * then cached for the fragment's lifetime.
     */
    private val isDebugOrBeta: Boolean by lazy {
        PreferenceReader(requireContext()).environment == Environment.BETA.ordinal
    }

    /**
     * The receiver's Handler runs on the main looper, so its callbacks already arrive on the UI
     * thread.
     */
    private val uploadResultReceiver by lazy {
        object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // Result codes sent by the inventory service: started, progress, completed.
                when (resultCode) {
                    1 -> creationStarted()
                    2 -> {
                        if (resultData != null) {
                            // A progress result with no bundle is ignored, and a bundle without
                            // the key reports 0.
                            val progress = resultData.getFloat("InventoryProgressKey", 0.0f)
                            creationInProgress(progress)
                        }
                    }
                    3 -> creationCompleted()
                }
            }
        }
    }

    /**
     * One listener is shared by all five level checkboxes and switches on the button id. Because
     * it calls canStart, each toggle also runs the name and image checks, which can set error text
     * on those fields.
     */
    private val onCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { button, isChecked ->
            // Enabling or disabling the inputs of the toggled level.
            when (button.id) {
                R.id.basement_level_checkbox -> {
                    binding.basementLevelRooms.isEnabled = isChecked
                    binding.basementLevelItems.isEnabled = isChecked
                    binding.basementLevelImages.isEnabled = isChecked
                }
                R.id.main_level_checkbox -> {
                    binding.mainLevelRooms.isEnabled = isChecked
                    binding.mainLevelItems.isEnabled = isChecked
                    binding.mainLevelImages.isEnabled = isChecked
                }
                R.id.second_level_checkbox -> {
                    binding.secondLevelRooms.isEnabled = isChecked
                    binding.secondLevelItems.isEnabled = isChecked
                    binding.secondLevelImages.isEnabled = isChecked
                }
                R.id.third_level_checkbox -> {
                    binding.thirdLevelRooms.isEnabled = isChecked
                    binding.thirdLevelItems.isEnabled = isChecked
                    binding.thirdLevelImages.isEnabled = isChecked
                }
                R.id.attic_level_checkbox -> {
                    binding.atticLevelRooms.isEnabled = isChecked
                    binding.atticLevelItems.isEnabled = isChecked
                    binding.atticLevelImages.isEnabled = isChecked
                }
            }

            // Enabling or disabling the start button depending on whether the task can start.
            binding.startButton.isEnabled = canStart
        }

    /**
     * Runs from result code 3. OK resets the progress layout for another task, and Done starts
     * MainActivity. activity?.runOnUiThread does nothing once the fragment is detached, so a late
     * result shows no dialog.
     */
    private fun creationCompleted() {
        activity?.runOnUiThread {
            val taskName = binding.supportTaskName.text.toString().trim { it <= ' ' }

            AlertDialog.Builder(requireActivity(), R.style.AppAltAlertDialogTheme)
                .setTitle(getString(R.string.x_created, taskName))
                .setMessage("Create another task?")
                .setPositiveButton(R.string.ok)
                { _, _ ->
                    // Finish with creating another inventory task.
                    resetLevelInfo()
                }
                .setNegativeButton(R.string.done)
                { _, _ ->
                    // Finish with creating a single inventory task.
                    val intent = Intent(activity, MainActivity::class.java)
                    startActivity(intent)
                }
                .show()
        }
    }

    /**
     * The progress value is expected as a fraction from 0 to 1, which updateProgressBar turns into
     * a percentage.
     */
    private fun creationInProgress(progress: Float) {
        activity?.runOnUiThread {
            updateProgressBar(progress)
        }
    }

    /**
     * Reveals the progress layout, which resetLevelInfo hides again, and starts the bar at zero.
     */
    private fun creationStarted() {
        activity?.runOnUiThread {
            binding.inventoryProgressLayout.visibility = View.VISIBLE
            updateProgressBar(0f)
        }
    }

    /**
     * Handles only the gallery request. It reads the picked image's file-system path from the
     * MediaStore DATA column, because isImageValid and the service both work with a plain file
     * path, not a content URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (
            requestCode == DEVICE_GALLERY_SELECT &&
            resultCode == Activity.RESULT_OK && data != null
        ) {
            val contentData = data.data
            if (contentData != null) {
                requireActivity().contentResolver.query(
                    contentData,
                    arrayOf(MediaStore.Images.Media.DATA),
                    null,
                    null,
                    null
                )?.use {
                    // Only the first row is read; an empty cursor leaves the attachment path
                    // unchanged.
                    if (it.moveToFirst()) {
                        val imagePath = it.getString(
                            it.getColumnIndex(
                                MediaStore.Images.Media.DATA
                            )
                        )

                        // A blank or null path is ignored, so an earlier choice is kept.
                        if (imagePath != null && imagePath.isNotBlank()) {
                            binding.attachmentPath.setText(imagePath)
                            // The start button is re-evaluated because a valid image is one of the
                            // three conditions in canStart.
                            binding.startButton.isEnabled = canStart
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.setTitle(R.string.create_inventory)

        // The cast failure is rethrown with a message naming the host context; the permission
        // requester below is cast softly and may be null.
        try {
            _supportCallback = context as ISupportCallback
        } catch (exception: ClassCastException) {
            throw ClassCastException("$context needs to implement ISupportCallback.")
        }

        _permissionRequester = context as? IPermissionRequester
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_support_inventory,
            container,
            false
        )

        // Binding to the view lifecycle ties any data-binding observers to the view, not to the
        // fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()

        _supportCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before the quick values are set, so checking the boxes in
        // setQuickValues also enables each level's inputs through the shared listener.
        prepareViews()
        prepareQuickValues()
    }

    /**
     * Returns either one entry per checked level, in order basement, main, second, third, attic,
     * or an empty list. A level is dropped if any of its three counts comes back -1. If the kept
     * count differs from the checked count, the whole result is empty. For example, with three
     * levels checked and a blank item field on one, two entries are built, 2 ≠ 3, and an empty
     * list is returned. All three fields of a level are parsed before the check, so each bad field
     * gets its own error text.
     */
    private fun buildLevelInfo() : ArrayList<SupportInventoryLevelInfo> {
        val validLevelsSet = ArrayList<SupportInventoryLevelInfo>()
        val numLevels = selectedLevelsCount

        if (binding.basementLevelCheckbox.isChecked) {
            val levelInfo = SupportInventoryLevelInfo()
            levelInfo.level = RoomLevel.Basement
            levelInfo.roomCount = getNumber(binding.basementLevelRooms, ROOM_COUNT_MIN)
            levelInfo.itemCount = getNumber(binding.basementLevelItems, ITEM_COUNT_MIN)
            levelInfo.imageCount = getNumber(binding.basementLevelImages, ATTACHMENT_COUNT_MIN)

            if (
                levelInfo.roomCount != -1 &&
                levelInfo.itemCount != -1 &&
                levelInfo.imageCount != -1
            ) {
                validLevelsSet.add(levelInfo)
            }
        }

        if (binding.mainLevelCheckbox.isChecked) {
            val levelInfo = SupportInventoryLevelInfo()
            levelInfo.level = RoomLevel.Main
            levelInfo.roomCount = getNumber(binding.mainLevelRooms, ROOM_COUNT_MIN)
            levelInfo.itemCount = getNumber(binding.mainLevelItems, ITEM_COUNT_MIN)
            levelInfo.imageCount = getNumber(binding.mainLevelImages, ATTACHMENT_COUNT_MIN)

            if (
                levelInfo.roomCount != -1 &&
                levelInfo.itemCount != -1 &&
                levelInfo.imageCount != -1
            ) {
                validLevelsSet.add(levelInfo)
            }
        }

        if (binding.secondLevelCheckbox.isChecked) {
            val levelInfo = SupportInventoryLevelInfo()
            levelInfo.level = RoomLevel.Second
            levelInfo.roomCount = getNumber(binding.secondLevelRooms, ROOM_COUNT_MIN)
            levelInfo.itemCount = getNumber(binding.secondLevelItems, ITEM_COUNT_MIN)
            levelInfo.imageCount = getNumber(binding.secondLevelImages, ATTACHMENT_COUNT_MIN)

            if (
                levelInfo.roomCount != -1 &&
                levelInfo.itemCount != -1 &&
                levelInfo.imageCount != -1
            ) {
                validLevelsSet.add(levelInfo)
            }
        }

        if (binding.thirdLevelCheckbox.isChecked) {
            val levelInfo = SupportInventoryLevelInfo()
            levelInfo.level = RoomLevel.Third
            levelInfo.roomCount = getNumber(binding.thirdLevelRooms, ROOM_COUNT_MIN)
            levelInfo.itemCount = getNumber(binding.thirdLevelItems, ITEM_COUNT_MIN)
            levelInfo.imageCount = getNumber(binding.thirdLevelImages, ATTACHMENT_COUNT_MIN)

            if (
                levelInfo.roomCount != -1 &&
                levelInfo.itemCount != -1 &&
                levelInfo.imageCount != -1
            ) {
                validLevelsSet.add(levelInfo)
            }
        }

        if (binding.atticLevelCheckbox.isChecked) {
            val levelInfo = SupportInventoryLevelInfo()
            levelInfo.level = RoomLevel.Attic
            levelInfo.roomCount = getNumber(binding.atticLevelRooms, ROOM_COUNT_MIN)
            levelInfo.itemCount = getNumber(binding.atticLevelItems, ITEM_COUNT_MIN)
            levelInfo.imageCount = getNumber(binding.atticLevelImages, ATTACHMENT_COUNT_MIN)

            if (
                levelInfo.roomCount != -1 &&
                levelInfo.itemCount != -1 &&
                levelInfo.imageCount != -1
            ) {
                validLevelsSet.add(levelInfo)
            }
        }

        // numLevels > 0 also makes the result empty when no level is checked; onStartClicked
        // relies on this because it doesn't check selectedLevelsCount itself.
        return if (numLevels > 0 && numLevels == validLevelsSet.size) {
            validLevelsSet
        } else {
            ArrayList()
        }
    }

    /**
     * With permission already granted the picker opens at once. Otherwise only the request is
     * made, and this method doesn't open the picker afterwards.
     */
    private fun checkReadStoragePermission() {
        if (_permissionRequester != null) {
            if (_permissionRequester!!.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickGalleryImage()
            } else {
                _permissionRequester!!.requestPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    true
                )
            }
        }
    }

    /**
     * Determines whether the inventory create task service can be started. For
     * this check to be true, the task name and image path must be valid, as well
     * as at least one level must be selected.
     */
    private val canStart: Boolean
        get() {
            // The && chain stops early, so when the name is invalid the image path is not checked
            // and gets no error text.
            return isNameValid() && isImageValid() && selectedLevelsCount > 0
        }

    /**
     * Returns the parsed value, or -1 with an error set on the field. With ROOM_COUNT_MIN of 1,
     * "3" gives 3, "0" gives -1 with "Invalid value", "abc" gives -1 with "NaN", and an empty
     * field gives -1 with "Value required". With ATTACHMENT_COUNT_MIN of 0, "0" images is
     * accepted.
     */
    private fun getNumber(editText: EditText?, expectedMin: Int) : Int {
        // A null field reads as the text "null", which fails to parse and yields -1 with no error
        // shown.
        val number = editText?.text.toString()
        var result = -1

        if (number.isNotBlank()) {
            try {
                val value = number.toInt()
                if (value >= expectedMin) {
                    result = value
                } else {
                    editText?.error = "Invalid value"
                }
            } catch (exception: NumberFormatException) {
                editText?.error = "NaN"
            }
        } else {
            editText?.error = "Value required"
        }

        return result
    }

    /**
     * Counts only the checkbox states; it doesn't look at whether that level's fields hold valid
     * numbers.
     */
    private val selectedLevelsCount: Int
        get() {
            var selectedLevels = 0

            if (binding.basementLevelCheckbox.isChecked) {
                selectedLevels++
            }
            if (binding.mainLevelCheckbox.isChecked) {
                selectedLevels++
            }
            if (binding.secondLevelCheckbox.isChecked) {
                selectedLevels++
            }
            if (binding.thirdLevelCheckbox.isChecked) {
                selectedLevels++
            }
            if (binding.atticLevelCheckbox.isChecked) {
                selectedLevels++
            }

            return selectedLevels
        }

    /**
     * The path must be non-blank and name an existing, readable file. A blank path fails silently,
     * while a non-blank path that fails gets the "Path is invalid" error.
     */
    private fun isImageValid() : Boolean {
        val imagePath = binding.attachmentPath.text.toString()
        var result = imagePath.isNotBlank()

        if (result) {
            val file = File(imagePath)
            if (file.exists() && file.canRead()) {
                result = true
            } else {
                result = false
                binding.attachmentPath.error = "Path is invalid"
            }
        }

        return result
    }

    /**
     * Whitespace and control characters at or below a space are trimmed first, so a name of only
     * spaces fails.
     */
    private fun isNameValid() : Boolean {
        val result =
        binding.supportTaskName.text.toString().trim { it <= ' ' }.isNotBlank()

        if (!result) {
            binding.supportTaskName.error = "Name is invalid"
        }

        return result
    }

    /**
     * Re-runs the name and image checks at click time, since the file or fields may have changed
     * after the button was enabled.
     */
    private fun onStartClicked() {
        if (isNameValid() && isImageValid()) {
            val levels = buildLevelInfo()

            if (levels.isNotEmpty()) {
                // Disabling the start button click event.
                binding.startButton.isEnabled = false

                val taskName = binding.supportTaskName.text.toString().trim { it <= ' ' }
                val imagePath = binding.attachmentPath.text.toString().trim { it <= ' ' }

                // The service reads these extras by key, so the key strings must match on both
                // sides. putParcelableArrayListExtra requires SupportInventoryLevelInfo to be
                // Parcelable.
                val intent = Intent(
                    requireActivity().applicationContext,
                    SupportInventoryService::class.java
                ).apply {
                    // The receiver travels with the intent so the service can report its start,
                    // progress and completion codes back to this fragment.
                    putExtra("InventoryReceiverKey", uploadResultReceiver)
                    putExtra("InventoryTaskNameKey", taskName)
                    putExtra("InventoryImagePathKey", imagePath)
                    putParcelableArrayListExtra("InventoryLevelsKey", levels)
                }

                requireActivity().startService(intent)
            }
        }
    }

    /**
     * EXTRA_LOCAL_ONLY asks the picker for images already on the device, which fits the file-path
     * lookup in onActivityResult.
     */
    private fun pickGalleryImage() {
        val imagePickIntent = Intent(Intent.ACTION_PICK)
        imagePickIntent.type = "image/*"
        imagePickIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)

        startActivityForResult(imagePickIntent, DEVICE_GALLERY_SELECT)
    }

    /**
     * Outside beta this does nothing, and the name starts empty.
     */
    private fun prepareQuickValues() {
        if (isDebugOrBeta) {
            // Seeding the support task name with a random alphanumeric string.
            binding.supportTaskName.setText(getRandomAlphaNumericString())
        }
    }

    /**
     * Wires the spinner, the five level checkboxes and the three buttons; it must run after
     * onCreateView has assigned binding.
     */
    private fun prepareViews() {
        binding.inventorySizeSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner position is zero-based, so position 0 maps to scale 1, and position
                // 2 to scale 3.
                val scale = position + 1
                setQuickValues(scale)
            }

            // With no selection, the values fall back to scale 1.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                setQuickValues(1)
            }
        }

        // Checkbox clicked listeners, used to enable/disable various elements
        //  based on whether a specified level section is selected.
        binding.basementLevelCheckbox.setOnCheckedChangeListener(onCheckedChangeListener)
        binding.mainLevelCheckbox.setOnCheckedChangeListener(onCheckedChangeListener)
        binding.secondLevelCheckbox.setOnCheckedChangeListener(onCheckedChangeListener)
        binding.thirdLevelCheckbox.setOnCheckedChangeListener(onCheckedChangeListener)
        binding.atticLevelCheckbox.setOnCheckedChangeListener(onCheckedChangeListener)

        binding.addAttachmentButton.setOnClickListener {
            // Picking an image from the Gallery.
            checkReadStoragePermission()
        }

        binding.cancelButton.setOnClickListener {
            // Tells the host the create-inventory flow was cancelled; this requires the fragment
            // to still be attached.
            _supportCallback!!.supportTypeCancelled(SupportType.CreateInventory)
        }

        binding.startButton.setOnClickListener {
            onStartClicked()
        }
    }

    /**
     * INVISIBLE keeps the progress layout's space in the screen, so the form doesn't shift when it
     * is hidden and shown.
     */
    private fun resetLevelInfo() {
        // Resetting the progress layout.
        binding.inventoryProgressLayout.visibility = View.INVISIBLE

        resetQuickValues()
    }

    /**
     * Regenerates the name and reapplies the current spinner scale, only in beta; otherwise the
     * previous entries stay in the form.
     */
    private fun resetQuickValues() {
        if (isDebugOrBeta) {
            // Seeding the support task name with a random alphanumeric string.
            binding.supportTaskName.setText(getRandomAlphaNumericString())

            val spinnerSelected = binding.inventorySizeSpinner.selectedItemPosition
            setQuickValues(spinnerSelected + 1)
        }
    }

    /**
     * Sets the quick values for the selected inventory scale.
     */
    private fun setQuickValues(scale: Int) {
        // Worked example at scale 3: rooms 3 × 1 = 3, items 3 × 2 = 6, and the images field also
        // gets the item count 6. Every level is filled with these same values.
        if (isDebugOrBeta) {
            val roomCount = scale * DEFAULT_NUM_ROOMS
            val itemCount = scale * DEFAULT_NUM_ITEMS

            // Auto-checking all levels.
            binding.basementLevelCheckbox.isChecked = true
            binding.mainLevelCheckbox.isChecked = true
            binding.secondLevelCheckbox.isChecked = true
            binding.thirdLevelCheckbox.isChecked = true
            binding.atticLevelCheckbox.isChecked = true

            binding.basementLevelRooms.setText(roomCount.toString())
            binding.basementLevelItems.setText(itemCount.toString())
            binding.basementLevelImages.setText(itemCount.toString())

            binding.mainLevelRooms.setText(roomCount.toString())
            binding.mainLevelItems.setText(itemCount.toString())
            binding.mainLevelImages.setText(itemCount.toString())

            binding.secondLevelRooms.setText(roomCount.toString())
            binding.secondLevelItems.setText(itemCount.toString())
            binding.secondLevelImages.setText(itemCount.toString())

            binding.thirdLevelRooms.setText(roomCount.toString())
            binding.thirdLevelItems.setText(itemCount.toString())
            binding.thirdLevelImages.setText(itemCount.toString())

            binding.atticLevelRooms.setText(roomCount.toString())
            binding.atticLevelItems.setText(itemCount.toString())
            binding.atticLevelImages.setText(itemCount.toString())

            // Each checkbox assignment above has already updated the button through the shared
            // listener, but this last check runs after the numbers are filled in.
            binding.startButton.isEnabled = canStart
        }
    }

    /**
     * The fraction is scaled and rounded for the bar, so 0.456 becomes 46, and values above 1 are
     * capped at 100. The label formats the unscaled fraction with the locale's percent format.
     */
    private fun updateProgressBar(percent: Float) {
        val progress = (percent * 100).roundToInt()
        val percentProgress = progress.coerceAtMost(100)

        binding.inventoryProgressBar.progress = percentProgress
        binding.inventoryProgressPercent.text = NumberFormat
            .getPercentInstance().format(percent.toDouble())
    }
}
