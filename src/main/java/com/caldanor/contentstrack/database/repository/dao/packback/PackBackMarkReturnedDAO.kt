/*
 * Reads every row of pb_mark_returned as an array and can clear the whole table; neither method
 * filters by id.
 */
package com.caldanor.contentstrack.database.repository.dao.packback

import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.packback.PackBackMarkedReturnedEntity
import com.caldanor.contentstrack.repo.packback.IPackBackMarkReturnedLocalSource

@Dao
abstract class PackBackMarkReturnedDAO : IPackBackMarkReturnedLocalSource {
    @Query("SELECT * FROM pb_mark_returned")
    abstract override fun get(): Array<PackBackMarkedReturnedEntity>

    @Query("DELETE FROM pb_mark_returned")
    abstract override fun deleteAll()
}
