/*
 * Runs item, note, image and recording requests for a station item without any UI. The host sends
 * local broadcasts whose action names a request; the registered receiver hands each intent to
 * handleBroadcast, which reads typed extras and calls one handle method. Each handler sends
 * onPreExecute first. Most then run a request function that receives this fragment off the main
 * thread and report the response on the main thread to one of two listeners taken from the host
 * context. A device-not-registered authorization error goes to onPostUnauthorized instead of the
 * normal callback. onAttach must run before any broadcast arrives, and onDetach clears listeners,
 * data sources and the receiver.
 */
package com.caldanor.contentstrack.stations.item.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.caldanor.contentstrack.database.repository.replace.LanguageHelper
import com.caldanor.contentstrack.jobs.pack_out.images.ImageHelper
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord
import com.caldanor.contentstrack.model.web_api.ItemImageAttachment
import com.caldanor.contentstrack.model.web_api.ItemListObj
import com.caldanor.contentstrack.model.web_api.ItemNoteRecord
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.errors.AuthorizationErrorCode
import com.caldanor.contentstrack.networking.errors.StationItemErrorHandler
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemDetailApi
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemImageApi
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemNoteApi
import com.caldanor.contentstrack.networking.interfaces.stations.IStationItemRecordingApi
import com.caldanor.contentstrack.stations.IItemAttachmentListener
import com.caldanor.contentstrack.stations.IItemListener
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.ImageUtil

import api.response.ResponseCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Fragment with no view of its own. It is retained across activity recreation (see onCreate), and
 * callbacks read the listener fields when a coroutine resumes. So a request started under one host
 * instance is answered to whichever host is attached when it finishes.
 */
class StationItemHeadlessFragment : Fragment() {
  /**
   * Set in onAttach from the fragment arguments and cleared in onDetach. Internal visibility makes
   * these reachable anywhere in the module, not only in this class. In clone mode only the item
   * detail source is set; the note, image and recording sources stay null.
   */
  internal var _itemDetailsRemoteDataSource: IStationItemDetailRemoteDataSource? = null
  internal var _noteRemoteDataSource: IStationItemNoteRemoteDataSource? = null
  internal var _imageRemoteDataSource: IStationItemImageRemoteDataSource? = null
  internal var _recordingRemoteDataSource: IStationItemRecordingRemoteDataSource? = null
  /**
   * Receives item, category, selection and save results. It is cast from the host context in
   * onAttach, so the host must implement IItemListener.
   */
  private var _listener: IItemListener? = null
  /**
   * Receives note, image and recording results. It is only assigned outside clone mode, so in
   * clone mode every ?. call on it is skipped.
   */
  internal var _attachmentListener: IItemAttachmentListener? = null
  /**
   * A single receiver is registered for every action in onAttach and kept here so onDetach can
   * unregister it.
   */
  private var _broadcastReceiver: BroadcastReceiver? = null
  /**
   * Computed once, on first use, which happens on a Default-dispatcher thread in
   * handleDownloadImageRequest. Kotlin's default lazy is synchronized, so concurrent first uses
   * still compute it once. requireContext throws if the fragment is not attached at that moment.
   */
  internal val _imageDirectory: String by lazy {
    FilePathUtil(requireContext().applicationContext).getTempDirectoryName()
  }

  /**
   * Only onPreExecute is sent from this method; no unauthorized check or result callback appears
   * here, so any reporting after it is up to addImageRequest.
   */
  private fun handleAddImageRequest(imagePath: String, deleteAfter: Boolean) {
    _attachmentListener?.onPreExecute(AddImageRequest)

    // Runs on Main, as the other handlers do: the request uploads on IO and reports to the
    // listener, which updates the views, on this context.
    GlobalScope.launch(Dispatchers.Main) {
      addImageRequest(imagePath, this@StationItemHeadlessFragment, deleteAfter)
    }
  }

  // Requests run on a background dispatcher; results are delivered on the main thread.
  private fun handleAddRecordingRequest(recordingFilePath: String?) {
    // A null path sends nothing, not even onPreExecute.
    recordingFilePath?.let {
      _attachmentListener?.onPreExecute(AddRecordingRequest)

      GlobalScope.launch(Dispatchers.Main) {
        val addRecordingResp = withContext(Dispatchers.Default) {
          addRecordingRequest(this@StationItemHeadlessFragment, it)
        }
        // Only the device-not-registered case goes to onPostUnauthorized. Any other response,
        // success or error, reaches onPostAddRecording unchanged.
        if (isUnauthorizedErrorResponse(addRecordingResp)) {
          _attachmentListener?.onPostUnauthorized()
        } else {
          _attachmentListener?.onPostAddRecording(addRecordingResp)
        }
      }
    }
  }

  /**
   * Dispatches one local broadcast by its action. Each branch reads the extras that action needs
   * and silently drops the intent if a required one is missing; no listener is told. Actions not
   * listed here fall through the when and are ignored.
   */
  private fun handleBroadcast(extras: Intent) {
    // An intent with no action is ignored.
    val action: String = extras.action ?: return

    when (action) {
      SaveItemRequest -> {
        // The safe cast turns a missing extra, or a parcelable of another type, into null, and the
        // save is then skipped.
        val record = extras.getParcelableExtra<Parcelable>("ItemListObj") as? ItemListObj
        // An absent extra means false.
        val includeCloneAttachments =
          extras.getBooleanExtra("IncludeCloneAttachments", false)

        if (record != null) {
          handleSaveItem(record, includeCloneAttachments)
        }
      }

      GetItemRequest -> handleGetItemRequest()
      GetCatsRequest -> handleGetCatsRequest()
      GetSelsRequest -> {
        // A GetSelsRequest without CatCode is dropped.
        val catCode = extras.getStringExtra("CatCode")
        if (catCode != null) {
          handleGetSelsRequest(catCode)
        }
      }
      GetNotesRequest -> handleGetNotes()
      SaveNoteRequest -> {
        val record = extras.getParcelableExtra<Parcelable>("ItemNoteRecord") as? ItemNoteRecord

        if (record != null) {
          handleSaveNote(record)
        }
      }
      DeleteNoteRequest -> {
        // A missing note guid drops the delete.
        val noteGuid = extras.getStringExtra("ItemNoteGuid")
        if (noteGuid != null) {
          handleDeleteNote(noteGuid)
        }
      }
      GetImagesRequest -> handleGetImagesRequest()
      DownloadImageRequest -> {
        val imageGuid = extras.getStringExtra("ItemAttachmentGuid")
        val subBucket = extras.getStringExtra("ItemAttachmentSubBucket")
        val ext = extras.getStringExtra("ItemAttachmentExt")
        // All three parts must be present. For example, a guid and extension without a sub-bucket
        // sends nothing.
        if ((imageGuid != null) && (subBucket != null) && (ext != null)) {
          handleDownloadImageRequest(imageGuid, subBucket, ext)
        }
      }
      UpdateImageRequest -> {
        val imageAttachment =
          extras.getParcelableExtra<Parcelable>("ItemImageAttachment") as? ItemImageAttachment
        if (imageAttachment != null) {
          handleUpdateImageRequest(imageAttachment)
        }
      }
      DeleteImageRequest -> {
        val imageGuid = extras.getStringExtra("ItemAttachmentGuid")
        val subBucket = extras.getStringExtra("ItemAttachmentSubBucket")
        val ext = extras.getStringExtra("ItemAttachmentExt")
        if ((imageGuid != null) && (subBucket != null) && (ext != null)) {
          handleDeleteImageRequest(imageGuid, subBucket, ext)
        }
      }
      AddImageRequest -> {
        val attachmentFilePath = extras.getStringExtra("ItemAttachmentFilePath")
        // Defaults to false when the sender omits it.
        val deleteAfter = extras.getBooleanExtra("ItemAttachmentDeleteAfter", false)
        if (attachmentFilePath != null) {
          handleAddImageRequest(attachmentFilePath, deleteAfter)
        }
      }
      GetRecordingsRequest -> handleGetRecordingsRequest()
      UpdateRecordingRequest -> {
        val attachmentRecord =
          extras.getParcelableExtra<Parcelable>("ItemAttachmentRecord") as? ItemAttachmentRecord
        if (attachmentRecord != null) {
          handleUpdateRecordingRequest(attachmentRecord)
        }
      }
      DeleteRecordingRequest-> {
        val recordingGuid = extras.getStringExtra("ItemAttachmentGuid")
        val subBucket = extras.getStringExtra("ItemAttachmentSubBucket")
        val ext = extras.getStringExtra("ItemAttachmentExt")

        if ((recordingGuid != null) && (subBucket != null) && (ext != null)) {
          handleDeleteRecordingRequest(recordingGuid, subBucket, ext)
        }
      }
      AddRecordingRequest -> {
        val attachmentFilePath = extras.getStringExtra("ItemAttachmentFilePath")
        if (attachmentFilePath != null) {
          handleAddRecordingRequest(attachmentFilePath)
        }
      }
    }
  }

  /**
   * The parameters are nullable even though handleBroadcast already checks them. A null here ends
   * the method before onPreExecute.
   */
  private fun handleDeleteImageRequest(imageGuid: String?, subBucket: String?, ext: String?) {
    if ((imageGuid != null) && (subBucket != null) && (ext != null)) {
      _attachmentListener?.onPreExecute(DeleteImageRequest)

      GlobalScope.launch(Dispatchers.Main) {
        val deleteImageResp = withContext(Dispatchers.Default) {
          deleteImageRequest(this@StationItemHeadlessFragment, imageGuid, subBucket, ext)
        }
        if (isUnauthorizedErrorResponse(deleteImageResp)) {
          _attachmentListener?.onPostUnauthorized()
        } else {
          // The guid goes along with the response, letting the listener match it to an image.
          _attachmentListener?.onPostDeleteImage(imageGuid, deleteImageResp)
        }
      }
    }
  }

  private fun handleDeleteNote(noteGuid: String?) {
    if (noteGuid != null) {
      _attachmentListener?.onPreExecute(DeleteNoteRequest)

      GlobalScope.launch(Dispatchers.Main) {
        val deleteNoteResp = withContext(Dispatchers.Default) {
          deleteNoteRequest(this@StationItemHeadlessFragment, noteGuid)
        }
        if (isUnauthorizedErrorResponse(deleteNoteResp)) {
          _attachmentListener?.onPostUnauthorized()
        } else {
          _attachmentListener?.onPostDeleteNote(noteGuid, deleteNoteResp)
        }
      }
    }
  }

  private fun handleDeleteRecordingRequest(recordingGuid: String?, subBucket: String?, ext: String?) {
    if ((recordingGuid != null) && (subBucket != null) && (ext != null)) {
      _attachmentListener?.onPreExecute(DeleteRecordingRequest)

      GlobalScope.launch(Dispatchers.Main) {
        val deleteRecordingResp = withContext(Dispatchers.Default) {
          deleteRecordingRequest(this@StationItemHeadlessFragment, recordingGuid, subBucket, ext)
        }
        if (isUnauthorizedErrorResponse(deleteRecordingResp)) {
          _attachmentListener?.onPostUnauthorized()
        } else {
          // The argument order here is response first, then guid, which is the reverse of
          // onPostDeleteImage and onPostDeleteNote.
          _attachmentListener?.onPostDeleteRecording(deleteRecordingResp, recordingGuid)
        }
      }
    }
  }

  /**
   * Unlike the other handlers, this one calls the data source itself and writes the file. The
   * whole body therefore runs on Default, and only the callback switches to Main.
   */
  private fun handleDownloadImageRequest(imageGuid: String, subBucket: String, ext: String) {
    _attachmentListener?.onPreExecute(DownloadImageRequest)

    GlobalScope.launch(Dispatchers.Default) {
      // If onDetach has already cleared the data source, this is null and falls through as a
      // failure.
      val downloadImageResp = _imageRemoteDataSource?.downloadImage(imageGuid, subBucket, ext)

      // The downloaded bitmap is saved to the temp directory and its URI handed to the listener
      var imageUri: String? = null
      // A failed or missing response, including one from a null data source, leaves imageUri
      // null. A device-not-registered error is reported through onPostUnauthorized instead.
      if (downloadImageResp is NetworkResponse.Success) {
        try {
          // Content that is not a Bitmap makes this cast throw; the catch below then leaves
          // imageUri null.
          val bmp = downloadImageResp.content as Bitmap?
          if (bmp != null) {
            val imageFile = ImageHelper.generateNamedImageFile(_imageDirectory, imageGuid)
            val success = ImageUtil.saveBitmapToFile(bmp, imageFile)
            if (success) {
              // File.toURI gives a file: scheme URI, so the listener receives a string starting
              // with file:/ rather than a plain path.
              imageUri = imageFile.toURI().toString()
            }
          }
        } catch (ex: Exception) {
          // The error is only logged at debug level and not passed on; the listener just sees a
          // null URI.
          Timber.d(ex)
        }
      }

      // This is still called when the download or saving the bitmap failed. In that case
      // imageUri is null.
      withContext(Dispatchers.Main) {
        // This is checked on the raw response, so a device-not-registered error goes to
        // onPostUnauthorized and no download result is sent.
        if (isUnauthorizedErrorResponse(downloadImageResp)) {
          _attachmentListener?.onPostUnauthorized()
        } else {
          _attachmentListener?.onPostDownloadImage(
            ImageDownloadResult(imageGuid, imageUri)
          )
        }
      }
    }
  }

  /**
   * Item-level requests (item, categories, selections, save) report to _listener. They are
   * registered in both modes, so they also work in clone mode.
   */
  private fun handleGetCatsRequest() {
    _listener?.onPreExecute(GetCatsRequest)

    GlobalScope.launch(Dispatchers.Main) {
      val getCatResp = withContext(Dispatchers.Default) {
        getCatsRequest(this@StationItemHeadlessFragment)
      }
      if (isUnauthorizedErrorResponse(getCatResp)) {
        _listener?.onPostUnauthorized()
      } else {
        _listener?.onPostGetCats(getCatResp)
      }
    }

  }

  private fun handleGetImagesRequest() {
    _attachmentListener?.onPreExecute(GetImagesRequest)

    GlobalScope.launch(Dispatchers.Main) {
      val getImagesResp = withContext(Dispatchers.Default) {
        getImagesRequest(this@StationItemHeadlessFragment)
      }
      if (isUnauthorizedErrorResponse(getImagesResp)) {
        _attachmentListener?.onPostUnauthorized()
      } else {
        _attachmentListener?.onPostGetImages(getImagesResp)
      }
    }

  }

  /**
   * The response is handed to onPostGetItem as it is, success or error; only device-not-registered
   * errors are diverted.
   */
  private fun handleGetItemRequest() {
    _listener?.onPreExecute(GetItemRequest)

    GlobalScope.launch(Dispatchers.Main) {
      val getItemResp = withContext(Dispatchers.Default) {
        getItemRequest(this@StationItemHeadlessFragment)
      }
      if (isUnauthorizedErrorResponse(getItemResp)) {
        _listener?.onPostUnauthorized()
      } else {
        _listener?.onPostGetItem(getItemResp)
      }
    }

  }

  private fun handleGetNotes() {
    _attachmentListener?.onPreExecute(GetNotesRequest)

    GlobalScope.launch(Dispatchers.Main) {
      val getNotesResp = withContext(Dispatchers.Default) {
        getNotesRequest(this@StationItemHeadlessFragment)
      }
      if (isUnauthorizedErrorResponse(getNotesResp)) {
        _attachmentListener?.onPostUnauthorized()
      } else {
        _attachmentListener?.onPostGetNotes(getNotesResp)
      }
    }

  }

  private fun handleGetRecordingsRequest() {
    _attachmentListener?.onPreExecute(GetRecordingsRequest)

    GlobalScope.launch(Dispatchers.Main) {
      val getRecordingsResp = withContext(Dispatchers.Default) {
        getRecordingsRequest(this@StationItemHeadlessFragment)
      }
      if (isUnauthorizedErrorResponse(getRecordingsResp)) {
        _attachmentListener?.onPostUnauthorized()
      } else {
        _attachmentListener?.onPostGetRecordings(getRecordingsResp)
      }
    }
  }

  /**
   * catCode is checked both here and in handleBroadcast, and the request receives the same code.
   */
  private fun handleGetSelsRequest(catCode: String?) {
    catCode?.let {
      _listener?.onPreExecute(GetSelsRequest)

      GlobalScope.launch(Dispatchers.Main) {
        val getSelResp = withContext(Dispatchers.Default) {
          getSelsRequest(this@StationItemHeadlessFragment, catCode)
        }
        if (isUnauthorizedErrorResponse(getSelResp)) {
          _listener?.onPostUnauthorized()
        } else {
          _listener?.onPostGetSels(getSelResp)
        }
      }
    }
  }

  /**
   * includeCloneAttachments is forwarded unchanged to saveItemRequest; it is false when the extra
   * was absent.
   */
  private fun handleSaveItem(record: ItemListObj?, includeCloneAttachments: Boolean) {
    record?.let {
      this._listener?.onPreExecute(SaveItemRequest)

      GlobalScope.launch(Dispatchers.Main) {
        val saveItemResp = withContext(Dispatchers.Default) {
          saveItemRequest(this@StationItemHeadlessFragment, record, includeCloneAttachments)
        }
        if (isUnauthorizedErrorResponse(saveItemResp)) {
          _listener?.onPostUnauthorized()
        } else {
          _listener?.onPostSaveItem(saveItemResp)
        }
      }
    }
  }

  private fun handleSaveNote(record: ItemNoteRecord?) {
    record?.let {
      _attachmentListener?.onPreExecute(SaveNoteRequest)

      GlobalScope.launch(Dispatchers.Main) {
        val saveNoteResp = withContext(Dispatchers.Default) {
          saveNoteRequest(this@StationItemHeadlessFragment, it)
        }
        // TextUtils.isEmpty is true for null or zero length. A record with a null guid is reported
        // with isNew true; one with any non-empty guid is reported with false.
        val isNew = TextUtils.isEmpty(it.guid)

        if (isUnauthorizedErrorResponse(saveNoteResp)) {
          _attachmentListener?.onPostUnauthorized()
        } else {
          _attachmentListener?.onPostSaveNote(saveNoteResp, isNew)
        }
      }
    }
  }

  private fun handleUpdateImageRequest(imageAttachment: ItemImageAttachment?) {
    imageAttachment?.let { itemImageAttachment ->
      _attachmentListener?.onPreExecute(UpdateImageRequest)

      GlobalScope.launch(Dispatchers.Main) {
        val updateImageResp = withContext(Dispatchers.Default) {
          updateImageRequest(this@StationItemHeadlessFragment, itemImageAttachment)
        }
        if (isUnauthorizedErrorResponse(updateImageResp)) {
          _attachmentListener?.onPostUnauthorized()
        } else {
          _attachmentListener?.onPostUpdateImage(updateImageResp)
        }
      }
    }
  }

  /**
   * Like the other attachment handlers, this reports through _attachmentListener, which stays null
   * in clone mode, so its callbacks are dropped there.
   */
  private fun handleUpdateRecordingRequest(attachmentRecord: ItemAttachmentRecord?) {
    attachmentRecord?.let {
      _attachmentListener?.onPreExecute(UpdateRecordingRequest)

      GlobalScope.launch(Dispatchers.Main) {
        val updateRecordingResp = withContext(Dispatchers.Default) {
          updateRecordingRequest(this@StationItemHeadlessFragment, attachmentRecord)
        }

        if (isUnauthorizedErrorResponse(updateRecordingResp)) {
          _attachmentListener?.onPostUnauthorized()
        } else {
          _attachmentListener?.onPostUpdateRecording(updateRecordingResp)
        }
      }
    }
  }

  /**
   * True only when all three hold: an Error, code UNAUTHORIZED, and authErrorCode
   * DeviceNotRegistered. For example, an UNAUTHORIZED error with another auth code returns false
   * and goes to the normal result callback. A null response also returns false.
   */
  internal fun isUnauthorizedErrorResponse(response: NetworkResponse<*>?): Boolean =
    response is NetworkResponse.Error &&
        response.code == ResponseCode.UNAUTHORIZED &&
        response.authErrorCode == AuthorizationErrorCode.DeviceNotRegistered

  /**
   * Builds everything from the fragment arguments; requireArguments throws when there are none, so
   * the fragment must come from newInstance or carry the same keys. With retainInstance this runs
   * again for each new host, rebuilding the listeners, data sources and receiver that onDetach
   * cleared.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    val isCloneDataSource: Boolean = requireArguments().getBoolean(CLONE_DATA_SOURCE_KEY, false)
    val itemGuid: String? = requireArguments().getString(ITEM_GUID_KEY)
    val jobGuid: String? = requireArguments().getString(JOB_GUID_KEY)

    // Throws ClassCastException if the host does not implement IItemListener; the nullable target
    // type does not make this a safe cast.
    _listener = context as IItemListener?

    val appContext: Context = context.applicationContext
    val factory: NetworkClientFactory = NetworkClientFactory.createFactory(appContext)
    val stationItemsApi: NetworkExecutor<IStationItemDetailApi> =
      factory.resolve(IStationItemDetailApi::class.java, StationItemErrorHandler())
    // The culture string is passed only to the item detail data sources.
    val locale: String = LanguageHelper.getCultureString();
    // In clone mode only the item detail source is built, using the clone implementation. If
    // either guid is missing, neither branch runs and every data source stays null, yet the
    // receiver is still registered below.
    if (isCloneDataSource && (itemGuid != null) && (jobGuid != null)) {
      _itemDetailsRemoteDataSource = StationItemDetailCloneRemoteDataSource(
        stationItemsApi,
        itemGuid,
        jobGuid,
        locale
      )
    } else if ((itemGuid != null) && (jobGuid != null)) {
      // Each API gets its own executor from the same factory and its own StationItemErrorHandler
      // instance.
      val imageApi: NetworkExecutor<IStationItemImageApi> =
        factory.resolve(IStationItemImageApi::class.java, StationItemErrorHandler())
      val noteApi: NetworkExecutor<IStationItemNoteApi> =
        factory.resolve(IStationItemNoteApi::class.java, StationItemErrorHandler())
      val recordingApi: NetworkExecutor<IStationItemRecordingApi> =
        factory.resolve(IStationItemRecordingApi::class.java, StationItemErrorHandler())

      // This cast happens only in edit mode, so the host needs to implement
      // IItemAttachmentListener only when not cloning.
      _attachmentListener = context as IItemAttachmentListener?

      _itemDetailsRemoteDataSource =
        StationItemDetailEditRemoteDataSource(
          stationItemsApi,
          itemGuid,
          jobGuid,
          locale
        )
      _noteRemoteDataSource = StationItemNoteRemoteDataSource(
        noteApi,
        itemGuid,
        jobGuid
      )
      _imageRemoteDataSource = StationItemImageRemoteDataSource(
        imageApi,
        itemGuid,
        jobGuid
      )
      _recordingRemoteDataSource = StationItemRecordingRemoteDataSource(
        recordingApi,
        itemGuid,
        jobGuid
      )
    }

    // Recreated on every attach. LocalBroadcastManager delivers on the main thread, so
    // handleBroadcast and every onPreExecute run there.
    _broadcastReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        handleBroadcast(intent)
      }
    }

    // Register for desired broadcasts
    LocalBroadcastManager.getInstance(context).let {
      _broadcastReceiver?.let { receiver ->
        it.registerReceiver(receiver, IntentFilter(GetItemRequest))
        it.registerReceiver(receiver, IntentFilter(GetCatsRequest))
        it.registerReceiver(receiver, IntentFilter(GetSelsRequest))
        it.registerReceiver(receiver, IntentFilter(SaveItemRequest))
        // Attachment actions are registered only outside clone mode, matching the data sources
        // built above. In clone mode those broadcasts never reach this receiver.
        if (!isCloneDataSource) {
          it.registerReceiver(receiver, IntentFilter(GetNotesRequest))
          it.registerReceiver(receiver, IntentFilter(SaveNoteRequest))
          it.registerReceiver(receiver, IntentFilter(DeleteNoteRequest))
          it.registerReceiver(receiver, IntentFilter(GetImagesRequest))
          it.registerReceiver(receiver, IntentFilter(DownloadImageRequest))
          it.registerReceiver(receiver, IntentFilter(UpdateImageRequest))
          it.registerReceiver(receiver, IntentFilter(DeleteImageRequest))
          it.registerReceiver(receiver, IntentFilter(AddImageRequest))
          it.registerReceiver(receiver, IntentFilter(GetRecordingsRequest))
          it.registerReceiver(receiver, IntentFilter(UpdateRecordingRequest))
          it.registerReceiver(receiver, IntentFilter(DeleteRecordingRequest))
          it.registerReceiver(receiver, IntentFilter(AddRecordingRequest))
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Keeps the same instance across activity recreation, so coroutines started before a rotation
    // report to whatever listener is attached when they finish.
    retainInstance = true
  }

  override fun onDetach() {
    super.onDetach()

    // GlobalScope coroutines are not cancelled here. Clearing the listeners makes their late
    // results drop silently through the ?. calls.
    _listener = null
    _attachmentListener = null
    _itemDetailsRemoteDataSource = null
    _noteRemoteDataSource = null
    _imageRemoteDataSource = null
    _recordingRemoteDataSource = null

    // One unregister call removes the receiver from every filter it was registered with.
    _broadcastReceiver?.let {
      LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(it)
    }
    _broadcastReceiver = null
  }

  companion object {
    /**
     * Public tag for the fragment. The argument keys below are private, so newInstance is the way
     * to set them from outside.
     */
    const val TAG = "station_item_headless"
    private const val ITEM_GUID_KEY = "item_guid"
    private const val JOB_GUID_KEY = "job_guid"
    private const val CLONE_DATA_SOURCE_KEY = "clone_data_source"

    /**
     * Each action string is both the broadcast action and the identifier passed to onPreExecute.
     * The four item actions are registered in every mode.
     */
    const val GetItemRequest = "station_item_get_item_request"
    const val GetCatsRequest = "station_item_get_cats_request"
    const val GetSelsRequest = "station_item_get_sels_request"
    const val SaveItemRequest = "station_item_save_item_request"

    /**
     * The note, image and recording actions below are registered only outside clone mode.
     */
    const val GetNotesRequest = "station_item_get_notes_request"
    const val SaveNoteRequest = "station_item_save_note_request"
    const val DeleteNoteRequest = "station_item_delete_note_request"

    const val GetImagesRequest = "station_item_get_images_request"
    const val DownloadImageRequest = "station_item_download_image_request"
    const val UpdateImageRequest = "station_item_update_image_request"
    const val DeleteImageRequest = "station_item_delete_image_request"
    const val AddImageRequest = "station_item_add_image_request"

    const val GetRecordingsRequest = "station_item_get_recordings_request"
    const val UpdateRecordingRequest = "station_item_update_recording_request"
    const val DeleteRecordingRequest = "station_item_delete_recording_request"
    const val AddRecordingRequest = "station_item_add_recording_request"

    /**
     * Packs both guids and the clone flag into the arguments that onAttach reads. The parameters
     * are non-null, so instances built here always pass the guid checks there.
     */
    fun newInstance(
      itemGuid: String,
      jobGuid: String,
      cloneDataSource: Boolean
    ): StationItemHeadlessFragment {
      val fragment = StationItemHeadlessFragment()

      val args = Bundle()
      args.putString(ITEM_GUID_KEY, itemGuid)
      args.putString(JOB_GUID_KEY, jobGuid)
      args.putBoolean(CLONE_DATA_SOURCE_KEY, cloneDataSource)
      fragment.arguments = args

      return fragment
    }
  }
}
