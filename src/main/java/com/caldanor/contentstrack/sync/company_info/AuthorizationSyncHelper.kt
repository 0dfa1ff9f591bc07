/*
 * Syncs authorization templates between the server and local files. It asks the download helper
 * which template guids were deleted or updated, deletes the local files for both groups, then
 * downloads and saves each updated template in its own coroutine. It waits for every download
 * before it builds one CompanyInfoSyncResult through the injected builder. A network error or
 * empty response content stops the sync before any file is touched, and any failed downloads are
 * reported as an error that carries the count.
 */
package com.caldanor.contentstrack.sync.company_info

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.model.web_api.AuthorizationUpdates
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncType
import com.caldanor.contentstrack.sync.data.SyncResult
import com.caldanor.contentstrack.util.AuthorizationDownloadHelper
import com.caldanor.contentstrack.util.FilePathUtil
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class AuthorizationSyncHelper(
    private val _filePathUtil: FilePathUtil,
    private val _authorizationDownloadHelper: AuthorizationDownloadHelper,
    private val _builder: CompanyInfoSyncResult.Builder
) : ICompanyInfoSyncHelper {

    override val type: CompanyInfoSyncType
        get() = CompanyInfoSyncType.Authorizations

    override suspend fun syncInfoAsync(): CompanyInfoSyncResult {
        val authorizationListResponse = _authorizationDownloadHelper.checkForAuthorizationUpdates()
            // An error response is handed to the builder unchanged, so the result reflects
            // whatever failure the update check produced, and no templates are deleted or
            // downloaded.
            if(authorizationListResponse is NetworkResponse.Error) {
            return _builder
                .setSyncType(this.type)
                .setResponse(authorizationListResponse)
                .build()
        }

        // A response that is not an error but has null content still fails the sync, using the
        // authorizations refresh error string.
        val authorizationContent = authorizationListResponse.content ?: return _builder
            .setSyncType(this.type)
            .setSyncResult(SyncResult.Error)
            .setString(R.string.error_refreshing_authorizations)
            .build()

        return syncAuthorizationTemplatesAsync(authorizationContent)
    }

    private suspend fun syncAuthorizationTemplatesAsync(authorizationUpdates: AuthorizationUpdates): CompanyInfoSyncResult {
        val updatesAndDeletes = mutableListOf<String>()
        // Updated guids are deleted together with deleted ones, so the old copy is removed before
        // the new one is saved. If an updated template then fails to download, it is not restored.
        updatesAndDeletes.addAll(authorizationUpdates.delete)
        updatesAndDeletes.addAll(authorizationUpdates.update)

        _authorizationDownloadHelper.deleteAuthorizationTemplates(updatesAndDeletes, _filePathUtil)
        // An AtomicInteger is used because the increments come from coroutines on
        // Dispatchers.Default threads, which can run at the same time.
        val errorCount = AtomicInteger()
        // download every updated template in parallel, then wait for all of them
        authorizationUpdates.update.map{ authorizationTemplateGuid ->
            GlobalScope.launch(Dispatchers.Default) {
                // A null template counts as one failure. For example, five updated guids with two
                // null downloads give an errorCount of 2, which is formatted into the error
                // string.
                val authorizationTemplate = _authorizationDownloadHelper.requestAuthorizationTemplate(authorizationTemplateGuid)
                if(authorizationTemplate != null) {
                    _authorizationDownloadHelper.saveAuthorizationTemplate(authorizationTemplate, _filePathUtil)
                }
                else {
                    errorCount.getAndIncrement()
                }
            }
        }.joinAll()

        // This check runs only after joinAll, so the count is final. An empty update list launches
        // nothing and leads straight to Success.
        if(errorCount.get() > 0) {
            return _builder
                .setSyncType(this@AuthorizationSyncHelper.type)
                .setSyncResult(SyncResult.Error)
                .setString(R.string.unable_to_download_authorizations, errorCount.get())
                .build()
        }

        return _builder
            .setSyncType(this@AuthorizationSyncHelper.type)
            .setSyncResult(SyncResult.Success)
            .build()
    }

}
