/*
 * Holds the array of StationItem records in a field named items.
 */
package com.caldanor.contentstrack.model.web_api;

public class StationRetrieveResponse
{
    public StationItem[] items;
}
