/*
 * Wraps an array of JobListItem entries together with a float total, both Gson-exposed.
 */
package com.caldanor.contentstrack.model.web_api.reports;

import com.google.gson.annotations.Expose;

public class JobListMsg {
    @Expose
    public float total;
    @Expose
    public JobListItem[] data;


}
