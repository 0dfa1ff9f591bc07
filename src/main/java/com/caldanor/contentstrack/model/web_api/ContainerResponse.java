/*
 * Holds a customer site barcode and its array of Container records.
 */
package com.caldanor.contentstrack.model.web_api;

import com.caldanor.contentstrack.model.Container;

public class ContainerResponse
{
    public String customerSiteBarcode;

    public Container[] containers;
}
