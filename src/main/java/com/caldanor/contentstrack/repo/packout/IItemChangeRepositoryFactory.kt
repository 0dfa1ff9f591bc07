package com.caldanor.contentstrack.repo.packout

import android.content.Context

/**
 * Builds the item change data source from an Android context.
 */
interface IItemChangeRepositoryFactory {

    /**
     * Create an instance of the [IItemChangeLocalSource]
     * @param context - Android context
     * @return [IItemChangeLocalSource]
     * */
    fun createItemChangeRepository(context: Context): IItemChangeLocalSource

}
