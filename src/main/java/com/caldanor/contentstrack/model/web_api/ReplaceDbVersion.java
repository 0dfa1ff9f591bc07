/*
 * Pairs a float version with a fullReplace flag, bound by Gson to the keys version and
 * fullReplace.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplaceDbVersion
{
    @Expose
    @SerializedName("version")
    public float version;

    @Expose
    @SerializedName("fullReplace")
    public boolean fullReplace;
}
