/*
 * Wraps one insert through a BaseDAO so it can run as a Runnable or a Callable. call returns the
 * new id and then passes the object and that id to the optional callback.
 */
package com.caldanor.contentstrack

import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import java.util.concurrent.Callable

class CreateInRepository<T>(
    private val _repo: BaseDAO<T>,
    private val obj: T,
    private val _callback: ICreateCallback<T>? = null) : Callable<Long>, Runnable {
    constructor(_repo: BaseDAO<T>, obj: T): this(_repo, obj, null)

    override fun run() {
        call()
    }

    override fun call(): Long =
        _repo.insert(obj).also {
            _callback?.createCompleted(obj, it)
        }

    interface ICreateCallback<T>{
        fun createCompleted(obj: T, id: Long)
    }
}
