package com.caldanor.contentstrack.repo

import android.provider.BaseColumns

/**
 * Extends BaseColumns, so implementers share the standard _ID column name for the Long ids used
 * below.
 */
interface IRepository<T> : BaseColumns {
    /** Creates the record for the item */
    fun create(item: T, cause: IFeatureStatisticsRepository.Cause)

    /** Updates the record for the item */
    fun update(item: T, cause: IFeatureStatisticsRepository.Cause)

    /** Gets the item by its identifier */
    operator fun get(id: Long): T?

    /** Deletes by the identifier
     * @param id - the identifier to delete
     */
    fun delete(id: Long, cause: IFeatureStatisticsRepository.Cause)

    /** Deletes by the identifiers
     * @param ids - ids to delete
     */
    fun delete(ids: List<Long>, cause: IFeatureStatisticsRepository.Cause)

}
