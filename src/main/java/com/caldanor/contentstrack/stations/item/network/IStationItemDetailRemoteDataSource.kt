/*
 * Declares the remote item detail calls: categories, the selectors of one category code, the
 * current item, and saving an item with a flag for copying attachments, each wrapped in a
 * NetworkResponse.
 */
package com.caldanor.contentstrack.stations.item.network

import com.caldanor.contentstrack.model.web_api.Category
import com.caldanor.contentstrack.model.web_api.ItemListObj
import com.caldanor.contentstrack.model.web_api.SaveItemResponse
import com.caldanor.contentstrack.model.web_api.Selector
import com.caldanor.contentstrack.networking.NetworkResponse

interface IStationItemDetailRemoteDataSource{
    fun getCats(): NetworkResponse<Array<Category>>
    fun getSels(catCode: String): NetworkResponse<Array<Selector>>
    fun getItem(): NetworkResponse<ItemListObj>
    fun saveItem(item: ItemListObj, shouldCopyAttachments: Boolean): NetworkResponse<SaveItemResponse>
}
