/*
 * Backs the device registration screen: it loads the company list when created, exposes LiveData
 * for the UI to bind to, and sends a registration built from the chosen company, the device name
 * and the stored user email. Network work runs on Dispatchers.IO through RegistrationRepository,
 * whose callbacks post results into two event streams. isBusy and canRegister are derived from
 * those streams plus the selection and the name. A successful registration stores the returned
 * company id and device token and passes them to the shared API client.
 */
package com.caldanor.contentstrack.register

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.repository.repository_factory.UserDatabaseRepositoryFactory
import com.caldanor.contentstrack.model.web_api.Company
import com.caldanor.contentstrack.model.web_api.RegistrationData
import com.caldanor.contentstrack.model.web_api.RegistrationResponseData
import com.caldanor.contentstrack.networking.ContentsTrackApiClient
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.errors.RegistrationErrorHandler
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi
import com.caldanor.contentstrack.repo.IUserLocalSource
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.livedataImplementations.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterDeviceViewModel(application: Application) : AndroidViewModel(application) {

    private val preferences by lazy { PreferenceReader(application) }
    private val userRepository: IUserLocalSource by lazy {
        UserDatabaseRepositoryFactory().createUserRepositoryInstance(
            application
        )
    }
    private val registrationRepository: RegistrationRepository by lazy {
        RegistrationRepository(
            NetworkClientFactory.createFactory(application).resolve(
                IDeviceRegistrationApi::class.java,
                RegistrationErrorHandler()
            )
        )
    }

    /**
     * Each stream carries Loading while its request runs, then the repository's response; isBusy
     * watches both.
     */
    private val updateCompanyEvent = SingleLiveEvent<NetworkResponse<Array<Company>>>()
    private val registerEvent = SingleLiveEvent<NetworkResponse<RegistrationResponseData>>()

    /**
     * Index into availableCompanies; -1 means no company is chosen and keeps canRegister false.
     */
    private var selectedCompanyInstance = MutableLiveData(-1)
	
    private val availableCompanies = MutableLiveData<Array<Company>>()
    /**
     * Builds one label per company from its name and, in parentheses, its address, so CompanyName
     * Alpha with XnetAddress a1 gives "Alpha (a1)"; the order matches availableCompanies, so a
     * list position maps back to the company.
     */
    private val availableCompanyNames: LiveData<List<String>> = availableCompanies.map {
        it.map { company -> String.format("%1\$s (%2\$s)", company.CompanyName, company.XnetAddress) }
    }
    /**
     * Starts as the device model reported by the platform; the UI may edit it through
     * getDeviceName.
     */
    private val deviceName: MutableLiveData<String> = MutableLiveData(Build.MODEL)
    /**
     * ORs two flags kept in this closure, so one request finishing does not clear busy while the
     * other is still loading; any response that is not Loading clears only its own flag.
     */
    private val isBusy = MediatorLiveData<Boolean>().apply {
        var fetchingCompanies = false
        var performingRegistration = false

        addSource(updateCompanyEvent) {
            fetchingCompanies = it is NetworkResponse.Loading
            value = fetchingCompanies || performingRegistration
        }

        addSource(registerEvent) {
            performingRegistration = it is NetworkResponse.Loading
            value = fetchingCompanies || performingRegistration
        }
    }
    /**
     * Recomputes from the last value seen on each source, and sources only feed a MediatorLiveData
     * while it has an active observer, which here also keeps isBusy updating. Example: index 2,
     * name Pixel and not busy gives true; a blank name or index -1 gives false.
     */
    private val canRegister = MediatorLiveData<Boolean>().apply {
        var currentCompanyInstance = -1
        var currentDeviceName = ""
        var isCurrentlyBusy = false

        fun update() {
            value = (currentCompanyInstance != -1 && currentDeviceName.isNotBlank() && !isCurrentlyBusy)
        }

        // Bound to the LiveData held at construction; setSelectedCompanyInstance replaces the
        // field but does not change this source.
        addSource(selectedCompanyInstance) { value ->
            currentCompanyInstance = value
            update()
        }

        addSource(deviceName) { value ->
            currentDeviceName = value
            update()
        }

        addSource(isBusy) { value ->
            isCurrentlyBusy = value
            update()
        }
    }

    /**
     * Loading is posted first, so isBusy turns true before the call; any response goes to the
     * event, and its content, or an empty array when there is none, replaces the company list and
     * so the names.
     */
    private fun refreshCompanies() = viewModelScope.launch(Dispatchers.IO) {
        updateCompanyEvent.postValue(NetworkResponse.Loading())
        registrationRepository.getCompanies {
            updateCompanyEvent.postValue(it)
            availableCompanies.postValue(it.content ?: emptyArray())
        }
    }

    private fun registerDevice() = viewModelScope.launch(Dispatchers.IO) {
        registerEvent.postValue(NetworkResponse.Loading())
        // Built on the IO thread from the current LiveData values, so a selection or name that was
        // posted but not yet delivered is not seen.
        val registrationData = createRegistrationData()
        registrationRepository.registerDevice(registrationData) {
            // Preferences and the API client are updated before the event is posted, so an
            // observer that receives Success already finds the token stored.
            if (it is NetworkResponse.Success) {
                it.content.apply {
                    updatePreferences(this)
                }
            }

            registerEvent.postValue(it)
        }
    }

    private fun createRegistrationData(): RegistrationData {
        return RegistrationData().apply {
            xid = preferences.currentUserEmail
            // A null or -1 selection, or an index past the end of the list, makes getOrNull return
            // null, and the address is sent as null.
            xactNetAddress = availableCompanies.value?.getOrNull(selectedCompanyInstance.value ?: -1)?.XnetAddress
            deviceName = this@RegisterDeviceViewModel.deviceName.value
        }
    }

    /**
     * Passes the response fields through as they are, so a null response or null field reaches the
     * preferences and the client as null.
     */
    private fun updatePreferences(data: RegistrationResponseData?) {
        preferences.apply {
            companyId = data?.companyId
            deviceToken = data?.deviceToken
        }

        val client = ContentsTrackApiClient.getInstance(
            getApplication()
        )
        // The guid is read from UserInfo.current as it stands now; setUserInfoData fills that from
        // the stored email.
        client.setCredentials(data?.deviceToken, data?.companyId, UserInfo.current.guid)
    }

    fun getAvailableCompanyNames(): LiveData<List<String>> {
        return this.availableCompanyNames
    }

    fun getCanRegister(): MediatorLiveData<Boolean> {
        return this.canRegister
    }

    fun getDeviceName(): MutableLiveData<String> {
        return this.deviceName
    }

    fun getRegisterEvent(): SingleLiveEvent<NetworkResponse<RegistrationResponseData>> {
        return this.registerEvent
    }

    fun getSelectedCompanyInstance(): MutableLiveData<Int> {
        return this.selectedCompanyInstance
    }

    fun getUpdateCompanyEvent(): SingleLiveEvent<NetworkResponse<Array<Company>>> {
        return this.updateCompanyEvent
    }

    fun isBusy(): MediatorLiveData<Boolean> {
        return this.isBusy
    }


    /**
     * True only when a device token and a current user email are both stored and not blank.
     */
    fun isRegistered(): Boolean {
        return preferences.deviceToken.isNullOrBlank().not() &&
                preferences.currentUserEmail.isNullOrBlank().not()
    }

    fun register() {
        registerDevice()
    }

    /**
     * Swaps the whole LiveData object; getSelectedCompanyInstance returns the new one afterwards.
     */
    fun setSelectedCompanyInstance(selectedCompanyInstance: MutableLiveData<Int>) {
        this.selectedCompanyInstance = selectedCompanyInstance
    }

    /**
     * Looks up the user by the stored email on the calling thread; returns false when no email is
     * stored or no user matches, and leaves UserInfo.current unchanged in that case.
     */
    fun setUserInfoData(): Boolean {
        val email = preferences.currentUserEmail
        if(email != null) {
            val user = userRepository.getByXid(email)
            if(user != null) {
                UserInfo.current.setUser(user)
                return true
            }
        }

        return false
    }

    /**
     * Starts the company fetch as soon as the view model is created, so the list loads without any
     * call from the UI.
     */
    init {
        refreshCompanies()
    }
}
