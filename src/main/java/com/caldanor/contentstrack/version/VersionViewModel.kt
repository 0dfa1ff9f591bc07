/*
 * Runs the version check off the main thread and publishes its result for the dialog to observe.
 * The repository is built lazily on the first checkVersion call. Each call launches a new
 * coroutine in viewModelScope on the IO dispatcher, so the work is cancelled when the ViewModel is
 * cleared.
 */
package com.caldanor.contentstrack.version

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.IVersionApi
import com.caldanor.contentstrack.util.livedataImplementations.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VersionViewModel(application: Application) : AndroidViewModel(application) {

    private fun createRemoteDataSource(application: Application): VersionCheckRepository {
        val networkClientFactory = NetworkClientFactory.createFactory(application)
        val networkExecutor = networkClientFactory.resolve(IVersionApi::class.java)
        return VersionCheckRepository(networkExecutor)
    }

    private val versionDataSource by lazy {
        createRemoteDataSource(application)
    }

    val versionCheckLiveEvent: SingleLiveEvent<NetworkResponse<Boolean>> = SingleLiveEvent()

    fun checkVersion() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = versionDataSource.checkSupportedVersion()
            // postValue is required because this runs on an IO thread; the value is delivered on
            // the main thread.
            versionCheckLiveEvent.postValue(response)
        }
    }
}
