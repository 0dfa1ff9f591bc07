/*
 * A single-method interface, so any implementation can supply the tracking history source wherever
 * one must be created.
 */
package com.caldanor.contentstrack.repo.tracking

import android.content.Context

/**
 * Builds the tracking history local source from a Context so callers need not know the concrete
 * DAO.
 */
interface ITrackingHistoryRepositoryFactory {
    fun createTrackingHistoryRepositoryInstance(applicationContext: Context): ITrackingHistoryLocalSource
}
