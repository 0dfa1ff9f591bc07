/*
 * Mirrors the server's condition codes into the local repository. syncInfoAsync fetches the list
 * through ISyncApi and returns any error response unchanged through the builder. Otherwise it
 * applies the list and reports success. Server and device codes are paired by guid, and each pair
 * causes one insert, update or delete. A null list leaves the device untouched, while an empty
 * list removes every local code.
 */
package com.caldanor.contentstrack.sync.company_info

import com.caldanor.contentstrack.database.repository.converter.ConditionCodeConverter
import com.caldanor.contentstrack.model.ConditionCode
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.ISyncApi
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncType
import com.caldanor.contentstrack.sync.company_info.data.ServerDeviceCodeMatch
import com.caldanor.contentstrack.sync.data.SyncResult

class ConditionCodeSyncHelper(
    private val _syncApi: NetworkExecutor<out ISyncApi>,
    private val _builder: CompanyInfoSyncResult.Builder,
    private val _conditionCodeRepository: IConditionCodeLocalSource,
) : ICompanyInfoSyncHelper {
    override val type: CompanyInfoSyncType
        get() = CompanyInfoSyncType.ConditionCodes


    override suspend fun syncInfoAsync(): CompanyInfoSyncResult {
        val conditionCodeResponse =
            _syncApi.execute { getConditionCodeList() }

        // Success is reported even when the content is null, because updateDeviceConditionCodes
        // then does nothing.
        return if (conditionCodeResponse is NetworkResponse.Error) {
            _builder.setSyncType(this.type).setResponse(conditionCodeResponse).build()
        } else {
            val codes = conditionCodeResponse.content
            updateDeviceConditionCodes(codes)
            _builder.setSyncType(this.type).setSyncResult(SyncResult.Success).build()
        }
    }

    private fun matchServerAndDeviceCodes(
        serverCodes: Array<ConditionCode>,
        deviceCodes: List<ConditionCode>
    ): Collection<ServerDeviceCodeMatch> {
        // Pairs codes by guid. Server codes are added first, then each device code either fills
        // the deviceCode slot of the matching entry or gets an entry of its own. For example,
        // server {A,B} and device {B,C} give A (server only), B (both) and C (device only). Codes
        // with a null guid are never stored, so they are ignored. If two codes share a guid, the
        // later one replaces the earlier one in that pair, so the earlier one is neither updated
        // nor deleted.
        val matches = HashMap<String, ServerDeviceCodeMatch>()

        serverCodes.forEach { serverCode ->
            val match = ServerDeviceCodeMatch(serverCode, null)
            serverCode.guid?.let { matches.put(it, match) }
        }

        deviceCodes.forEach { deviceCode ->
            val deviceMatch = matches[deviceCode.guid]

            deviceMatch?.let {
                it.deviceCode = deviceCode
            } ?: let {
                val newMatch = ServerDeviceCodeMatch(null, deviceCode)
                deviceCode.guid?.let { matches.put(it, newMatch) }
            }
        }

        return matches.values
    }


    /**
     * A null list means nothing to apply. An empty list clears the local table. Anything else is
     * applied pair by pair.
     */
    private fun updateDeviceConditionCodes(serverCodes: Array<ConditionCode>?) {
        if (serverCodes != null) {
            if (serverCodes.isNotEmpty()) {
                // Local entities are converted to transfer objects so they can be matched with the
                // server's ConditionCode values by guid.
                val deviceCodeEntities = _conditionCodeRepository.getAllConditionCodes()
                val deviceCodes =
                    ConditionCodeConverter().convertListToTransferObjectList(deviceCodeEntities)

                val matches = matchServerAndDeviceCodes(serverCodes, deviceCodes)

                // The pairs come from a HashMap, so the order of the inserts, updates and deletes
                // is not defined.
                matches.forEach {
                    val deviceCode = it.deviceCode
                    val serverCode = it.serverCode
                    val codeConverter = ConditionCodeConverter()

                    if (deviceCode != null) {
                        // we exist on the device. Overwrite local entry
                        if (it.serverCode == null) {
                            // condition code no longer exists. Delete
                            _conditionCodeRepository.delete(
                                codeConverter.convertFromTransferObject(
                                    deviceCode
                                )
                            )
                        } else {
                            // condition code updated with same id. update
                            serverCode?.let{ it._id = deviceCode._id }
                            // The device row's _id was copied onto the server object just above,
                            // so this update targets the existing local row. This modifies the
                            // server code object itself.
                            serverCode?.let {
                                _conditionCodeRepository.update(
                                    codeConverter.convertFromTransferObject(
                                        it
                                    )
                                )
                            }
                        }
                    } else if (serverCode != null) { // server code is not null but device code is meaning this device does not have the code yet.
                        // add to device.
                        _conditionCodeRepository.insert(
                            codeConverter.convertFromTransferObject(
                                serverCode
                            )
                        )
                    }
                }
            } else {
                // delete all codes if they're not already deleted.
                _conditionCodeRepository.removeAllConditionCodes()
            }
        }
    }
}
