/*
 * One macro entry with category, description, quantity, selector, an int status and its macro's
 * id, all marked @Expose for Gson.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.Expose;

public class MacroInfoItem
{
    @Expose public String id;

    @Expose public String category;

    @Expose public String description;

    @Expose public float quantity;

    @Expose public String selector;

    @Expose public int status;

    @Expose public String macroId;
}
