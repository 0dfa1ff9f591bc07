package com.caldanor.contentstrack

import com.caldanor.contentstrack.database.repository.dao.BaseDAO

import java.util.concurrent.Callable

/**
 * Updates the given [obj] in the specified [repo] entity class.
 */
class UpdateInRepository<T>(private val repo: BaseDAO<T>, private val obj: T): Callable<Boolean>, Runnable {

    /**
     * Calls the update function with the given [obj].
     */
    override fun call(): Boolean {
        // Success means at least one row changed; zero affected rows returns false instead of
        // throwing.
        val results = repo.update(obj)
        return results > 0
    }

    /**
     * Runs the update, with no result.
     */
    override fun run() {
        repo.update(obj)
    }
}
