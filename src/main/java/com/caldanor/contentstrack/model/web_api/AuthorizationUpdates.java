/*
 * Bundles two string lists bound by Gson to the JSON keys delete and update; the getters hand back
 * the lists themselves, not copies.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationUpdates
{
    /**
     * Starts empty, so an untouched instance or a missing JSON key yields an empty list rather
     * than null.
     */
    @SerializedName("delete")
    private List<String> _delete = new ArrayList<>();

    @SerializedName("update")
    private List<String> _update = new ArrayList<>();

    public List<String> getDelete()
    {
        return _delete;
    }

    public List<String> getUpdate()
    {
        return _update;
    }

    public void setDelete(List<String> delete)
    {
        this._delete = delete;
    }

    public void setUpdate(List<String> update)
    {
        this._update = update;
    }
}
