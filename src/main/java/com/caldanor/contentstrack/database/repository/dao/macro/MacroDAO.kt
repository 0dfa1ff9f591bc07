/*
 * Replaces the stored macros and their items with server data in one transaction, and reads them
 * back as entities, as LiveData or as a flat joined cursor. deleteAllAndAddMacros first clears the
 * macro table, then inserts each macro and uses the id returned by insert as the macro_id of that
 * macro's items, so a macro row always exists before its items are written.
 */
package com.caldanor.contentstrack.database.repository.dao.macro

import android.database.Cursor

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.caldanor.contentstrack.database.entities.macros.MacroEntity
import com.caldanor.contentstrack.database.entities.macros.MacroItemEntity
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.model.web_api.MacroInfo
import com.caldanor.contentstrack.model.web_api.MacroInfoItem
import com.caldanor.contentstrack.repo.macro.IMacroLocalSource

@Dao
interface MacroDAO : IMacroLocalSource {
    @Insert
    fun insertMacroItem(vararg items: MacroItemEntity)

    @Query("DELETE FROM macro")
    fun deleteMacros()

    @Query("SELECT * FROM macro")
    override fun getMacros(): List<MacroEntity>

    @Query("SELECT * FROM macro WHERE _id = :id")
    fun get(id: Long): LiveData<MacroEntity>

    @Query("SELECT * FROM macro_item WHERE macro_id = :id")
    override fun getMacroItems(id: Long): List<MacroItemEntity>

    /**
     * The left outer join starts from macro_item, so an item whose macro row is missing still
     * appears, with a null trigger_title; rows come ordered by the macro's sort_order.
     */
    @Query("select MI._id as item_id, M.trigger_title, MI.description, MI.cat, MI.sel, Mi.status, MI.quantity from macro_item as MI " +
            "left outer join macro as M on MI.macro_id = M._id order by M.sort_order")
    override fun getAllMacros(): Cursor

    @Transaction
    override fun deleteAllAndAddMacros(macroInfos: Array<MacroInfo>?) {
        // Runs even when macroInfos is null or empty, so such a call leaves the macro table empty.
        deleteMacros()
        macroInfos?.takeIf { it.isNotEmpty() }?.forEach { info ->
            getMacroFromMacroInfo(info)?.let { macro ->
                insert(macro).let { macroId ->
                    info.items?.takeIf { it.isNotEmpty() }?.forEach { item ->
                        getMacroItemFromMacroInfoItem(item, macroId)?.let { macroItem ->
                            insertMacroItem(macroItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null info maps to null, which the let in deleteAllAndAddMacros then skips.
     */
    private fun getMacroFromMacroInfo(macroInfo: MacroInfo?): MacroEntity? {
        macroInfo?.let { info ->
            return MacroEntity(id = 0L, info.name, info.sortOrder, info.itemCount)
        }
        return null
    }

    private fun getMacroItemFromMacroInfoItem(item: MacroInfoItem?, macroId: Long): MacroItemEntity? {
        item?.let { info ->
            return MacroItemEntity(id = 0L, macroId, ItemStatus.fromInt(info.status), info.quantity,
                info.description, info.category, info.selector)
        }
        return null
    }
}
