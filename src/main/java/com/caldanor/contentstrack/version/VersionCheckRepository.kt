/*
 * Wraps the version API in one blocking call that sends the Android app version and returns the
 * server's Boolean answer inside a NetworkResponse.
 */
package com.caldanor.contentstrack.version

import com.caldanor.contentstrack.AppInfo
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.IVersionApi

class VersionCheckRepository(networkExecutor: NetworkExecutor<out IVersionApi>) {

    /**
     * The unchecked cast lets execute take a lambda typed against IVersionApi itself.
     */
    private val networkExecutor: NetworkExecutor<IVersionApi> = networkExecutor as NetworkExecutor<IVersionApi>

    fun checkSupportedVersion(): NetworkResponse<Boolean> {
        return networkExecutor.execute { this.checkRequiredAppVersion(AppInfo.versionAndroid) }
    }

}
