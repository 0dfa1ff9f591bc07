/*
 * Wraps a NetworkExecutor for the registration API and turns each request into a callback. The
 * request runs through execute, and its NetworkResponse goes straight to the handler once, on the
 * caller's thread, after execute returns.
 */
package com.caldanor.contentstrack.register

import com.caldanor.contentstrack.model.web_api.Company
import com.caldanor.contentstrack.model.web_api.RegistrationData
import com.caldanor.contentstrack.model.web_api.RegistrationResponseData
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi

class RegistrationRepository(registrationAPI: NetworkExecutor<IDeviceRegistrationApi>) {

    private val registrationAPI: NetworkExecutor<IDeviceRegistrationApi>

    fun getCompanies(responseHandler: (NetworkResponse<Array<Company>>) -> Unit) {
        responseHandler(
            this.registrationAPI.execute {
                this.getCompaniesForUser()
            }
        )
    }

    fun registerDevice(registration: RegistrationData, responseHandler: (NetworkResponse<RegistrationResponseData>) -> Unit) {
        responseHandler(
            this.registrationAPI.execute {
                // Resolves through the receiver to the API's registerDevice, not to a recursive
                // call of this method.
                this.registerDevice(registration)
            }
        )
    }

    init {
        this.registrationAPI = registrationAPI
    }
}
