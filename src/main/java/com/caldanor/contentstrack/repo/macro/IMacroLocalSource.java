/*
 * Defines macro storage on top of BaseDAO. It lists macros as entities, lists the items of one
 * macro by its numeric id, and returns all macros as a Cursor. It also takes an array of web API
 * MacroInfo objects through deleteAllAndAddMacros.
 */
package com.caldanor.contentstrack.repo.macro;

import android.database.Cursor;

import com.caldanor.contentstrack.database.entities.macros.MacroEntity;
import com.caldanor.contentstrack.database.entities.macros.MacroItemEntity;
import com.caldanor.contentstrack.database.repository.dao.BaseDAO;
import com.caldanor.contentstrack.model.web_api.MacroInfo;

import java.util.List;

public interface IMacroLocalSource extends BaseDAO<MacroEntity> {
    /**
     * Names a database index and is kept beside the column name constants.
     */
    String IndexName = "index_macro_item_macro_id";

    String COLUMN_MACRO_ID = "macro_id";
    String COLUMN_NAME = "name";
    String COLUMN_SELECTOR = "selector";
    String COLUMN_CATEGORY = "category";
    String COLUMN_DESCRIPTION = "description";
    String COLUMN_STATUS = "status";
    String COLUMN_ITEM_COUNT = "item_count";
    String COLUMN_QUANTITY = "quantity";
    String COLUMN_SORT_ORDER = "sort_order";


    List<MacroEntity> getMacros();
    List<MacroItemEntity> getMacroItems(long macroId);
    Cursor getAllMacros();
    void deleteAllAndAddMacros(MacroInfo[] macros);
}
