/*
 * Authorization local source that adds, to the BaseDAO operations, a fetch of one task's
 * authorizations by its id.
 */
package com.caldanor.contentstrack.repo.authorization

import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.model.Authorization

interface IAuthorizationLocalSource : BaseDAO<Authorization> {
    fun getAuthorizations(taskId: Long): List<Authorization>
}
