/*
 * The minimum every list row has: a title and the view type that draws it.
 */
package com.caldanor.contentstrack.jobs.view_models.display_data

import com.caldanor.contentstrack.jobs.view_holders.JobViewHolderType

interface IJobData {
    val title: String
    val viewType: JobViewHolderType
}
