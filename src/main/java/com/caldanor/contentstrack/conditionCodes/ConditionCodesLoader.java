/*
 * Loads every condition code from a local source and returns them as a list of model ConditionCode
 * objects wrapped in a ResultOrException. The source is created once from the DAO factory in the
 * constructor and reused for each load, and the stored records are converted to transfer objects
 * on every build. The clear and after-build hooks are empty, so nothing is released or
 * post-processed here.
 */
package com.caldanor.contentstrack.conditionCodes;

import android.content.Context;

import com.caldanor.contentstrack.database.repository.converter.ConditionCodeConverter;
import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeDAOFactory;
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource;

import java.util.List;

public class ConditionCodesLoader extends AbstractObjectOrExceptionLoader<List<ConditionCode>> {
    private final IConditionCodeLocalSource _repo;

    public ConditionCodesLoader(Context context, IConditionCodeDAOFactory conditionCodeDAOFactory) {
        super(context);
        _repo = conditionCodeDAOFactory.createConditionCodeRepositoryInstance(context);
    }

    @Override
    protected ResultOrException<List<ConditionCode>> buildResultOrException() {
        ResultOrException<List<ConditionCode>> result = new ResultOrException<>(
                new ConditionCodeConverter().convertListToTransferObjectList(
                        _repo.getAllConditionCodes()));

        return result;
    }

    @Override
    protected void beforeResultCleared(ResultOrException<List<ConditionCode>> result) {}

    @Override
    protected void doAfterResultsBuilt(ResultOrException<List<ConditionCode>> conditionCodes) { }
}
