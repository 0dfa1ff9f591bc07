/*
 * Lists the row kinds a job list can show: header, pack-out and pack-back.
 */
package com.caldanor.contentstrack.jobs.view_holders

enum class JobViewHolderType {
    Header,
    PackOut,
    PackBack,
}
