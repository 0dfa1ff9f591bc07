/*
 * Fetches the user list and device details, replaces all stored users, saves the device name and
 * network address to preferences, and reports whether the signed-in user is still present.
 * syncInfoAsync maps each network state to a builder result, and on success setSuccessfulResult
 * replaces the users before checking the current user, so the check sees the new list.
 */
package com.caldanor.contentstrack.sync.company_info

import android.content.Context
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.repository.converter.UserConverter
import com.caldanor.contentstrack.model.web_api.UsersAndDevice
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.ISyncApi
import com.caldanor.contentstrack.repo.IUserLocalSource
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncType
import com.caldanor.contentstrack.sync.data.SyncResult

class UserSyncHelper(
    private val _appContext: Context,
    _syncApi: NetworkExecutor<out ISyncApi>,
    private val _builder: CompanyInfoSyncResult.Builder,
    private val _userRepository: IUserLocalSource
) : ICompanyInfoSyncHelper {

    private val _syncApi = _syncApi as NetworkExecutor<ISyncApi>
    /**
     * Created on first use, so the preference reader is only built when a successful response is
     * stored.
     */
    val preferenceReader: PreferenceReader by lazy { PreferenceReader(_appContext) }
    override val type = CompanyInfoSyncType.Users

    private fun checkIfUserRemoved(): Boolean {
        // No current xid counts as not removed; otherwise the user is removed when that xid is
        // absent from the repository.
        return UserInfo.current.xid?.let { !_userRepository.xidExists(it) } ?: false
    }

    private fun getSyncResult(): SyncResult {
        return if (checkIfUserRemoved()) {
            SyncResult.CurrentUserRemoved
        } else {
            SyncResult.Success
        }
    }

    private fun setSuccessfulResult(device: UsersAndDevice): SyncResult {
        // A null user list becomes an empty list, so every stored user is cleared and, with a
        // current xid set, the result becomes CurrentUserRemoved.
        _userRepository.replaceAll(UserConverter()
            .convertListFromTransferObjectList(device.users?.toList() ?: listOf())
            .toTypedArray())

        preferenceReader.deviceName = device.deviceName
        preferenceReader.xactNetAddress = device.xactNetAddress

        return getSyncResult()
    }

    override suspend fun syncInfoAsync(): CompanyInfoSyncResult {
        val resp = _syncApi.execute { getUsersAndDevice() }

        // Success content that is not UsersAndDevice makes let yield null, which falls through to
        // the plain Success result below; Loading maps to Syncing.
        val undefinedState = when (resp) {
            is NetworkResponse.Error -> _builder
                .setSyncType(type)
                .setResponse(resp)
                .build()
            is NetworkResponse.Success -> (resp.content as? UsersAndDevice)?.let {
                _builder
                    .setSyncType(type)
                    .setSyncResult(setSuccessfulResult(it))
                    .build()
            }
            is NetworkResponse.Loading -> {
                _builder
                .setSyncType(type)
                .setSyncResult(SyncResult.Syncing)
                .build()
            }
        }

        return undefinedState ?: _builder
            .setSyncType(type)
            .setSyncResult(SyncResult.Success)
            .build()
    }
}
