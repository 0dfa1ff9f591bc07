/*
 * A retained fragment with no UI that turns local broadcasts from the host's screens into network
 * or database work, and reports each result back through the host's IMainHeadlessFragmentListener.
 * onStart registers a single receiver for eight actions. handleBroadcast reads each intent's
 * extras and calls the matching handler. Each handler calls onPreExecute with its action name,
 * launches a coroutine on the main dispatcher and runs the work on the IO dispatcher. It then
 * reports either onPostUnauthorized, when the device is not registered, or the action's own result
 * callback. Location moves are sent at once when connected; when offline they are stored as
 * pending history rows, which a later delayed-data request uploads and then clears.
 */
package com.caldanor.contentstrack.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import api.response.ResponseCode

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.entities.TrackingHistoryEntity
import com.caldanor.contentstrack.database.repository.converter.TrackingDataConverter
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TrackingHistoryRepositoryFactory
import com.caldanor.contentstrack.database.util.TrackingHistoryItemHelper
import com.caldanor.contentstrack.model.Container
import com.caldanor.contentstrack.model.TrackingStatus
import com.caldanor.contentstrack.model.web_api.StationMsg
import com.caldanor.contentstrack.model.web_api.TrackingData
import com.caldanor.contentstrack.model.web_api.TrackingHistoryItem
import com.caldanor.contentstrack.model.web_api.TrackingMsg
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.errors.AuthorizationErrorCode
import com.caldanor.contentstrack.networking.errors.NetworkErrorHandler
import com.caldanor.contentstrack.networking.errors.StationsErrorHandler
import com.caldanor.contentstrack.networking.interfaces.IJobApi
import com.caldanor.contentstrack.networking.interfaces.ITrackingSyncService
import com.caldanor.contentstrack.networking.interfaces.stations.IItemLookupApi
import com.caldanor.contentstrack.networking.interfaces.stations.IStationsApi
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryLocalSource
import com.caldanor.contentstrack.reports.IJobRemoteDataSource
import com.caldanor.contentstrack.reports.JobRemoteDataSource
import com.caldanor.contentstrack.stations.IItemLookupRemoteDataSource
import com.caldanor.contentstrack.stations.IStationsRemoteDataSource
import com.caldanor.contentstrack.stations.ItemLookupRemoteDataSource
import com.caldanor.contentstrack.stations.StationsListItemHelper
import com.caldanor.contentstrack.stations.StationsRemoteDataSource
import com.caldanor.contentstrack.task_upload.PackOutTaskUploadJobService
import com.caldanor.contentstrack.tracking.TrackingRemoteDataSource
import com.caldanor.contentstrack.util.DateUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Since retainInstance is set, one instance, its lazily built sources and its running coroutines
 * live on across activity recreation, while onAttach and onDetach swap the listener.
 */
class MainHeadlessFragment : Fragment() {
    // region Fields

    private var _listener: IMainHeadlessFragmentListener? = null

    //Repositories & Data Sources
    private val _conditionCodeRepository: IConditionCodeLocalSource by lazy{
        // Every lazy property below calls requireContext(), so its first access must happen while
        // the fragment is attached, or requireContext throws IllegalStateException.
        ConditionCodeDatabaseDAOFactory().createConditionCodeRepositoryInstance(requireContext())
    }
    private val _itemLookupDataSource: IItemLookupRemoteDataSource by lazy{
        // Item lookup and stations both resolve their executor with a StationsErrorHandler; jobs
        // resolve without an explicit handler, and tracking uses its own anonymous handler.
        ItemLookupRemoteDataSource(getItemLookupNetworkExecutor(requireContext()))
    }
    private val _stationsDataSource: IStationsRemoteDataSource by lazy{
        StationsRemoteDataSource(getStationsNetworkExecutor(requireContext()))
    }
    private val _jobsDataSource: IJobRemoteDataSource by lazy{
        JobRemoteDataSource(getJobNetworkExecutor(requireContext()))
    }
    private val _trackingRemoteDataSource: TrackingRemoteDataSource by lazy{
        TrackingRemoteDataSource(getTrackingNetworkExecutor(requireContext()))
    }
    private val _trackingHistoryRepository: ITrackingHistoryLocalSource by lazy{
        TrackingHistoryRepositoryFactory().createTrackingHistoryRepositoryInstance(requireContext())
    }
    private val _trackingHistoryHelper: TrackingHistoryItemHelper by lazy{
        // Condition codes are fetched from the repository once, when the helper is first used, and
        // handed to its constructor together with the history repository and resources.
        val allConditionCodes = _conditionCodeRepository.getAllConditionCodes()
        TrackingHistoryItemHelper(_trackingHistoryRepository, requireContext().resources, allConditionCodes)
    }

    /**
     * Serialises offline row inserts with the delayed upload, so rows stored during an upload are
     * not cleared with the uploaded ones.
     */
    private val _offlineTrackingMutex = Mutex()

    /**
     * This one receiver handles every action. It is registered once per action filter, and a
     * single unregisterReceiver call on LocalBroadcastManager removes all of those registrations
     * together.
     */
    private var _broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            handleBroadcast(intent)
        }
    }

    // endregion Fields

    // region Constants
    companion object {
        /**
         * Each action string is both an intent filter action and the tag given to onPreExecute, so
         * each one must stay unique among these constants.
         */
        const val ItemLookupRequest = "item_lookup_request"
        const val ReportsGetFilteredJobsRequest = "reports_get_filtered_jobs_request"
        const val ReportsGetRecentJobsRequest = "reports_get_recent_jobs_request"
        const val StationsDeleteItemsRequest = "stations_delete_items_request"
        const val StationsGetListRequest = "stations_get_list_request"
        const val StationsRetrieveDetailsRequest = "stations_retrieve_details_request"
        const val TAG = "main_headless"
        const val TrackingSendDelayedData = "tracking_send_delayed_data"
        const val TrackingUpdateLocation = "tracking_update_location"
    }
    // endregion Constants

    // region Fragment Lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        //Throws a ClassCastException if the host does not implement IMainHeadlessFragmentListener
        this._listener = context as IMainHeadlessFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps GlobalScope work and lazily created data sources alive
        // through configuration changes instead of rebuilding them.
        retainInstance = true
    }

    /**
     * Receivers registered in onStart are removed in onStop and again here, at detach; the listener is cleared
     * first, so results arriving afterwards are dropped through the null-safe calls.
     */
    override fun onDetach() {
        super.onDetach()
        this._listener = null
        activity?.let{
            LocalBroadcastManager.getInstance(it).unregisterReceiver(_broadcastReceiver)
        }
    }


    override fun onResume() {
        super.onResume()
        val taskDAO = ContentsTrackDatabase.getInstance(requireContext()).taskDAO
        // On every resume, the task DAO is handed to
        // PackOutTaskUploadJobService.rescheduleUploadsInLimbo, so pack-out uploads are checked
        // each time the host returns to the foreground.
        PackOutTaskUploadJobService.rescheduleUploadsInLimbo(requireContext(), taskDAO)
    }

    override fun onStart() {
        super.onStart()
        val appContext = requireContext()
        val broadcastManager = LocalBroadcastManager.getInstance(appContext)

        // Registration happens in onStart and removal in onStop, so broadcasts sent while the host
        // is stopped are not handled. A handler that is already running still completes.
        broadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(StationsGetListRequest))
        broadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(StationsRetrieveDetailsRequest))
        broadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(StationsDeleteItemsRequest))
        broadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(TrackingUpdateLocation))
        broadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(TrackingSendDelayedData))
        broadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(ReportsGetRecentJobsRequest))
        broadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(ReportsGetFilteredJobsRequest))
        broadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(ItemLookupRequest))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(_broadcastReceiver)
    }

    // endregion Fragment Lifecycle

    // region Private Methods

    private fun buildHashMap(itemArray: Array<Container>?): HashMap<String, Container>{
        // Keys each container by its name, falling back to its barcode, then to Unknown_N, where N
        // counts only keyless containers. Example: 'A', a nameless container with barcode 'B1',
        // and two with neither give A, B1, Unknown_1, Unknown_2. A repeated key overwrites, so the
        // last container wins; a null array gives an empty map.
        val retval = HashMap<String, Container>()
        if(itemArray == null){
            return retval
        }

        var count: Int = 0
        for (container: Container in itemArray){
            var key: String = container.name ?: ""
            if(key.isBlank() && !container.barcode.isNullOrBlank()){
                key = container.barcode ?: ""
            }

            if(key.isBlank()){
                count++
                key = "Unknown_$count"
            }

            retval[key] = container
        }

        return retval
    }

    /**
     * Builds the pending local row for one offline move with id 0, status NotFound, the item guid
     * in two positions, the pending_upload text (null if detached), the current user's guid and
     * the batch's shared section id. Rows like these are later read back through
     * offlineTrackingHistory for the delayed upload.
     */
    private fun createOfflineTrackingHistoryEntry(
        containerGuid: String,
        guid: String,
        offsetUtcNow: String,
        containerName: String,
        lastSectionId: Long): TrackingHistoryEntity {

        return TrackingHistoryEntity(
            0,
            containerGuid,
            guid,
            offsetUtcNow,
            TrackingStatus.NotFound,
            "Y",
            containerName,
            "",
            guid,
            "",
            context?.getString(R.string.pending_upload),
            UserInfo.current.guid,
            null,
            lastSectionId)
    }



    /**
     * Only an Error carrying UNAUTHORIZED together with DeviceNotRegistered counts. Other 401
     * errors and a null response go to the action's normal result callback.
     */
    private fun deviceIsUnauthorized(response: NetworkResponse<*>?): Boolean {
        return response is NetworkResponse.Error
                && response.code == ResponseCode.UNAUTHORIZED
                && response.authErrorCode == AuthorizationErrorCode.DeviceNotRegistered
    }

    private fun getItemLookupNetworkExecutor(context: Context) : NetworkExecutor<IItemLookupApi> {
        // Each executor getter builds a fresh factory from the context it is given. They are
        // called only from the lazy properties, so each one runs at most once per fragment
        // instance.
        val factory = NetworkClientFactory.createFactory(context)
        return factory.resolve<IItemLookupApi>(IItemLookupApi::class.java, StationsErrorHandler())
    }

    private fun getJobNetworkExecutor(context: Context): NetworkExecutor<IJobApi> {
        val factory = NetworkClientFactory.createFactory(context)
        return factory.resolve<IJobApi>(IJobApi::class.java)
    }

    private fun getStationsNetworkExecutor(context: Context) : NetworkExecutor<IStationsApi> {
        val factory = NetworkClientFactory.createFactory(context)
        return factory.resolve<IStationsApi>(IStationsApi::class.java, StationsErrorHandler())
    }

    /**
     * Returns null when no id list is given. Otherwise it splits the CSV, removes duplicates
     * before trimming, and stamps every entry with one shared timestamp and the user guid.
     * Example: 'a,a, a' becomes ['a',' a'] after distinct, which gives two entries with id 'a'.
     */
    private fun getTrackingData(containerIdToMoveTo: String?, idsToMoveCsv: String?): Array<TrackingData>? {
        val offsetUtcNow = DateUtil.getOffsetUtcNow()
        val userGuid = UserInfo.current.guid
        return if(idsToMoveCsv != null){
            val idsToMoveArray = idsToMoveCsv.split(",").distinct()
            idsToMoveArray.map{ TrackingData(containerIdToMoveTo, it.trim(), offsetUtcNow, userGuid ?: "00000000-0000-0000-0000-000000000000")}.toTypedArray()
        }
        else{
            null
        }
    }

    private fun getTrackingNetworkExecutor(context: Context): NetworkExecutor<ITrackingSyncService> {
        val factory = NetworkClientFactory.createFactory(context)
        // Every tracking error maps to the same error_occurred_try_disconnecting message, whatever
        // error text the server returned.
        return factory.resolve(ITrackingSyncService::class.java, object : NetworkErrorHandler(){
            override fun errorToResId(errorMessage: String?): Int
                    = R.string.error_occurred_try_disconnecting
        })
    }

    private fun handleBroadcast(intent: Intent) {
        // Actions missing from this when are ignored. The extra keys read here must match the ones
        // the sending screens put into their intents.
        when(intent.action){
            StationsGetListRequest -> handleStationsGetListRequest()
            StationsDeleteItemsRequest -> {
                // A missing id array or job guid becomes an empty value, while the tracking and
                // details extras stay nullable and are checked further down.
                val array = intent.getStringArrayExtra("ItemGuidArray") ?: emptyArray()
                val jobGuid = intent.getStringExtra("JobGuid") ?: ""
                handleStationsDeleteItemsRequest(array, jobGuid)
            }
            TrackingUpdateLocation -> {
                val containerGuid = intent.getStringExtra("TrackingContainerIdKey")
                val idsToMove = intent.getStringExtra("Tracking_IdsToMove_Key")
                val containerName = intent.getStringExtra("TrackingContainerNameKey")
                // isConnected defaults to true, so a sender that leaves out the flag takes the
                // online path.
                val isConnected = intent.getBooleanExtra("Tracking_IsConnected_Key", true)
                handleTrackingUpdateLocationRequest(containerGuid, idsToMove, containerName, isConnected)
            }
            TrackingSendDelayedData -> handleTrackingSendDelayedDataRequest()
            StationsRetrieveDetailsRequest -> {
                val barcode = intent.getStringExtra("Barcode")
                val containerId = intent.getStringExtra("ContainerId");
                handleStationsRetrieveDetailsRequest(barcode, containerId)
            }
            ReportsGetRecentJobsRequest -> handleReportsGetRecentJobsRequest()
            ReportsGetFilteredJobsRequest -> {
                val searchTerm = intent.getStringExtra("reports_search_term") ?: ""
                handleReportsGetFilteredJobsRequest(searchTerm)
            }
            ItemLookupRequest -> {
                val barcode = intent.getStringExtra("Barcode") ?: ""
                handleItemLookupRequest(barcode)
            }
        }
    }

    private fun handleItemLookupRequest(barcode: String) {
        _listener?.onPreExecute(ItemLookupRequest)
        // Every handler follows this pattern. onPreExecute runs synchronously inside the receiver,
        // then the Main coroutine suspends on the IO call and delivers the result on the main
        // thread. GlobalScope ties the work to no lifecycle, so it runs to the end even after
        // detach.
        GlobalScope.launch (Dispatchers.Main){
            val response = withContext(Dispatchers.IO){_itemLookupDataSource.retrieveItemLookup(barcode)}
            if(deviceIsUnauthorized(response)){
                _listener?.onPostUnauthorized()
            }
            else{
                // Items are converted using the condition-code repository. A null result becomes
                // an empty array, so the listener always gets a non-null array together with the
                // raw response.
                val items = StationsListItemHelper.convertItemsToListItems(response.content?.items, _conditionCodeRepository)
                _listener?.onPostItemLookup(items ?: emptyArray(), response)
            }
        }
    }

    private fun handleReportsGetFilteredJobsRequest(searchTerm: String) {
        _listener?.onPreExecute(ReportsGetFilteredJobsRequest)
        GlobalScope.launch (Dispatchers.Main){
            val response = withContext(Dispatchers.IO){_jobsDataSource.getFilteredJobs(searchTerm)}
            if(deviceIsUnauthorized(response)){
                _listener?.onPostUnauthorized()
            }
            else{
                // Filtered and recent job requests report through the same callback; only their
                // onPreExecute tags differ.
                _listener?.onPostReportsGetJobs(response)
            }
        }
    }

    private fun handleReportsGetRecentJobsRequest() {
        _listener?.onPreExecute(ReportsGetRecentJobsRequest)
        GlobalScope.launch (Dispatchers.Main){
            val response = withContext(Dispatchers.IO) { _jobsDataSource.getRecentJobs() }
            if(deviceIsUnauthorized(response)){
                _listener?.onPostUnauthorized()
            }
            else{
                _listener?.onPostReportsGetJobs(response)
            }
        }
    }

    private fun handleStationsDeleteItemsRequest(itemGuidArray: Array<String>, jobGuid: String) {
        _listener?.onPreExecute(StationsDeleteItemsRequest)
        GlobalScope.launch (Dispatchers.Main){
            val response = withContext(Dispatchers.IO) { _stationsDataSource.deleteItemsRequest(itemGuidArray, jobGuid) }
            if(deviceIsUnauthorized(response)){
                _listener?.onPostUnauthorized()
            }
            else{
                // The requested guids are passed back with the response, so the listener knows
                // which items the call covered whether it succeeded or failed.
                _listener?.onPostStationsItemDelete(itemGuidArray, response)
            }
        }
    }

    private fun handleStationsGetListRequest() {
        _listener?.onPreExecute(StationsGetListRequest)
        GlobalScope.launch (Dispatchers.Main){
            val response = withContext(Dispatchers.IO) {_stationsDataSource.getContainers()}
            if(deviceIsUnauthorized(response)){
                _listener?.onPostUnauthorized()
            }
            else{
                // The containers are keyed with buildHashMap before they are handed over; a null
                // content array arrives as an empty map.
                val containerHashMap = buildHashMap(response.content)
                _listener?.onPostStationsGetList(containerHashMap, response)
            }
        }
    }

    private fun handleStationsRetrieveDetailsRequest(barcode: String?, containerId: String?) {
        _listener?.onPreExecute(StationsRetrieveDetailsRequest)
        GlobalScope.launch (Dispatchers.Main){
            val response = withContext(Dispatchers.IO){
                // The message is built on the IO dispatcher from whichever of barcode and
                // container id were sent; either one may be null.
                val msg = StationMsg()
                msg.barcode = barcode
                msg.containerId = containerId
                _stationsDataSource.retrieveDetailsRequest(msg)
            }

            if(deviceIsUnauthorized(response)){
                _listener?.onPostUnauthorized()
            }
            else{
                val items = StationsListItemHelper.convertItemsToListItems(response.content?.items, _conditionCodeRepository)
                _listener?.onPostStationsRetrieveDetails(items ?: emptyArray(), response)
            }
        }
    }

    private fun handleTrackingSendDelayedDataRequest(){
        _listener?.onPreExecute(TrackingSendDelayedData)
        GlobalScope.launch (Dispatchers.Main){
            // The lock is held across reading the pending rows, the upload and the delete. An
            // offline insert therefore waits, and its new row cannot be deleted together with a
            // batch it was not part of.
            val response = _offlineTrackingMutex.withLock {
            val sent = withContext(Dispatchers.IO){
                val repo = _trackingHistoryRepository
                val trackingHistoryOffline = repo.offlineTrackingHistory
                // With no pending rows, the block yields null, nothing is sent and the listener
                // receives a null response.
                if (!(trackingHistoryOffline.isNullOrEmpty())) {
                    val historyList = trackingHistoryOffline.toList()
                    val trackingData = TrackingDataConverter.convertListToTransferObjectList(historyList).filterNotNull().toTypedArray()
                    // The second TrackingMsg argument is true for this batch upload and false for
                    // live moves.
                    val backendTrackingMsg = TrackingMsg(trackingData, true)
                    val result = _trackingRemoteDataSource.sendTrackingRequest(backendTrackingMsg)

                    // skipSave is true here, so history items returned by the server are not
                    // written on this path.
                    saveHistoryItemsToDatabase(result.content, true)
                    result
                } else null
            }

            // Rows are deleted only on a Success with non-null content. After an error or empty
            // content they stay, and the next delayed request sends them again.
            if (sent is NetworkResponse.Success && sent.content != null) {
                    _trackingHistoryRepository.deleteTrackingHistoryOffline()
            }
            sent
            }

            if(deviceIsUnauthorized(response)){
                _listener?.onPostUnauthorized()
            }
            else{
                _listener?.onPostTrackingUpdateLocationDelayed(response)
            }
        }
    }

    private fun handleTrackingUpdateLocationRequest(containerGuid: String?, idsToMove: String?, containerName: String?, isConnected: Boolean){
        _listener?.onPreExecute(TrackingUpdateLocation)
        GlobalScope.launch (Dispatchers.Main){
            if(!isConnected){
                // Inserting under the mutex keeps these rows out of a running upload's
                // read-and-delete window. The listener gets a Success with null content if at
                // least one id was stored, otherwise an Error. Both use ResponseCode.UNKNOWN
                // because no request was made.
                val entriesToInsert = _offlineTrackingMutex.withLock { insertOfflineTrackingEntry(containerGuid, idsToMove, containerName) }
                _listener?.onPostTrackingUpdateLocation(
                        if(entriesToInsert > 0) NetworkResponse.Success(ResponseCode.UNKNOWN, null)
                        else NetworkResponse.Error(ResponseCode.UNKNOWN))
            }
            else {
                val response = withContext(Dispatchers.IO) {
                    // A null id list yields a null response. It is neither unauthorized nor a
                    // Success, so nothing is saved and the listener receives null.
                    val trackingData = getTrackingData(containerGuid, idsToMove)
                    trackingData?.let {
                        val backendTrackingMsg = TrackingMsg(trackingData, false)
                        _trackingRemoteDataSource.sendTrackingRequest(backendTrackingMsg)
                    }
                }

                if (deviceIsUnauthorized(response)) {
                    _listener?.onPostUnauthorized()
                } else {
                    if (response is NetworkResponse.Success) {
                        // Only a Success stores the returned history items, and doing so creates
                        // the helper and reads the condition codes on first use.
                        saveHistoryItemsToDatabase(response.content, false)
                    }
                    _listener?.onPostTrackingUpdateLocation(response)
                }
            }
        }
    }

    private fun insertOfflineTrackingEntry(
        containerGuid: String?,
        itemsToMove: String?,
        containerName: String?): Int {
        // Any missing or blank argument stores nothing and returns 0, which the caller reports as
        // an Error.
        if(containerGuid.isNullOrBlank() || itemsToMove.isNullOrBlank() || containerName.isNullOrBlank()){
            return 0
        }
        // Example: 'a,b,a' stores two rows, for a and b, and returns 2. Because distinct runs
        // before trim, ids that differ only in spaces each get their own row.
        val itemsToMoveArray = itemsToMove.split(",").distinct()
        if(itemsToMoveArray.isNotEmpty()){
            val lastSectionId = _trackingHistoryRepository.lastSectionId  + 1 // all entries of this batch share one new section id
            for (guid: String in itemsToMoveArray) {
                // Each row takes its own timestamp from getOffsetUtcNow, unlike the online path,
                // where the whole batch shares one.
                val historyOffline = createOfflineTrackingHistoryEntry(containerGuid, guid.trim(), DateUtil.getOffsetUtcNow(), containerName, lastSectionId)
                _trackingHistoryRepository.insert(historyOffline)
            }
        }
        return itemsToMoveArray.size
    }

    private fun saveHistoryItemsToDatabase(items: Array<TrackingHistoryItem>?, skipSave: Boolean) {
        // skipSave lets the delayed upload call this method while storing nothing; null items are
        // ignored as well.
        if (!skipSave && items != null) {
            _trackingHistoryHelper.insertTrackingHistoryItemsIntoDb(items)
        }
    }

    // endregion Private Methods
}
