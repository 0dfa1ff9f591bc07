/*
 * Declares a barcode lookup that returns its station retrieve response directly rather than
 * through a callback.
 */
package com.caldanor.contentstrack.stations

import com.caldanor.contentstrack.model.web_api.StationRetrieveResponse
import com.caldanor.contentstrack.networking.NetworkResponse

interface IItemLookupRemoteDataSource {
    fun retrieveItemLookup(barcode: String): NetworkResponse<StationRetrieveResponse>
}
