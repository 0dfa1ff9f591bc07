package com.caldanor.contentstrack.repo

import androidx.lifecycle.LiveData

import com.caldanor.contentstrack.database.entities.UserEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO

/**
 * User table access; the column constants below name the table's columns and must match its
 * schema.
 */
interface IUserLocalSource : BaseDAO<UserEntity> {

    companion object {
        const val COLUMN_GUID = "guid"
        const val COLUMN_NAME = "name"
        const val COLUMN_XID = "xid"
        /**
         * The pin column sits beside the user identity columns, so anything exported from this
         * table carries it too.
         */
        const val COLUMN_PIN = "pin"
    }

    /** Gets the LiveData User collection */
    fun getLiveDataUsers(): LiveData<List<UserEntity>>

    /** Clears all the records and enters the users */
    fun replaceAll(users: Array<UserEntity>)

    /** Gets a user by their xid */
    fun getByXid(xid: String): UserEntity?

    /** Indicates if an xid exists in this db */
    fun xidExists(xid: String): Boolean

}
