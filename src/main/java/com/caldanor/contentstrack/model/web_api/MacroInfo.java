/*
 * Holds a named macro's sort order, item count and MacroInfoItem entries, each field marked
 * @Expose for Gson.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.Expose;

public class MacroInfo
{
    @Expose public String id;

    @Expose public String name;

    @Expose public int sortOrder;

    @Expose public int itemCount;

    @Expose public MacroInfoItem[] items;
}
