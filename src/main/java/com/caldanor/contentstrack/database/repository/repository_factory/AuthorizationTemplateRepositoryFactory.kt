/*
 * Hands out the authorization DAO of the ContentsTrackDatabase returned for a context, as is, with
 * no wrapper around it.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.repository.dao.AuthorizationTemplateDAO

class AuthorizationTemplateRepositoryFactory {

    fun createRepositoryInstance(applicationContext: Context):
            AuthorizationTemplateDAO {
        // The database is fetched again on every call.
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        return db.authorizationDAO
    }
}
