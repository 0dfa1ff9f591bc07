/*
 * Fetches the company's macros from the sync API and replaces all locally stored macros with the
 * returned array. A network Error is passed to the injected builder as the response; any other
 * outcome is reported as Success.
 */
package com.caldanor.contentstrack.sync.company_info

import com.caldanor.contentstrack.model.web_api.MacroInfo
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.ISyncApi
import com.caldanor.contentstrack.repo.macro.IMacroLocalSource
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncType
import com.caldanor.contentstrack.sync.data.SyncResult

class MacroSyncHelper(
    _syncApi: NetworkExecutor<out ISyncApi>,
    private val _builder: CompanyInfoSyncResult.Builder,
    private val _macroDatabaseRepository: IMacroLocalSource
) : ICompanyInfoSyncHelper {

    private val _syncApi = _syncApi as NetworkExecutor<ISyncApi>
    override val type = CompanyInfoSyncType.Macros

    override suspend fun syncInfoAsync(): CompanyInfoSyncResult {
        val resp = _syncApi.execute { getMacros() }

        if (resp is NetworkResponse.Error) {
            return _builder
                .setSyncType(type)
                .setResponse(resp)
                .build()
        }

        (resp.content as? Array<MacroInfo>)?.let {
            _macroDatabaseRepository.deleteAllAndAddMacros(it)
        }

        return _builder
            .setSyncType(type)
            .setSyncResult(SyncResult.Success)
            .build()
    }
}
