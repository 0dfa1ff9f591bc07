/*
 * Holds a reportPath string and a numMissingImages count.
 */
package com.caldanor.contentstrack.model.web_api;

public class ReportRequestResult
{
    public String reportPath;

    public int numMissingImages;
}
