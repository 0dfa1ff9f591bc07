/*
 * Gives the item-change local source, which is the database's itemChangeDAO returned directly with
 * no broadcast wrapper, unlike the wrapped factories in this package.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.repo.packout.IItemChangeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemChangeRepositoryFactory

class ItemChangeRepositoryFactory : IItemChangeRepositoryFactory {

    override fun createItemChangeRepository(applicationContext: Context): IItemChangeLocalSource {
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        return db.itemChangeDAO
    }
}
