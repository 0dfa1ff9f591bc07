/*
 * Room access to the container table: listing, lookup by barcode, full replacement and a prefix
 * search over names and barcodes. The search builds a LIKE pattern from the text and returns a raw
 * Cursor, choosing a query that either keeps or drops mobile containers.
 */
package com.caldanor.contentstrack.database.repository.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.caldanor.contentstrack.database.entities.ContainerEntity
import com.caldanor.contentstrack.repo.container.IContainerLocalSource

@Dao
abstract class ContainerDAO : IContainerLocalSource {

    @Query("delete from container")
    abstract fun deleteAll()

    @Query("select * from container")
    abstract override fun getContainers(): List<ContainerEntity>

    /**
     * Matches on the barcode column even though the parameter is named id.
     */
    @Query("select * from container where barcode = :id")
    abstract override fun get(id: String): ContainerEntity

    /**
     * Runs as one transaction, so readers see either the old rows or the full new set. A null
     * array leaves the table empty.
     */
    @Transaction
    open override fun deleteAllAndAddContainers(entitys: Array<ContainerEntity>?) {
        deleteAll()

        entitys?.let {
            insertAll(*it)
        }
    }

    @Query(SELECT_NAME_BARCODE)
    abstract fun selectNameBarcode(searchParam: String): Cursor

    @Query(SELECT_NAME_BARCODE_NO_MOBILE)
    abstract fun selectNameBarcodeNoMobile(searchParam: String): Cursor


    override fun getContainerNameBarcode(searchText: CharSequence, excludeMobile: Boolean): Cursor {
        // A trailing % turns the text into a prefix match, so "AB" becomes "AB%" and matches "ABC"
        // but not "XAB".
        val urlText = "${searchText}%"
        return if (excludeMobile) selectNameBarcodeNoMobile(urlText) else selectNameBarcode(urlText)
    }

    companion object {
        /**
         * Name matches and barcode matches share one nameBarcode column. A container matching on
         * both appears twice, once per value, and UNION drops only exact duplicate pairs. ORDER BY
         * sorts the combined result.
         */
        const val SELECT_NAME_BARCODE: String = ("SELECT c1._id AS _id, c1.name AS nameBarcode " +
                "FROM container AS c1 WHERE c1.name LIKE :searchParam " +
                "UNION SELECT c2._id AS _id, c2.barcode AS nameBarcode " +
                "FROM container AS c2 WHERE c2.barcode LIKE :searchParam " +
                "ORDER BY nameBarcode ASC")

        /**
         * Same search as above, but both branches keep only rows with isMobile = 0.
         */
        const val SELECT_NAME_BARCODE_NO_MOBILE: String = ("SELECT c1._id AS _id, c1.name AS nameBarcode " +
                "FROM container AS c1 WHERE c1.name LIKE :searchParam " +
                "AND c1.isMobile = 0 UNION SELECT c2._id AS _id, c2.barcode AS nameBarcode " +
                "FROM container AS c2 WHERE c2.barcode LIKE :searchParam " +
                "AND c2.isMobile = 0 ORDER BY nameBarcode ASC")
    }
}
