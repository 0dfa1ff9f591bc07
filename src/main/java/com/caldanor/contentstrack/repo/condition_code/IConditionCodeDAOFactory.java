/*
 * Extends the base DAO factory for ConditionCodeEntity. It builds two local sources from an
 * Android Context: one for condition codes and one for item condition codes.
 */
package com.caldanor.contentstrack.repo.condition_code;

import android.content.Context;

import com.caldanor.contentstrack.database.entities.ConditionCodeEntity;
import com.caldanor.contentstrack.repo.IBaseDAOFactory;

public interface IConditionCodeDAOFactory extends IBaseDAOFactory<ConditionCodeEntity>{
    IConditionCodeLocalSource createConditionCodeRepositoryInstance(Context context);
    IItemConditionCodeLocalSource createItemConditionCodeRepositoryInstance(Context context);
}
