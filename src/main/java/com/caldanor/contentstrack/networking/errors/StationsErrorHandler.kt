/*
 * For BAD_REQUEST responses with a body, extracts the JSON "error" field and maps it to a
 * station-specific message. Every other case defers to the base handler.
 */
package com.caldanor.contentstrack.networking.errors

import androidx.annotation.StringRes
import api.response.ResponseCode
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.networking.NetworkResponse
import retrofit2.Response
import timber.log.Timber

class StationsErrorHandler : NetworkErrorHandler() {
	@StringRes
	override fun errorToResId(errorBody: String?): Int = when {
		errorBody == "BarcodeNotFound" -> R.string.id_barcode_not_found
		errorBody == "BarcodeNotReferencedItem" -> R.string.barcode_not_referenced
		else -> R.string.an_error_has_occurred
	}

	override fun handleError(response: Response<*>): NetworkResponse.Error {
		// This is declared outside use so the result can leave the lambda, and the body is closed
		// before the method returns.
		var error: NetworkResponse.Error? = null

		response.errorBody()?.use {
			val code = ResponseCode.fromCode(response.code())

			error = when (code) {
				ResponseCode.BAD_REQUEST -> {
					val bodyString = it.string()
					try {
						NetworkResponse.Error(
							code,
							stringId = errorToResId(errorStringFromErrorBody(bodyString)),
							body = bodyString
						)
					} catch (e: Exception) {
						// If building the error throws, the exception is logged and kept on the
						// error together with the raw body.
						Timber.d(e)
						NetworkResponse.Error(code, e, body = bodyString)
					}
				}
				else -> super.handleError(response)
			}
		}

		// error is null here only when there was no error body.
		return error ?: super.handleError(response)
	}
}
