/*
 * Result type shared by the networking layer: every outcome carries a ResponseCode, and only
 * Success carries typed content. T is declared out, so a NetworkResponse<Nothing> such as Loading
 * or Error can be used wherever any NetworkResponse<T> is expected.
 */
package com.caldanor.contentstrack.networking

import androidx.annotation.StringRes
import api.response.ResponseCode
import com.caldanor.contentstrack.networking.errors.AuthorizationErrorCode

sealed class NetworkResponse<out T>(open val code: ResponseCode,
                                open val content: T? = null) {

    /**
     * Content stays nullable because an empty successful body is passed through as it is.
     */
    data class Success<T>(override val code: ResponseCode,
                          override val content: T?) : NetworkResponse<T>(code, content)

    /**
     * Code defaults to UNKNOWN, and content is always null.
     */
    data class Loading(override val code: ResponseCode = ResponseCode.UNKNOWN) : NetworkResponse<Nothing>(code)

    /**
     * Error is typed on Nothing, so its content is always null and it fits any NetworkResponse<T>
     * slot.
     */
    data class Error(override val code: ResponseCode,
                     val exception: Throwable? = null,
                     @StringRes val stringId: Int? = null,
                     val message: String? = null,
                     val body: String? = null,
                     override val content: Nothing? = null,
                     val authErrorCode: AuthorizationErrorCode = AuthorizationErrorCode.None)
        : NetworkResponse<Nothing>(code, content)

}
