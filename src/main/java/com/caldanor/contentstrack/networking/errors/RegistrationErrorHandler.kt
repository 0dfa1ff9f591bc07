/*
 * Specializes error handling for device registration. FORBIDDEN gets its own message. An error
 * body maps to a registration failure message, or to a name-in-use message when the body is the
 * JSON string NameUsed. Exceptions keep their message text.
 */
package com.caldanor.contentstrack.networking.errors

import androidx.annotation.StringRes
import api.response.ResponseCode
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.networking.NetworkResponse
import retrofit2.Response

class RegistrationErrorHandler : NetworkErrorHandler() {
	@StringRes
	override fun codeToStringId(code: ResponseCode?): Int = when (code) {
		ResponseCode.FORBIDDEN -> R.string.xid_not_authorized_to_register_devices
		else -> super.codeToStringId(code)
	}

	@StringRes
	override fun errorToResId(errorBody: String?): Int {
		// The expected text includes the JSON quotes, because the body is compared as a bare JSON
		// string literal.
		return if (errorBody == "\"NameUsed\"")
			R.string.device_name_already_used
		else
			R.string.an_error_occurred_while_registering
	}

	override fun handleError(response: Response<*>): NetworkResponse.Error {
		val body = response.errorBody()?.string()

		// The body has already been consumed above, so the text read there is reused
		@StringRes val errorMessage = response.errorBody()?.use { errorToResId(body) }
			?: codeToStringId(
				ResponseCode.fromCode(
					response.code()
				)
			)

		response.errorBody()?.close()

		// Unlike the base handler, this puts the body text where the base puts response.message(),
		// and it derives no authorization error code.
		return NetworkResponse.Error(ResponseCode.fromCode(response.code()), null, errorMessage, body)
	}

	override fun handleException(e: Throwable?): NetworkResponse.Error = NetworkResponse.Error(
		ResponseCode.BAD_REQUEST,
		e,
		R.string.an_error_occurred_while_registering,
		e?.message
	)
}
