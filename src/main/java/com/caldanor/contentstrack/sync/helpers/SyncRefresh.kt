/*
 * Combines the four sync results into display flags and defines the shared SyncResponse type.
 * processSyncResults checks for missing results first, then derives isSyncDone from doneStates and
 * hasErrors from isErrorState. The reduce extension picks the single most severe response from a
 * list by a fixed priority order.
 */
package com.caldanor.contentstrack.sync.helpers

import com.caldanor.contentstrack.sync.data.IRefreshResponse
import com.caldanor.contentstrack.sync.data.SyncResult
import kotlinx.parcelize.Parcelize

object SyncRefresh {
    /**
     * Update, Stopped, Syncing and SyncingExtendedDownload are absent, so any of them keeps
     * isSyncDone false.
     */
    private val doneStates =
        arrayOf(
            SyncResult.Success,
            SyncResult.WarningExtendedDownload,
            SyncResult.CurrentUserRemoved,
            SyncResult.ErrorUnauthorized,
            SyncResult.Error
        )

    private fun isDoneState(result: SyncResult): Boolean {
        return result in doneStates
    }

    /**
     * Only plain Error counts. ErrorUnauthorized and CurrentUserRemoved end a sync but do not set
     * hasErrors.
     */
    private fun isErrorState(result: SyncResult): Boolean {
        return result == SyncResult.Error
    }

    /**
     * Parcelize generates the Parcelable code that IRefreshResponse requires, so responses can be
     * put in Bundles and Intents.
     */
    @Parcelize
    data class SyncResponse(
        override val syncResult: SyncResult,
        override val errorString: String? = null
    ) : IRefreshResponse

    data class RefreshDisplayData(
        val isSyncDone: Boolean,
        val hasErrors: Boolean,
        val companyInfoSyncResult: IRefreshResponse? = null,
        val databaseSyncResult: IRefreshResponse? = null,
        val taskSyncResult: IRefreshResponse? = null,
        val trackingSyncResult: IRefreshResponse? = null
    )

    fun processSyncResults(
        companyInfoSyncResult: IRefreshResponse?,
        databaseSyncResult: IRefreshResponse?,
        taskSyncResult: IRefreshResponse?,
        trackingSyncResult: IRefreshResponse?
    ): RefreshDisplayData {

        // Any missing result is reported as an error
        if (companyInfoSyncResult == null || databaseSyncResult == null ||
            taskSyncResult == null || trackingSyncResult == null
        ) {
            // Present results are kept as they are, and each null is replaced by an Error
            // response. Such data always reads as not done and with errors.
            return RefreshDisplayData(
                false, true,
                companyInfoSyncResult ?: SyncResponse(SyncResult.Error),
                databaseSyncResult ?: SyncResponse(SyncResult.Error),
                taskSyncResult ?: SyncResponse(SyncResult.Error),
                trackingSyncResult ?: SyncResponse(SyncResult.Error)
            )
        }


        /**
         * For example, Success, Success, Syncing and Error give isSyncDone false and hasErrors
         * true.
         */
        val allSyncsDone =
            isDoneState(companyInfoSyncResult.syncResult) &&
                    isDoneState(databaseSyncResult.syncResult) &&
                    isDoneState(taskSyncResult.syncResult) &&
                    isDoneState(trackingSyncResult.syncResult)

        val hasErrors =
            isErrorState(companyInfoSyncResult.syncResult) ||
                    isErrorState(databaseSyncResult.syncResult) ||
                    isErrorState(taskSyncResult.syncResult) ||
                    isErrorState(trackingSyncResult.syncResult)

        return RefreshDisplayData(
            allSyncsDone,
            hasErrors,
            companyInfoSyncResult,
            databaseSyncResult,
            taskSyncResult,
            trackingSyncResult
        )
    }
}

/**
 * Checks the results from multiple repository methods and returns the one with the highest priority
 *
 */
fun List<SyncRefresh.SyncResponse>.reduce(): SyncRefresh.SyncResponse {

    // Checks run from most to least severe, and each returns the first response with that state,
    // so its errorString is the one kept.
    if (any { e -> e.syncResult == SyncResult.CurrentUserRemoved }) {
        return this.first { e -> e.syncResult == SyncResult.CurrentUserRemoved }
    }
    if (any { e -> e.syncResult == SyncResult.ErrorUnauthorized }) {
        return this.first { e -> e.syncResult == SyncResult.ErrorUnauthorized }
    }
    if (any { e -> e.syncResult == SyncResult.Error }) {
        return this.first { e -> e.syncResult == SyncResult.Error }
    }
    if (any { e -> e.syncResult == SyncResult.WarningExtendedDownload }) {
        return this.first { e -> e.syncResult == SyncResult.WarningExtendedDownload }
    }
    if (any { e -> e.syncResult == SyncResult.Stopped }) {
        return this.first { e -> e.syncResult == SyncResult.Stopped }
    }
    if (any { e -> e.syncResult == SyncResult.Update }) {
        return this.first { e -> e.syncResult == SyncResult.Update }
    }
    if (any { e -> e.syncResult == SyncResult.SyncingExtendedDownload }) {
        return this.first { e -> e.syncResult == SyncResult.SyncingExtendedDownload }
    }
    if (any { e -> e.syncResult == SyncResult.Syncing }) {
        return this.first { e -> e.syncResult == SyncResult.Syncing }
    }

    // When nothing ranked above matched, the first Success is returned. An empty list, or one with
    // no matching state, makes first throw NoSuchElementException.
    return this.first { e -> e.syncResult == SyncResult.Success }
}
