/*
 * A section header row in the job list, holding just its title and the view type.
 */
package com.caldanor.contentstrack.jobs.view_models.display_data

import com.caldanor.contentstrack.jobs.view_holders.JobViewHolderType

data class HeaderJobDisplayData(override val title: String,
                                override val viewType: JobViewHolderType
) : IJobData
