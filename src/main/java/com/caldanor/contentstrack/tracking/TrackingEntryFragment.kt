/*
 * Collects two ids from the user, an item to move and a destination container, and passes them to
 * an ITrackingCallback once both pass validation. Each id can be typed, picked from a
 * cursor-backed autocomplete, or scanned through BarcodeActivity. Validation looks each id up in
 * the local container repository and rejects mobile containers unless the callback reports
 * Connected. The repository is created in onAttach, and the callback must be set through
 * setITrackingCallback before any validation runs. Connectivity changes pushed through
 * updateConnectivityStatus change which containers the autocomplete query returns.
 */
package com.caldanor.contentstrack.tracking

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FilterQueryProvider
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.barcode.BarcodeActivity
import com.caldanor.contentstrack.database.repository.converter.ContainerConverter
import com.caldanor.contentstrack.database.repository.repository_factory.ContainerDatabaseDAOFactory
import com.caldanor.contentstrack.model.Container
import com.caldanor.contentstrack.repo.container.IContainerLocalSource
import com.caldanor.contentstrack.widget.ClearableEditText
import com.caldanor.contentstrack.widget.ContainerAutoComplete

class TrackingEntryFragment : Fragment(), View.OnClickListener,
    TextView.OnEditorActionListener, FilterQueryProvider {
    private lateinit var idToMoveEditText: ClearableEditText
    private lateinit var newLocationIdAutoComplete: ContainerAutoComplete

    private lateinit var toMoveBarcodeButton: View
    private lateinit var toLocationBarcodeButton: View
    private lateinit var updateButton: Button
    private lateinit var trackingCallback: ITrackingCallback

    private lateinit var containerRepository: IContainerLocalSource
    private lateinit var containerConverter: ContainerConverter

    /**
     * Holds the flag passed to the autocomplete query. A null value makes runQuery return no
     * cursor. Only updateConnectivityStatus changes it, and it starts as false.
     */
    private var noMobile: Boolean? = false

    /**
     * Input is disabled here and never re-enabled inside this method, so re-enabling it is left to
     * callers of setUserInputEnabled. If the destination lookup now finds nothing, a default
     * Container is sent. Its guid and name are then passed along with the typed destination id.
     */
    private fun updateClicked() {
        if (inputIsValid()) {
            setUserInputEnabled(false)
            val toLocationId = newLocationIdAutoComplete.text.toString()
            val entity = containerRepository.get(toLocationId)
            val newLocation: Container
            newLocation = if (entity != null) {
                containerConverter.convertToTransferObject(entity)!!
            } else {
                Container()
            }
            val idToMove = idToMoveEditText.text
            if (idToMove != null) {
                trackingCallback.updateLocation(
                    newLocation.guid, newLocation.name,
                    toLocationId, idToMove.toString()
                )
            }
        }
    }

    /**
     * The request code decides which field onActivityResult fills. Only the item-to-move scan asks
     * BarcodeActivity for continuous mode.
     */
    private fun startBarcodeActivity(requestCode: Int, continuous: Boolean) {
        val intent = Intent(activity, BarcodeActivity::class.java)
        if (continuous) {
            intent.putExtra("continuous", true)
        }
        startActivityForResult(intent, requestCode)
    }

    fun setITrackingCallback(trackingCallback: ITrackingCallback) {
        this.trackingCallback = trackingCallback
    }

    private fun getViews(view: View) {
        newLocationIdAutoComplete = view.findViewById(R.id.new_location_id)
        newLocationIdAutoComplete.setOnClickListener(this)
        newLocationIdAutoComplete.setupAdapter(this)
        idToMoveEditText = view.findViewById(R.id.id_to_move)
        idToMoveEditText.setOnEditorActionListener(this)
        toLocationBarcodeButton = view.findViewById(R.id.to_location_id_scan_btn)
        toLocationBarcodeButton.setOnClickListener(this)
        toMoveBarcodeButton = view.findViewById(R.id.id_to_move_scan_btn)
        toMoveBarcodeButton.setOnClickListener(this)
        updateButton = view.findViewById(R.id.tracking_update)
        updateButton.setOnClickListener(this)
    }

    /**
     * Both getters are read before they are combined, so a failure in the first field does not
     * hide the error message on the second.
     */
    private fun inputIsValid(): Boolean {
        val newLocationContainerValid = isNewLocationContainerValid
        val idToMoveValid = isIdToMoveValid
        return newLocationContainerValid && idToMoveValid
    }

    /**
     * The "barcode" extra is read whatever the resultCode is, and a missing or empty scan is
     * ignored. A destination scan only fills its field, while an item scan fills its field and
     * submits at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent != null) {
            val scannedData = intent.getStringExtra("barcode")
            if (!TextUtils.isEmpty(scannedData)) {
                when (requestCode) {
                    TO_LOCATION_ID_BARCODE_REQUEST -> newLocationIdAutoComplete.setText(
                        scannedData
                    )
                    TO_MOVE_ID_BARCODE_REQUEST -> {
                        idToMoveEditText.setText(scannedData)
                        updateClicked()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =
            inflater.inflate(R.layout.fragment_tracking_entry, container, false)
        getViews(view)
        return view
    }

    /**
     * The repository and converter are built here so that runQuery and the validation getters can
     * use them once the autocomplete adapter is set up in onCreateView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        containerRepository = ContainerDatabaseDAOFactory().createContainerRepositoryInstance(context)
        containerConverter = ContainerConverter()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.to_location_id_scan_btn -> startBarcodeActivity(
                TO_LOCATION_ID_BARCODE_REQUEST,
                false
            )

            R.id.id_to_move_scan_btn -> startBarcodeActivity(TO_MOVE_ID_BARCODE_REQUEST, true)
            R.id.tracking_update -> updateClicked()
            // A tap on the destination field opens the suggestion list without waiting for typed
            // text.
            R.id.new_location_id -> newLocationIdAutoComplete.openAutoCompleteDropDown()
        }
    }

    fun clearIdToMoveAndFocus() {
        idToMoveEditText.setText("")
        idToMoveEditText.requestFocus()
    }

    fun moveFocusToId() {
        idToMoveEditText.requestFocus()
    }

    fun setContainerText(containerText: String) {
        newLocationIdAutoComplete.setText(containerText)
    }

    /**
     * Toggles every input view together, so nothing can be edited or scanned while an update is in
     * flight.
     */
    fun setUserInputEnabled(enabled: Boolean) {
        newLocationIdAutoComplete.isEnabled = enabled
        toLocationBarcodeButton.isEnabled = enabled
        idToMoveEditText.isEnabled = enabled
        toMoveBarcodeButton.isEnabled = enabled
        updateButton.isEnabled = enabled
    }

    /**
     * Any editor action, including Enter, submits the form. Returning true consumes the event.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        updateClicked()
        return true
    }

    /**
     * While noMobile is null there are no suggestions. Otherwise its value is passed to
     * getContainerNameBarcode as the second argument, together with the typed constraint.
     */
    override fun runQuery(constraint: CharSequence): Cursor? {
        val getAllItems = noMobile ?: return null
        return containerRepository.getContainerNameBarcode(constraint, getAllItems)
    }

    /**
     * An empty id gives an "id is required" error. An id not found in the repository is accepted.
     * A found container that is not mobile is accepted. A mobile one is accepted only while
     * Connected and otherwise gets an error. A container whose isMobile is null is rejected with
     * no error shown.
     */
    private val isIdToMoveValid: Boolean
        get() {
            // The non-null assertion throws if the field's text is null.
            val idToMoveString = idToMoveEditText.text!!.toString()
            if (!TextUtils.isEmpty(idToMoveString)) {
                val idToMoveContainer = containerRepository.get(idToMoveString)
                    ?: return true
                val mobile = idToMoveContainer.isMobile
                if (mobile != null) {
                    if (mobile) {
                        if (trackingCallback.connectivityStatus == ITrackingCallback.ConnectivityStatus.Connected) {
                            return true
                        }
                        idToMoveEditText.error = getString(R.string.mobile_containers_not_allowed)
                    } else {
                        return true
                    }
                }
            } else {
                idToMoveEditText.error = getString(R.string.id_is_required)
            }
            return false
        }
    /**
     * Unlike the item id, the destination must exist in the repository, and an empty or unknown id
     * gets the invalid-location error. Mobile destinations need Connected. A null isMobile is
     * rejected without any error message.
     */
    private val isNewLocationContainerValid: Boolean
        get() {
            val newLocationId = newLocationIdAutoComplete.text.toString()
            if (!TextUtils.isEmpty(newLocationId)) {
                val newLocationContainer = containerRepository.get(newLocationId)
                if (newLocationContainer != null) {
                    val mobile = newLocationContainer.isMobile
                    if (mobile != null) {
                        if (mobile) {
                            if (trackingCallback.connectivityStatus == ITrackingCallback.ConnectivityStatus.Connected) {
                                return true
                            } else {
                                newLocationIdAutoComplete.error =
                                    getString(R.string.mobile_containers_not_allowed)
                                return false
                            }
                        }
                        return true
                    }
                } else {
                    newLocationIdAutoComplete.error = getString(R.string.new_location_is_invalid)
                }
            } else {
                newLocationIdAutoComplete.error = getString(R.string.new_location_is_invalid)
            }
            return false
        }

    fun setIdToMoveText(idText: String) {
        idToMoveEditText.setText(idText)
    }

    /**
     * Connecting leaves the previous flag unchanged. Disconnected sets noMobile to true and any
     * other status sets it to false, and the autocomplete is then filtered again so its
     * suggestions match.
     */
    fun updateConnectivityStatus(status: ITrackingCallback.ConnectivityStatus) {
        if (status != ITrackingCallback.ConnectivityStatus.Connecting) {
            noMobile = status == ITrackingCallback.ConnectivityStatus.Disconnected
            newLocationIdAutoComplete.performFiltering()
        }
    }

    companion object {
        /**
         * These values are compared against requestCode in onActivityResult to send a scan result
         * to the right field.
         */
        private const val TO_MOVE_ID_BARCODE_REQUEST = 2
        private const val TO_LOCATION_ID_BARCODE_REQUEST = 3
    }
}
