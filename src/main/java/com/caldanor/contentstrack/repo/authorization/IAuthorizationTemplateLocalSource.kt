package com.caldanor.contentstrack.repo.authorization

import android.content.Context

import com.caldanor.contentstrack.database.entities.AuthorizationTemplateEntity

/**
 * Template store; deleteAll takes a Context while the read does not, so the two calls have
 * different needs.
 */
interface IAuthorizationTemplateLocalSource {
    /**
     * Deletes all the rows from the authorization template table
     * */
    fun deleteAll(context: Context)

    /**
     *
     * Get authorization templates from the DB
     */
    fun getAuthorizationTemplates(): List<AuthorizationTemplateEntity>
}
