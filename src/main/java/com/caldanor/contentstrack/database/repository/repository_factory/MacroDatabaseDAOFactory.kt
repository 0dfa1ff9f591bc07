/*
 * Exposes the macro local source as the database's macroDAO itself, with no wrapper;
 * createInstance forwards here.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.repo.macro.IMacroDAOFactory
import com.caldanor.contentstrack.repo.macro.IMacroLocalSource

class MacroDatabaseDAOFactory : IMacroDAOFactory {

    override fun createMacroRepositoryInstance(applicationContext: Context): IMacroLocalSource {
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        return db.macroDAO
    }

    /**
     * Generic entry point with the same result as createMacroRepositoryInstance.
     */
    override fun createInstance(applicationContext: Context) =
        createMacroRepositoryInstance(applicationContext)
}
