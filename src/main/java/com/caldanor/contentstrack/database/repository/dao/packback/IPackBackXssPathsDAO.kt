/*
 * Declares storing an ordered list of path strings under one id and reading them back, on top of
 * BaseDAO.
 */
package com.caldanor.contentstrack.database.repository.dao.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackXssPathEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO

interface IPackBackXssPathsDAO : BaseDAO<PackBackXssPathEntity>{
    fun retrieve(id: Long): List<String>

    fun create(itemId: Long, xssPaths: Array<String>)
}
