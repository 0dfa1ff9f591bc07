/*
 * Reports whether the shared clean database holds a PL_HASH table, and reads that table's
 * key/value rows into a CleanDatabaseUpdateHash. getCurrentUpdateHash queries PL_HASH directly, so
 * doesUpdateTableExist is the check that the table is there before it is read.
 */
package com.caldanor.contentstrack.database.repository.plclean

import android.content.Context
import com.caldanor.contentstrack.database.CleanDatabaseHelper
import com.caldanor.contentstrack.model.CleanDatabaseUpdateHash
import com.caldanor.contentstrack.repo.plclean.IPriceListUpdateHashRepository

class PriceListUpdateHashRepository(private val _appContext: Context) : IPriceListUpdateHashRepository
{
  companion object
  {
    // sqlite_master lists the schema, so this returns one row only when PL_HASH exists and no rows
    // otherwise.
    private const val HashTableExistsQuery = "SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'PL_HASH';"

    private const val SelectHashQuery = "SELECT \"KEY\", \"VALUE\" FROM \"PL_HASH\";"
  }

  override fun doesUpdateTableExist(): Boolean
  {
    // The shared helper's database stays open: other repositories read it at the same time.
    CleanDatabaseHelper.getDb(_appContext).readableDatabase.let { db ->
      db.rawQuery(HashTableExistsQuery, null).use { cursor ->
        return cursor.count > 0
      }
    }
  }

  override fun getCurrentUpdateHash(): CleanDatabaseUpdateHash
  {
    CleanDatabaseHelper.getDb(_appContext).readableDatabase.let { db ->
      db.rawQuery(SelectHashQuery, null).use { cursor ->
        var cleanHash = ""
        var exclusionHash = ""

        if (cursor.moveToFirst())
        {
          do
          {
            val key = cursor.getString(cursor.getColumnIndex("KEY"))

            // Only the two known keys are kept and any other key is skipped. A key missing from
            // the table leaves its hash empty, and a repeated key takes the value from its last
            // row.
            when (key) {
              "cleanHash" -> cleanHash = cursor.getString(cursor.getColumnIndex("VALUE"))
              "exclusionHash" -> exclusionHash = cursor.getString(cursor.getColumnIndex("VALUE"))
            }
          }
          while (cursor.moveToNext())
        }

        return CleanDatabaseUpdateHash(cleanHash, exclusionHash)
      }
    }
  }
}
