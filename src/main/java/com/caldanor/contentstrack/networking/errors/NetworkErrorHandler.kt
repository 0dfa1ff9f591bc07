/*
 * Turns failed Retrofit responses and thrown exceptions into NetworkResponse.Error values, each
 * carrying a response code and a string resource. When the response has an error body, handleError
 * reads it once and takes the message from errorToResId, which subclasses override to map body
 * text to messages. Without a body, the message comes from codeToStringId instead. For
 * UNAUTHORIZED responses only, the body is parsed as JSON and its "error" field becomes an
 * AuthorizationErrorCode.
 */
package com.caldanor.contentstrack.networking.errors

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import api.response.ResponseCode
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.networking.NetworkResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

open class NetworkErrorHandler {
	@StringRes
	@CallSuper
	open fun codeToStringId(code: ResponseCode?): Int = when (code) {
		ResponseCode.NO_CONNECTION -> R.string.no_internet_connection
		ResponseCode.OK,
		ResponseCode.CREATED -> R.string.ok
		ResponseCode.NO_CONTENT -> R.string.no_results
		ResponseCode.NOT_MODIFIED -> R.string.no_change
		ResponseCode.BAD_REQUEST,
		ResponseCode.FORBIDDEN,
		ResponseCode.CONFLICT,
		ResponseCode.SERVER_ERROR,
		ResponseCode.BAD_GATEWAY,
		ResponseCode.SERVICE_UNAVAILABLE,
		ResponseCode.GATEWAY_TIMEOUT -> R.string.error
		ResponseCode.UNKNOWN -> R.string.unknown
		ResponseCode.NOT_FOUND -> R.string.not_found
		ResponseCode.UNAUTHORIZED -> R.string.unauthorized
		ResponseCode.REQUEST_TIMEOUT -> R.string.network_connection_timed_out
		ResponseCode.I_AM_A_TEAPOT -> R.string.unsupported_version
		null -> R.string.error
	}

	@StringRes
	protected open fun errorToResId(errorBody: String?): Int = R.string.an_error_has_occurred

	open fun getNoConnectionError(): NetworkResponse.Error = NetworkResponse.Error(ResponseCode.NO_CONNECTION)

	@CallSuper
	open fun handleError(response: Response<*>): NetworkResponse.Error {
		val code = ResponseCode.fromCode(response.code())

		// The body text is read once and passed to both helpers, because a ResponseBody stream can
		// only be consumed once. use closes the body afterwards.
		response.errorBody()?.use {
			val body = it.string()
			val authErrorCodeFromErrorBody = getAuthErrorCodeFromErrorBody(code, body)

			return NetworkResponse.Error(
				code,
				null,
				errorToResId(body),
				response.message(),
				body = body,
				authErrorCode = authErrorCodeFromErrorBody
			)
		}

		// This is reached only when there is no error body, so the message depends on the status
		// code alone.
		return NetworkResponse.Error(
			code,
			null,
			codeToStringId(code),
			response.message()
		)
	}

	@CallSuper
	open fun handleException(e: Throwable?): NetworkResponse.Error = NetworkResponse.Error(
		ResponseCode.BAD_REQUEST,
		e,
		R.string.an_error_has_occurred
	)

	private fun getAuthErrorCodeFromErrorBody(code: ResponseCode, errorString: String): AuthorizationErrorCode {
		return if (code == ResponseCode.UNAUTHORIZED)
			AuthorizationErrorCode.from(errorIntFromErrorBody(errorString))
		else
			AuthorizationErrorCode.None
	}

	/**
	 * For example, a body of {"error":"222"} gives 222, which from() maps to InvalidAccessToken. A
	 * non-numeric value or a missing field gives 0, which maps to None.
	 */
	private fun errorIntFromErrorBody(errorString: String): Int {
		val errorCode = errorStringFromErrorBody(errorString)

		return if (errorCode != null) {
			try {
				Integer.parseInt(errorCode)
			} catch (e: NumberFormatException) {
				0
			}
		} else {
			0
		}
	}

	/**
	 * A body that is not a JSON object, or has no "error" key, yields null.
	 */
	protected fun errorStringFromErrorBody(errorString: String?): String? = try {
		JSONObject(errorString).getString(ERROR_KEY)
	} catch (e: JSONException) {
		null
	}

	companion object {
		protected const val ERROR_KEY = "error"
	}
}
