/*
 * Wraps one ItemListObj in a field named item.
 */
package com.caldanor.contentstrack.model.web_api;

public class SaveItemResponse
{
    public ItemListObj item;
}
