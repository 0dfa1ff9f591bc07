package com.caldanor.contentstrack.database.repository.dao.packback

import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.packback.PackBackXssPathEntity

@Dao
abstract class PackBackXssPathsDAO : IPackBackXssPathsDAO {
    // Each path is stored with its position in the array as its sort order
    override fun create(itemId: Long, xssPaths: Array<String>) {
        // The array index becomes zip_part, so retrieve returns the paths in the same order they
        // were given.
        xssPaths.forEachIndexed { index, s ->
            insert(
                PackBackXssPathEntity(
                    id = 0L,
                    taskId = itemId,
                    xssPath = s,
                    zipPart = index
                )
            )
        }
    }

    @Query("SELECT xss_path FROM pb_xss_paths WHERE task_id = :id ORDER BY zip_part")
    abstract override fun retrieve(id: Long): List<String>
}
