/*
 * Tells pack-out from pack-back jobs; the cursor converter picks its columns and result class by
 * it.
 */
package com.caldanor.contentstrack.jobs.view_models.display_data

enum class JobType {
    PACK_OUT,
    PACK_BACK
}
