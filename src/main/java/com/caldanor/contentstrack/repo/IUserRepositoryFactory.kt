/*
 * Factory contract that builds the user local source from an Android Context.
 */
package com.caldanor.contentstrack.repo

import android.content.Context

interface IUserRepositoryFactory {
    fun createUserRepositoryInstance(context: Context): IUserLocalSource
}
