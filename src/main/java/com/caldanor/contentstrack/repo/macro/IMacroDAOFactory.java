/*
 * Extends the base DAO factory for MacroEntity with a single method that builds the macro local
 * source from an Android Context.
 */
package com.caldanor.contentstrack.repo.macro;

import android.content.Context;

import com.caldanor.contentstrack.database.entities.macros.MacroEntity;
import com.caldanor.contentstrack.repo.IBaseDAOFactory;

public interface IMacroDAOFactory extends IBaseDAOFactory<MacroEntity> {
    IMacroLocalSource createMacroRepositoryInstance(Context context);
}
