/*
 * Declares access to the stored update hashes of the clean price list database and a check for
 * whether the hash table exists.
 */
package com.caldanor.contentstrack.repo.plclean

import com.caldanor.contentstrack.model.CleanDatabaseUpdateHash

interface IPriceListUpdateHashRepository {
    fun getCurrentUpdateHash(): CleanDatabaseUpdateHash

    fun doesUpdateTableExist(): Boolean

    companion object {
        const val CLEAN_HASH_KEY_NAME = "cleanHash"
        const val EXCLUSION_HASH_KEY_NAME = "exclusionHash"

        /**
         * SQLite's schema catalogue and its entry type for tables.
         */
        const val MASTER_TABLE_FILE = "sqlite_master"
        const val TABLE_TYPE = "table"

        const val TABLE_NAME = "PL_HASH"
        const val COLUMN_KEY = "KEY"
        const val COLUMN_VALUE = "VALUE"
    }
}
