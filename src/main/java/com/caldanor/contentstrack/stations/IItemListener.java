/*
 * Callbacks for item requests: one fires before a named request starts, one per result type for
 * fetching an item, selectors and categories or saving an item, and one for an unauthorized reply.
 */
package com.caldanor.contentstrack.stations;

import com.caldanor.contentstrack.model.web_api.Category;
import com.caldanor.contentstrack.model.web_api.ItemListObj;
import com.caldanor.contentstrack.model.web_api.SaveItemResponse;
import com.caldanor.contentstrack.model.web_api.Selector;
import com.caldanor.contentstrack.networking.NetworkResponse;

public interface IItemListener {
    void onPreExecute(String requestName);

    void onPostGetItem(NetworkResponse<ItemListObj> result);

    void onPostGetSels(NetworkResponse<Selector[]> result);

    void onPostGetCats(NetworkResponse<Category[]> result);

    void onPostSaveItem(NetworkResponse<SaveItemResponse> result);

    void onPostUnauthorized();
}
