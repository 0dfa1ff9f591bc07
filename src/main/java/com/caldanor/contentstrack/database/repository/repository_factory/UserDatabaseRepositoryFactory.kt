/*
 * Returns the user local source, which is the userDAO of the database from getInstance for the
 * given context, passed back as is without a wrapper.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.repo.IUserLocalSource
import com.caldanor.contentstrack.repo.IUserRepositoryFactory

class UserDatabaseRepositoryFactory: IUserRepositoryFactory {
    override fun createUserRepositoryInstance(applicationContext: Context): IUserLocalSource {
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        return db.userDAO
    }
}
