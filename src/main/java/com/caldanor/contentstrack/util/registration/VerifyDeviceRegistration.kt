/*
 * Calls the device registration check and translates the response into listener callbacks. A
 * success means registered, UNAUTHORIZED means not registered, and I_AM_A_TEAPOT means the device
 * is unsupported. Any other error code is reported as registered. A null listener drops the
 * result.
 */
package com.caldanor.contentstrack.util.registration

import android.content.Context

import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi

import api.response.ResponseCode

class VerifyDeviceRegistration(
    private val appContext: Context,
    private val listener: IDeviceRegistrationListener?
) {
    private suspend fun onErrorResponse(errorResponse: NetworkResponse.Error) {
        // Only UNAUTHORIZED reports not registered; a code such as a server error falls to else
        // and reports registered.
        when (errorResponse.code) {
            ResponseCode.UNAUTHORIZED -> listener?.onDeviceIsRegistered(false)
            ResponseCode.I_AM_A_TEAPOT -> listener?.onDeviceUnsupported()
            else -> listener?.onDeviceIsRegistered(true)
        }
    }

    private suspend fun onSuccessfulResponse() {
        listener?.onDeviceIsRegistered(true)
    }

    suspend fun verify() {
        val response = NetworkClientFactory.createFactory(appContext).resolve(IDeviceRegistrationApi::class.java)
            .execute { verifyDeviceRegistration() }

        if (response is NetworkResponse.Success<*>) {
            onSuccessfulResponse()
            return
        }
        // Any response that is not a Success is expected to be a NetworkResponse.Error; another
        // subtype would make this cast throw.
        onErrorResponse(response as NetworkResponse.Error)
    }

    /**
     * The callbacks are suspend functions, invoked from inside the coroutine that runs verify.
     */
    interface IDeviceRegistrationListener {
        suspend fun onDeviceIsRegistered(isRegistered: Boolean)
        suspend fun onDeviceUnsupported()
    }
}
