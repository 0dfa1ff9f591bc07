/*
 * Holds one company-info sync outcome and collapses a list of such outcomes into a single
 * SyncRefresh.SyncResponse. The Builder collects a sync type, a SyncResult and an error message.
 * Its setResponse overloads turn each NetworkResponse variant into a SyncResult and, for errors,
 * also fill in the message. Setters can be called in any order, but the last write to a field wins
 * before build copies the fields. The companion's reduceResults then ranks many built results and
 * keeps one result and its message.
 */
package com.caldanor.contentstrack.sync.company_info.data

import android.content.Context
import androidx.annotation.StringRes
import api.response.ResponseCode
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.errors.AuthorizationErrorCode
import com.caldanor.contentstrack.sync.data.SyncResult
import com.caldanor.contentstrack.sync.helpers.SyncRefresh

class CompanyInfoSyncResult private constructor(
    val syncType: CompanyInfoSyncType? = null,
    val syncResult: SyncResult? = null,
    val errorMessage: String? = null) {

    /**
     * The context is used only to turn string resource ids into text, so message resolution
     * happens when the setter is called, not at build.
     */
    class Builder(private val _appContext: Context) {
        private var _errorMessage: String? = null
        private var _syncType: CompanyInfoSyncType? = null
        private var _syncResult: SyncResult? = null
        private var _response: NetworkResponse<*>? = null

        /**
         * Passing null clears any message set earlier, including one filled in by setResponse.
         */
        fun setString(str: String?) : Builder {
            _errorMessage = str
            return this
        }

        fun setSyncType(type: CompanyInfoSyncType): Builder {
            _syncType = type
            return this
        }

        fun setSyncResult(syncResult: SyncResult): Builder {
            _syncResult = syncResult
            return this
        }

        fun setString(@StringRes resId: Int) : Builder {
            _errorMessage = resolveString(resId)
            return this
        }

        fun setString(@StringRes resId: Int, vararg args: Any) : Builder {
            _errorMessage = resolveString(resId, *args)
            return this
        }

        /**
         * Each setResponse overload also calls setSyncResult, so it replaces any result set before
         * it; a later setSyncResult call replaces it in turn.
         */
        fun setResponse(response: NetworkResponse.Success<*>) : Builder {
            _response = response
            setSyncResult(SyncResult.Success)
            return this
        }

        fun setResponse(response: NetworkResponse.Loading) : Builder {
            _response = response
            setSyncResult(SyncResult.Syncing)
            return this
        }

        /**
         * The resource id wins when present; response.message is used only when stringId is null,
         * and it overwrites any earlier message even if it is null.
         */
        fun setResponse(response: NetworkResponse.Error) : Builder {
            _response = response
            setSyncResult(getErrorType(response))
            response.stringId?.also {
                setString(it)
            } ?: setString(response.message)

            return this
        }

        /**
         * Fields never set stay null in the result, and reduceResults treats a null syncResult
         * like Success.
         */
        fun build() : CompanyInfoSyncResult {
            return CompanyInfoSyncResult(
                _syncType,
                _syncResult,
                _errorMessage
            )
        }

        /**
         * Only UNAUTHORIZED together with DeviceNotRegistered yields ErrorUnauthorized. For
         * example, UNAUTHORIZED with any other auth code, or a different response code, gives
         * plain Error.
         */
        private fun getErrorType(errorResponse: NetworkResponse.Error) : SyncResult {
            return if(errorResponse.code == ResponseCode.UNAUTHORIZED) {
                when(errorResponse.authErrorCode) {
                    AuthorizationErrorCode.DeviceNotRegistered -> {
                        SyncResult.ErrorUnauthorized
                    }
                    else -> {
                        SyncResult.Error
                    }
                }
            } else {
                SyncResult.Error
            }
        }

        private fun resolveString(@StringRes resId: Int) : String {
            return _appContext.resources.getString(resId)
        }

        private fun resolveString(@StringRes resId: Int, vararg args: Any) : String {
            return _appContext.resources.getString(resId, *args)
        }
    }

    companion object {
        /**
         * CurrentUserRemoved outranks ErrorUnauthorized, which outranks Error, and the first
         * matching result wins, so later error messages are dropped. Syncing results are not
         * checked and reduce to Success, as does an empty list.
         */
        fun reduceResults(results: List<CompanyInfoSyncResult>): SyncRefresh.SyncResponse {

            // Each search scans the whole list. For example, [Error "a", ErrorUnauthorized "b",
            // Error "c"] gives ErrorUnauthorized with message "b".
            val resultWithUserDeleted = results.firstOrNull { it.syncResult == SyncResult.CurrentUserRemoved }
            val unauthorizedResult = results.firstOrNull { it.syncResult == SyncResult.ErrorUnauthorized }
            val errorResult = results.firstOrNull { it.syncResult == SyncResult.Error }

            return if(resultWithUserDeleted != null) {
                // This branch carries no error message, unlike the two error branches.
                SyncRefresh.SyncResponse(resultWithUserDeleted.syncResult ?: SyncResult.CurrentUserRemoved)
            } else if(unauthorizedResult != null) {
                SyncRefresh.SyncResponse(SyncResult.ErrorUnauthorized, unauthorizedResult.errorMessage)
            } else if(errorResult != null) {
                SyncRefresh.SyncResponse(
                    errorResult.syncResult ?: SyncResult.Error,
                    errorResult.errorMessage
                )
            } else {
                SyncRefresh.SyncResponse(SyncResult.Success)
            }
        }
    }
}
