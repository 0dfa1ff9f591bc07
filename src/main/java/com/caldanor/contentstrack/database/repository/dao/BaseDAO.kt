/*
 * Generic Room DAO contract shared by entity DAOs. Inserts replace a conflicting row and return
 * row ids, and update and delete match by primary key and return the number of rows affected.
 */
package com.caldanor.contentstrack.database.repository.dao

import android.provider.BaseColumns
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDAO<T>: BaseColumns {
    /**
     * With REPLACE, a row that conflicts on a key is deleted and the new one is inserted instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg entities: T): Array<Long>

    @Update
    fun update(entity: T): Int

    @Update
    fun updateAll(vararg entities: T): Int

    @Delete
    fun delete(entity: T): Int

    @Delete
    fun deleteAll(vararg entities: T): Int
}
