/*
 * Stores and reads item change rows through Room. create makes one insert call per entry, so an
 * empty list writes nothing.
 */
package com.caldanor.contentstrack.database.repository.dao.packout

import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.ItemChangeEntity
import com.caldanor.contentstrack.repo.packout.IItemChangeLocalSource

@Dao
abstract class ItemChangeDAO : IItemChangeLocalSource {
    override fun create(itemChanges: List<ItemChangeEntity>) {
        itemChanges.forEach { change ->
            insert(change)
        }
    }

    @Query("SELECT * FROM item_changes WHERE item_id = :itemId")
    abstract override fun getByItemId(itemId: Long): List<ItemChangeEntity>

}
