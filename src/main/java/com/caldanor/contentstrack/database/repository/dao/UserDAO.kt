package com.caldanor.contentstrack.database.repository.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.caldanor.contentstrack.database.entities.UserEntity
import com.caldanor.contentstrack.repo.IUserLocalSource

@Dao
abstract class UserDAO : IUserLocalSource {

    @Query(ALL_USERS_QUERY)
    abstract override fun getLiveDataUsers(): LiveData<List<UserEntity>>

    /**
     * Get a user by xid.
     *
     * @param xid The xid of the user
     * @return The UserEntity with the given xid
     *
     */
    @Query(SELECT_USER_BY_XID)
    abstract override fun getByXid(xid: String): UserEntity

    /**
     * Determine if a user with the given xid exists in the user table.
     *
     * @param xid The xid of the user
     * @return true - a user with the given xid exists
     * false - no user with the given xid exists
     */
    @Query(XID_EXISTS_QUERY)
    abstract override fun xidExists(xid: String): Boolean

    @Query(WIPE_USERS_TABLE_QUERY)
    abstract fun deleteUsers()

    /**
     * The delete and the insert run in one transaction, so a failed insert rolls back and the old
     * users remain. An empty array clears the table.
     */
    @Transaction
    open override fun replaceAll(users: Array<UserEntity>) {
        deleteUsers()
        insertAll(*users)
    }

    companion object {
        private const val SELECT_USER_BY_XID = "SELECT * FROM user WHERE xid = :xid"

        /**
         * The trailing space in the string has no effect on the query.
         */
        private const val XID_EXISTS_QUERY = "SELECT EXISTS(SELECT 1 FROM user WHERE xid = :xid) "

        private const val WIPE_USERS_TABLE_QUERY = "DELETE FROM user"

        private const val ALL_USERS_QUERY = "SELECT * FROM user ORDER BY xid"
    }

}
