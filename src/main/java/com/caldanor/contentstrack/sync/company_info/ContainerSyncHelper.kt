/*
 * Fetches the container list with barcodes from the server and, on success, replaces every locally
 * stored container with it, adding a customer-site entry built from a localized label and the
 * response's customer-site barcode. The injected result builder is filled with this helper's sync
 * type and either the failed network response or a success result.
 */
package com.caldanor.contentstrack.sync.company_info

import android.content.Context
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.repository.converter.ContainerConverter
import com.caldanor.contentstrack.model.Container
import com.caldanor.contentstrack.model.web_api.ContainerResponse
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.IContainerApi
import com.caldanor.contentstrack.repo.container.IContainerLocalSource
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncType
import com.caldanor.contentstrack.sync.data.SyncResult

class ContainerSyncHelper(
    private val _appContext: Context,
    _containerApi: NetworkExecutor<out IContainerApi>,
    private val _builder: CompanyInfoSyncResult.Builder,
    private val _containerRepository: IContainerLocalSource
) : ICompanyInfoSyncHelper {

    private val _containerApi = _containerApi as NetworkExecutor<IContainerApi>

    override val type: CompanyInfoSyncType = CompanyInfoSyncType.Containers
    val converter = ContainerConverter()

    /**
     * Only an Error response is reported as a failure; content that is not a ContainerResponse, or
     * a null barcode array, still returns Success and leaves the stored containers unchanged.
     */
    override suspend fun syncInfoAsync(): CompanyInfoSyncResult {
        val resp = _containerApi.execute { getListWithBarcodes() }

        if (resp is NetworkResponse.Error) {
            return _builder
                .setSyncType(type)
                .setResponse(resp)
                .build()
        }

        (resp.content as? ContainerResponse)?.let { containerResponse ->
            val barcodes = Container.addCustomerSiteToArray(
                containerResponse.containers,
                _appContext.getString(R.string.customer_site),
                containerResponse.customerSiteBarcode
            )

            if (barcodes != null) {
                // Converts the transfer objects to stored form and swaps the whole table, so
                // containers no longer sent by the server disappear locally.
                _containerRepository.deleteAllAndAddContainers(converter
                    .convertListFromTransferObjectList(barcodes.asList())
                    .toTypedArray())
            }
        }

        return _builder
            .setSyncType(type)
            .setSyncResult(SyncResult.Success)
            .build()
    }
}
