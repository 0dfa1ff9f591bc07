package com.caldanor.contentstrack.sync.helpers

import com.caldanor.contentstrack.sync.data.IRefreshResponse
import com.caldanor.contentstrack.sync.data.SyncResult
import kotlinx.parcelize.Parcelize

object SyncRefresh {
    /**
     * States after which a sync is finished; Update, Stopped and the Syncing states are still in
     * progress.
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
     * Only plain Error counts as an error here; ErrorUnauthorized and CurrentUserRemoved count as
     * done without setting hasErrors.
     */
    private fun isErrorState(result: SyncResult): Boolean {
        return result == SyncResult.Error
    }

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
            // Reports not done and with errors, while keeping every result that did arrive.
            return RefreshDisplayData(
                false, true,
                companyInfoSyncResult ?: SyncResponse(SyncResult.Error),
                databaseSyncResult ?: SyncResponse(SyncResult.Error),
                taskSyncResult ?: SyncResponse(SyncResult.Error),
                trackingSyncResult ?: SyncResponse(SyncResult.Error)
            )
        }


        /**
         * Done only when all four syncs have reached a done state.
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
