/*
 * Holds one authorization template as Gson binds it, mapping the JSON keys data, date, guid and
 * name onto private fields with plain getters and setters. Every value, the date included, stays a
 * String, and no accessor checks or converts it.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.SerializedName;

public class AuthorizationTemplateFull
{
    @SerializedName("data")
    private String _data;

    @SerializedName("date")
    private String _date;

    @SerializedName("guid")
    private String _guid;

    @SerializedName("name")
    private String _name;

    public String getData()
    {
        return _data;
    }

    public String getDate()
    {
        return _date;
    }

    public String getGuid()
    {
        return _guid;
    }

    public String getName()
    {
        return _name;
    }

    public void setData(String data)
    {
        this._data = data;
    }

    public void setDate(String date)
    {
        this._date = date;
    }

    public void setGuid(String guid)
    {
        this._guid = guid;
    }

    public void setName(String name)
    {
        this._name = name;
    }
}
