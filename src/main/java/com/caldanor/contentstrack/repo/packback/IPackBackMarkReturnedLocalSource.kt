package com.caldanor.contentstrack.repo.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackMarkedReturnedEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO

/**
 * Queue of items marked returned, keyed by job, item and user guids with the return date.
 */
interface IPackBackMarkReturnedLocalSource: BaseDAO<PackBackMarkedReturnedEntity> {
    companion object {
        const val COLUMN_JOB_GUID = "job_guid"
        const val COLUMN_ITEM_GUID = "item_guid"
        const val COLUMN_RETURN_DATE = "return_date"
        const val COLUMN_USER_GUID = "user_guid"
    }

    /**
     * Deletes all records in the table
     */
    fun deleteAll()

    /**
     * Queries the local repository's marked returned table
     * @return an array of marked returned items, sorted by return date
     */
    fun get(): Array<PackBackMarkedReturnedEntity>
}
