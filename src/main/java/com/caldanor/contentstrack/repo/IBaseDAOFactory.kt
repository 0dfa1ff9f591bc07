/*
 * Factory contract producing a BaseDAO of T from an Android Context.
 */
package com.caldanor.contentstrack.repo

import android.content.Context

import com.caldanor.contentstrack.database.repository.dao.BaseDAO

interface IBaseDAOFactory<T> {
    fun createInstance(context: Context): BaseDAO<T>
}
