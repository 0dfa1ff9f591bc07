/*
 * Backs the lock screen: it shows the stored users as model objects, refreshes them from the sync
 * API, and unlocks the app for the user whose xid is held in UserInfo.current. Users flow from the
 * server through UserConverter into the user repository, and that repository's LiveData feeds the
 * users mapping. Unlocking looks up the current user in the repository and can check a pin hash. A
 * found user is written to preferences, UserInfo and the API client credentials; a missing user
 * causes the device to be unregistered instead. Sync progress is reported through a single-shot
 * event.
 */
package com.caldanor.contentstrack.lock

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.caldanor.contentstrack.Result
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.entities.UserEntity
import com.caldanor.contentstrack.database.repository.converter.UserConverter
import com.caldanor.contentstrack.database.repository.repository_factory.UserDatabaseRepositoryFactory
import com.caldanor.contentstrack.model.User
import com.caldanor.contentstrack.networking.ContentsTrackApiClient
import com.caldanor.contentstrack.networking.interfaces.ISyncApi
import com.caldanor.contentstrack.repo.IUserLocalSource
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.livedataImplementations.SingleLiveEvent
import com.caldanor.contentstrack.util.registration.UnregisterDeviceTask
import com.caldanor.contentstrack.analytics.FirebaseAnalytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class LockViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Carries the sync state: Busy(true) on start, then Error with the throwable or Success(true)
     * once the request ends. As a single live event, each value is delivered once.
     */
    private val isBusy = SingleLiveEvent<Result<Boolean>>()
    /**
     * Kept so that starting a new sync cancels the coroutine of the previous one.
     */
    private var _getUsersJob: Job? = null
    /**
     * Resolved on first use, so the API interface is only looked up when a sync runs.
     */
    private val _syncApi: ISyncApi by lazy {
        ContentsTrackApiClient.getInstance(application).resolve(ISyncApi::class.java)
    }

    private val _userRepository: IUserLocalSource = UserDatabaseRepositoryFactory().createUserRepositoryInstance(application)
    private val userConverter = UserConverter()

    /**
     * Emits again whenever the repository contents change, such as after replaceAll in syncUsers;
     * users re-emits each such list in converted form.
     */
    private val _users: LiveData<List<UserEntity>> = _userRepository.getLiveDataUsers()
    val users: LiveData<List<User?>?> = _users.map(userConverter::convertListToTransferObjectList)

    /**
     * Gives null for a null xid or when no stored user has that xid; otherwise it converts the
     * stored entity to a User.
     */
    private fun getUserFromListByXid(xid: String?): User?{
        return xid?.let { _userRepository.getByXid(xid)?.let(userConverter::convertToTransferObject) }
    }

    /**
     * UserInfo is updated before its guid is read, so the credentials get the guid from
     * UserInfo.current after setUser runs.
     */
    private fun setCurrentUser(user: User) {
        val preferenceReader = PreferenceReader(getApplication())
        preferenceReader.currentUserEmail = user.xid
        UserInfo.current.setUser(user)
        ContentsTrackApiClient.getInstance(getApplication())
                .setCredentials(preferenceReader.deviceToken, preferenceReader.companyId,
                        UserInfo.current.guid)
    }

    private fun unregisterDevice() {
        UnregisterDeviceTask(false).execute(getApplication())
    }


    /**
     * Only the user matching UserInfo.current.xid is checked. A missing user or a missing stored
     * pin gives false; otherwise HashUtil.compare decides.
     */
    private fun validatePinAgainstCurrentUser(pin: String): Boolean {
        val currentUser = getUserFromListByXid(UserInfo.current.xid)

        if (currentUser != null) {
            val currUserEmail = currentUser.xid
            // A blank xid starts device unregistration, yet the pin is still compared below.
            if(currUserEmail.isNullOrBlank()){
                unregisterDevice()
            }
            val userPin = currentUser.pin
            return userPin?.let { HashUtil.compare(pin, it) } ?: false
        }
        return false
    }

    fun isBusy(): SingleLiveEvent<Result<Boolean>> {
        return isBusy
    }

    fun syncUsers() {
        _getUsersJob?.cancel()

        isBusy.postValue(Result.Busy(true))

        _getUsersJob = GlobalScope.launch(Dispatchers.Default) {
            _syncApi.getUsers().enqueue(object : Callback<Array<User>> {
                override fun onFailure(call: Call<Array<User>>, t: Throwable) {
                    Timber.d(t)
                    isBusy().postValue(Result.Error(t))
                }

                override fun onResponse(call: Call<Array<User>>, response: Response<Array<User>>) {
                    if (response.isSuccessful) {
                        // Entries the converter turns into null are dropped, and the rest replace
                        // the whole local user table.
                        response.body()?.let { userList ->
                            _userRepository.replaceAll(userConverter.convertListFromTransferObjectList(userList.toList()).filterNotNull().toTypedArray())
                        }
                    }
                    // A failed HTTP status or an empty body leaves the stored users as they were,
                    // but it is still reported as Success(true) and logged as synced.
                    isBusy().postValue(Result.Success(true))
                    FirebaseAnalytics.logEvent("USERS_SYNCED")
                }
            })
        }
    }

    /**
     * Returns whether the pin matched; only a match sets the current user.
     */
    fun unlockForCurrentUser(pin: String): Boolean {
        val valid = validatePinAgainstCurrentUser(pin)
        if (valid) {
            unlockForCurrentUser()
        }
        return valid
    }

    /**
     * Runs no pin check. It makes the stored user current, or unregisters the device when
     * UserInfo.current.xid has no stored match.
     */
    fun unlockForCurrentUser() {
        val currentUser = getUserFromListByXid(UserInfo.current.xid)

        if(currentUser == null){
            unregisterDevice()
        }else {
            setCurrentUser(currentUser)
        }
    }



}
