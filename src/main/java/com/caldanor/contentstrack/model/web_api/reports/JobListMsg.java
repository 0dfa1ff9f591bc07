package com.caldanor.contentstrack.model.web_api.reports;

import com.google.gson.r.a;

/**
 * Gson envelope for a page of job list items.
 */
public class JobListMsg {
    @a
    public float total;
    @a
    public JobListItem[] data;


}
